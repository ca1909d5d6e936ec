/*
 * Wraps one writable SQLite database for the categories, questions and moderation_requests tables,
 * handed out as a single shared instance. Insert methods build ContentValues and write one row.
 * Read methods run a raw query and pass the cursor to a matching FromCursor helper, which maps
 * rows to business objects and closes the cursor. Every database call is guarded by a
 * null-and-open check, so after close() inserts do nothing and reads return an empty list or null.
 * refreshDataFromServer replaces all table contents in one transaction, and the insert methods
 * join it because they use the same database field.
 */
package com.eltatro.networkinterviewapp.database;

import static com.eltatro.networkinterviewapp.database.DatabaseConfig.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.eltatro.networkinterviewapp.database.bo.Categories;
import com.eltatro.networkinterviewapp.database.bo.ModerationRequests;
import com.eltatro.networkinterviewapp.database.bo.Questions;
import com.eltatro.networkinterviewapp.database.json.QuestionsJson;
import com.eltatro.networkinterviewapp.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class TransactionManager {
	
	/**
	 * Kept so getDatabaseInstance can open a writable database again after close() has cleared the
	 * database field.
	 */
	private DatabaseManager databaseManager = null;
	/**
	 * Shared by every method; it is null after close(), and refreshDataFromServer or
	 * deleteAllTables fill it again when they fetch a database.
	 */
	private SQLiteDatabase database = null;
	/**
	 * Package-visible singleton reference; only destroy() clears it.
	 */
	static TransactionManager transactionManager = null;

	private TransactionManager(Context context) {
		databaseManager = new DatabaseManager(context);
		database = databaseManager.getWritableDatabase();
	}

	/**
	 * The first caller's Context builds the instance and opens the database; later calls return
	 * that same instance and ignore their Context argument.
	 */
	public static TransactionManager getInstance(Context context) {
		if (transactionManager == null) {
			transactionManager = new TransactionManager(context);
		}
		return transactionManager;
	}
	
	// Add Category
	public void addCategory(Categories categoriesBO){
		// Keys must match the categories column names; only the id and type are written, and any
		// other state of the object is dropped.
		ContentValues values = new ContentValues();

		values.put("categoryId", categoriesBO.getCategoryId());
		values.put("categoryType", categoriesBO.getCategoryType());

		if (database != null && database.isOpen()){
			database.insert("categories", null, values);
		}
	}
	
	
	// Add Category
	public void addCategory(){
		// Writes a fixed row with categoryId 0, the id that getAllQuestionsByCateogry treats as
		// meaning all questions.
		ContentValues values = new ContentValues();

		values.put("categoryId", "0");
		values.put("categoryType", "SQL Server Interview");

		if (database != null && database.isOpen()){
			database.insert("categories", null, values);
		}
	}
	
	// Add Question
	public void addQuestion(Questions questionsBO){
		// Only the id, question text, five answers and categoryId are stored; the object's
		// application id and timestamps are not written, which is why the read methods fill those
		// slots with a constant and nulls.
		ContentValues values = new ContentValues();
		
		values.put("questionId", questionsBO.getQuestionId());
		values.put("question", questionsBO.getQuestion());
		values.put("answer1", questionsBO.getAnswer1());
		values.put("answer2", questionsBO.getAnswer2());
		values.put("answer3", questionsBO.getAnswer3());
		values.put("answer4", questionsBO.getAnswer4());
		values.put("answer5", questionsBO.getAnswer5());
		values.put("categoryId", questionsBO.getCategoryId());
		
		if (database != null && database.isOpen()){
			database.insert("questions", null, values);
		}
	}
	
	// Add Question
	public void addQuestion(){
		// Writes a fixed question with id 1 in category 1.
		ContentValues values = new ContentValues();
		
		values.put("questionId", "1");
		values.put("question", "2+2=?");
		values.put("answer1", "3");
		values.put("answer2", "4");
		values.put("answer3", "5");
		values.put("answer4", "6");
		values.put("answer5", "7");
		values.put("categoryId", "1");
		
		if (database != null && database.isOpen()){
			database.insert("questions", null, values);
		}
	}
	
	// Add Moderation request
	public void addModerationRequest(ModerationRequests moderationRequestsBO){
		// Stores eleven columns: the question fields plus the moderator name and email.
		ContentValues values = new ContentValues();
		
		values.put("moderationRequestId", moderationRequestsBO.getModerationRequestId());
		values.put("questionId", moderationRequestsBO.getQuestionId());
		values.put("question", moderationRequestsBO.getQuestion());
		values.put("answer1", moderationRequestsBO.getAnswer1());
		values.put("answer2", moderationRequestsBO.getAnswer2());
		values.put("answer3", moderationRequestsBO.getAnswer3());
		values.put("answer4", moderationRequestsBO.getAnswer4());
		values.put("answer5", moderationRequestsBO.getAnswer5());
		values.put("categoryId", moderationRequestsBO.getCategoryId());
		values.put("moderationName", moderationRequestsBO.getModerationName());
		values.put("moderationEmail", moderationRequestsBO.getModerationEmail());
		
		if (database != null && database.isOpen()){
			database.insert("moderation_requests", null, values);
		}
	}
	
	// Add Moderation request
	public void addModerationRequest(){
		// Writes a fixed moderation request with id 1 for question 1.
		ContentValues values = new ContentValues();
		
		values.put("moderationRequestId", "1");
		values.put("questionId", "1");
		values.put("question", "2+2=?");
		values.put("answer1", "3");
		values.put("answer2", "4");
		values.put("answer3", "5");
		values.put("answer4", "6");
		values.put("answer5", "7");
		values.put("categoryId", "1");
		values.put("moderationName", "Sample Moderator");
		values.put("moderationEmail", "moderator@mail.example");
		
		if (database != null && database.isOpen()){
			database.insert("moderation_requests", null, values);
		}
		
	}

	/**
	 * Returns an empty list, not null, when the database is closed; the query has no ORDER BY, so
	 * rows come back in SQLite's order.
	 */
	public List<Categories> getAllCategories(){
		Cursor cursor = null;
		List<Categories> cateList = new ArrayList<Categories>();
		if (database != null && database.isOpen()){
			cursor = database.rawQuery("SELECT * FROM categories", new String[]{ });
			cateList = getCategoriesFromCursor(cursor);
		}
		return cateList;
	}

	/**
	 * Returns null when the database is closed or no row has this id; the id in the result is the
	 * argument itself, not a value read from the row.
	 */
	public Questions getQestionById(Long questionId){
		Cursor cursor = null;
		if (database != null && database.isOpen()){
			String query = "SELECT * FROM questions  where questions.questionId = ?";
			cursor = database.rawQuery(query, new String[]{ String.valueOf(questionId)});

			// Only the first matching row is read, and the cursor is closed on either path.
			if(cursor.moveToNext()){
				String question = cursor.getString(QUESTIONS_SCHEMA._question);
				String answer1 = cursor.getString(QUESTIONS_SCHEMA._answer1);
				String answer2 = cursor.getString(QUESTIONS_SCHEMA._answer2);
				String answer3 = cursor.getString(QUESTIONS_SCHEMA._answer3);
				String answer4 = cursor.getString(QUESTIONS_SCHEMA._answer4);
				String answer5 = cursor.getString(QUESTIONS_SCHEMA._answer5);
				Long categoryId = cursor.getLong(QUESTIONS_SCHEMA._categoryId);
				cursor.close();

				return new Questions(questionId, question, answer1, answer2, answer3, answer4, answer5,
						categoryId, Constants.APPLICATION_KEY, null, null);
			}
			cursor.close();
		}
		return null;
	}
	
	/**
	 * Same contract as getQestionById: null when closed or not found, and the result's id is the
	 * argument.
	 */
	public Categories getCategoryById(Long categoryId){
		Cursor cursor = null;
		if (database != null && database.isOpen()){
			String query = "SELECT * FROM categories  where categories.categoryId = ?";
			cursor = database.rawQuery(query, new String[]{ String.valueOf(categoryId)});

			if(cursor.moveToNext()){
				String categoryType = cursor.getString(CATEGORIES_SCHEMA._categoryType);
				cursor.close();

				return new Categories(categoryId, categoryType, Constants.APPLICATION_KEY, null, null);
			}
			cursor.close();
		}
		return null;
	}

	/**
	 * A null or 0 id selects every question, matching the id-0 category that refreshDataFromServer
	 * inserts; for example, 0 runs the unfiltered query, and 3 binds "3" to the categoryId filter.
	 */
	public List<Questions> getAllQuestionsByCateogry(Long cateogryId){
		Cursor cursor = null;
		List<Questions> questionsList = new ArrayList<Questions>();
		if (database != null && database.isOpen()){

			if(cateogryId==null || cateogryId==0){
				cursor = database.rawQuery("SELECT * FROM questions", new String[]{ });
			}else{
				String query = "SELECT * FROM questions where questions.categoryId = ?";
				cursor = database.rawQuery(query, new String[]{ String.valueOf(cateogryId)});
			}
			questionsList = getQuestionsFromCursor(cursor);
		}
		return questionsList;
	}
	
	/**
	 * Returns an empty list when the database is closed.
	 */
	public List<ModerationRequests> getAllModerationRequests(){
		Cursor cursor = null;
		List<ModerationRequests> moderationRequestsList = new ArrayList<ModerationRequests>();
		if (database != null && database.isOpen()){
			cursor = database.rawQuery("SELECT * FROM moderation_requests", new String[]{ });
			moderationRequestsList = getModerationRequestsFromCursor(cursor);
		}
		return moderationRequestsList;
	}

	/**
	 * Reads columns by position through the schema constants, so those indexes must match the
	 * table's column order for SELECT *. The cursor is closed here, so callers must not use it
	 * afterwards; an empty cursor yields an empty list.
	 */
	public List<Categories> getCategoriesFromCursor(Cursor cursor){
		List<Categories> returnList = new ArrayList<Categories>();
		Categories cat;
		while(cursor.moveToNext()){
			Long categoryId = cursor.getLong(CATEGORIES_SCHEMA._categoryId);
			String categoryType = cursor.getString(CATEGORIES_SCHEMA._categoryType);
			// The table holds neither an application id nor timestamps, so
			// Constants.APPLICATION_KEY and two nulls fill those constructor slots.
			cat = new Categories(categoryId, categoryType, Constants.APPLICATION_KEY, null, null);
			returnList.add(cat);
		}
		cursor.close();
		return returnList;
	}

	/**
	 * Applies the same positional mapping to the eight stored question columns, then closes the
	 * cursor.
	 */
	public List<Questions> getQuestionsFromCursor(Cursor cursor){
		List<Questions> returnList = new ArrayList<Questions>();
		Questions questionObj;
		while(cursor.moveToNext()){
			Long questionId = cursor.getLong(QUESTIONS_SCHEMA._questionId);
			String question = cursor.getString(QUESTIONS_SCHEMA._question);
			String answer1 = cursor.getString(QUESTIONS_SCHEMA._answer1);
			String answer2 = cursor.getString(QUESTIONS_SCHEMA._answer2);
			String answer3 = cursor.getString(QUESTIONS_SCHEMA._answer3);
			String answer4 = cursor.getString(QUESTIONS_SCHEMA._answer4);
			String answer5 = cursor.getString(QUESTIONS_SCHEMA._answer5);
			Long categoryId = cursor.getLong(QUESTIONS_SCHEMA._categoryId);

			questionObj = new Questions(questionId, question, answer1, answer2, answer3, answer4, answer5,
					categoryId, Constants.APPLICATION_KEY, null, null);
			returnList.add(questionObj);
		}
		cursor.close();
		return returnList;
	}
	
	/**
	 * Maps the eleven moderation columns by position and closes the cursor when done.
	 */
	public List<ModerationRequests> getModerationRequestsFromCursor(Cursor cursor){
		List<ModerationRequests> returnList = new ArrayList<ModerationRequests>();
		ModerationRequests moderationRequestObj;
		
		while(cursor.moveToNext()){
			Long moderationRequestId = cursor.getLong(MODERATION_REQUESTS_SCHEMA._moderationRequestId);
			Long questionId = cursor.getLong(MODERATION_REQUESTS_SCHEMA._questionId);
			String question = cursor.getString(MODERATION_REQUESTS_SCHEMA._question);
			String answer1 = cursor.getString(MODERATION_REQUESTS_SCHEMA._answer1);
			String answer2 = cursor.getString(MODERATION_REQUESTS_SCHEMA._answer2);
			String answer3 = cursor.getString(MODERATION_REQUESTS_SCHEMA._answer3);
			String answer4 = cursor.getString(MODERATION_REQUESTS_SCHEMA._answer4);
			String answer5 = cursor.getString(MODERATION_REQUESTS_SCHEMA._answer5);
			Long categoryId = cursor.getLong(MODERATION_REQUESTS_SCHEMA._categoryId);
			String moderationName = cursor.getString(MODERATION_REQUESTS_SCHEMA._moderationName);
			String moderationEmail = cursor.getString(MODERATION_REQUESTS_SCHEMA._moderationEmail);

			moderationRequestObj = new ModerationRequests(moderationRequestId, questionId, question, answer1, answer2, answer3, answer4,
					answer5, categoryId, moderationName, moderationEmail, Constants.APPLICATION_KEY, null, null);
			returnList.add(moderationRequestObj);
		}
		cursor.close();
		return returnList;
	}

	/**
	 * Does nothing unless both lists are non-null and non-empty, so an empty server reply keeps
	 * the stored data.
	 */
	public void refreshDataFromServer(List<Categories> categoryList, List<QuestionsJson> questionList){
		if(categoryList!=null && !categoryList.isEmpty() && questionList!=null && !questionList.isEmpty()){
			try {
				// Storing the result in the field means a manager emptied by close() gets a live
				// database here, and the guarded insert methods then see it as open.
				database = getDatabaseInstance();
				database.beginTransaction();
				// Clear all tables inside the transaction, so that a rollback keeps the old data
				deleteAllTables();
				// Category 0 is inserted first, so the all-questions entry exists beside the
				// server's categories.
				addCategory(new Categories(0L, "All Category Questions", Constants.APPLICATION_KEY, null, null));
				for(Categories categoriesBO : categoryList){
					addCategory(categoriesBO);
				}

				for(QuestionsJson questionsBO : questionList){
					// toQuestions needs its text fields to be non-null; a NullPointerException
					// there is not an SQLException, so it escapes the catch, and the finally block
					// then rolls everything back.
					addQuestion(questionsBO.toQuestions());
				}
				// Reaching this line is the only way the deletes and inserts get committed by
				// endTransaction.
				database.setTransactionSuccessful();
			} catch(SQLException e){
				// transaction is not marked successful, so the deletes and inserts are rolled back
			} finally {
				// Runs on every path out of the try; it commits or rolls back depending on whether
				// setTransactionSuccessful was reached.
				database.endTransaction();
			}
		}

	}

	/**
	 * The field is set to null only when the database was open, which makes every guarded method a
	 * no-op until refreshDataFromServer or deleteAllTables fetches a database again.
	 */
	public void close(){
		if (database != null && database.isOpen()){
			database.close();
			database = null;
		}
	}

	/**
	 * Only drops the static reference and does not close the database; call close() first if the
	 * connection should be released.
	 */
	public static void destroy(){
		transactionManager = null;
	}

	private void deleteAllTables(){
		// Any exception is caught and logged, so a failed delete never reaches the caller; inside
		// refreshDataFromServer the transaction goes on to the inserts.
		try{
			if (database != null && database.isOpen()){
				// Delete all tables' contents
				database.delete("categories", null, null);
				database.delete("questions", null, null);
				database.delete("moderation_requests", null, null);
			} else {
				// Reached when the field is null or the database is closed; the database returned
				// here is kept in the field for later calls.
				database = getDatabaseInstance();
				if(database != null){
					// Delete all tables' contents
					database.delete("categories", null, null);
					database.delete("questions", null, null);
					database.delete("moderation_requests", null, null);
				}
			}
		}catch(Exception e){
			Log.d("delete_tables", "On Delete Tables"+e.getMessage());
		}

	}

	/**
	 * Returns the field whenever it is set, even if that database is closed; otherwise it returns
	 * a new writable database from DatabaseManager without storing it.
	 */
	public SQLiteDatabase getDatabaseInstance() {
		if(database != null){
			return database;
		}
		return databaseManager.getWritableDatabase();
	}

}
