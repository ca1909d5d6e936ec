/*
 * Creates and versions the app's SQLite database through SQLiteOpenHelper, using the names and
 * columns from DatabaseConfig. onCreate builds the categories, questions and moderation_requests
 * tables, each with an autoincrement _id first, so DatabaseConfig's 1-based column indexes line up
 * with cursor positions. onUpgrade picks a statement by the old version and runs it.
 */
package com.eltatro.networkinterviewapp.database;

import static com.eltatro.networkinterviewapp.database.DatabaseConfig.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

public class DatabaseManager extends SQLiteOpenHelper {

	public DatabaseManager(Context context) {
		// A null cursor factory selects the default cursors; the helper opens or creates
		// DATABASE_NAME at DATABASE_VERSION.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Runs only when the database file does not yet exist, so changes to these statements reach
	 * installed databases only through a version bump and onUpgrade.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		StringBuilder createTableCategories = new StringBuilder();
		
		createTableCategories.append("create table ")
		.append(TABLE_CATEORIES)
		.append("( ")
		.append(BaseColumns._ID)
		.append(" integer primary key autoincrement, ")
		.append(CATEGORIES_SCHEMA.categoryId)
		.append(" integer not null, ")
		.append(CATEGORIES_SCHEMA.categoryType)
		.append(" text not null);");

		StringBuilder createTableQuestions = new StringBuilder();
		
		// Only questionId, question and categoryId are not null; the five answers may be null, and
		// the question pages hide the button for a null answer.
		createTableQuestions.append("create table ")
		.append(TABLE_QUESTIONS)
		.append("( ")
		.append(BaseColumns._ID)
		.append(" integer primary key autoincrement, ")
		.append(QUESTIONS_SCHEMA.questionId)
		.append(" integer not null, ")
		.append(QUESTIONS_SCHEMA.question)
		.append(" text not null, ")
		.append(QUESTIONS_SCHEMA.answer1)
		.append(" text, ")
		.append(QUESTIONS_SCHEMA.answer2)
		.append(" text, ")
		.append(QUESTIONS_SCHEMA.answer3)
		.append(" text, ")
		.append(QUESTIONS_SCHEMA.answer4)
		.append(" text, ")
		.append(QUESTIONS_SCHEMA.answer5)
		.append(" text, ")
		.append(QUESTIONS_SCHEMA.categoryId)
		.append(" integer not null);");

		StringBuilder createTableModerationRequests = new StringBuilder();

		createTableModerationRequests.append("create table ")
		.append(TABLE_MODERATION_REQUESTS)
		.append("( ")
		.append(BaseColumns._ID)
		.append(" integer primary key autoincrement, ")
		.append(MODERATION_REQUESTS_SCHEMA.moderationRequestId)
		.append(" integer not null, ")
		.append(MODERATION_REQUESTS_SCHEMA.questionId)
		.append(" integer not null, ")
		.append(MODERATION_REQUESTS_SCHEMA.question)
		.append(" text not null, ")
		.append(MODERATION_REQUESTS_SCHEMA.answer1)
		.append(" text, ")
		.append(MODERATION_REQUESTS_SCHEMA.answer2)
		.append(" text, ")
		.append(MODERATION_REQUESTS_SCHEMA.answer3)
		.append(" text, ")
		.append(MODERATION_REQUESTS_SCHEMA.answer4)
		.append(" text, ")
		.append(MODERATION_REQUESTS_SCHEMA.answer5)
		.append(" text, ")
		.append(MODERATION_REQUESTS_SCHEMA.categoryId)
		.append(" integer not null, ")
		.append(MODERATION_REQUESTS_SCHEMA.moderationName)
		.append(" text, ")
		.append(MODERATION_REQUESTS_SCHEMA.moderationEmail)
		.append(" text );");

		// Each statement is logged just before it runs, so the exact DDL appears in the debug log.
		Log.d("event", "onCreate: " + createTableCategories);
		db.execSQL(createTableCategories.toString());

		Log.d("event", "onCreate: " + createTableQuestions);
		db.execSQL(createTableQuestions.toString());

		Log.d("event", "onCreate: " + createTableModerationRequests);
		db.execSQL(createTableModerationRequests.toString());
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion < newVersion){
			String sql = null;
			// The cases fall through without break: oldVersion 1 assigns at case 1 and again at
			// case 2, oldVersion 2 assigns only at case 2, and any other old version leaves sql
			// null, so nothing is executed.
			switch (oldVersion) {
				case 1:
					sql = "";
				case 2:
					sql = "";						
			}

			Log.d("events", "onUpgrade\t: " + sql);
			if (sql != null)
				db.execSQL(sql);
		}

	}

}
