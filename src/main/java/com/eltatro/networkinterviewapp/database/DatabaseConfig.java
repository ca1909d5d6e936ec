/*
 * Holds the SQLite database name and version, the three table names, the fixed SQL strings built
 * from them, and each table's column names with matching 1-based cursor indexes. The outer query
 * strings draw on the nested schema interfaces, so column names are defined once and shared with
 * the table-creation code in DatabaseManager.
 */
package com.eltatro.networkinterviewapp.database;

public interface DatabaseConfig {

	public static final String DATABASE_NAME = "interview_data.db";
	/**
	 * DatabaseManager passes this to SQLiteOpenHelper; raising it is what makes onUpgrade run for
	 * existing databases.
	 */
	public static final int DATABASE_VERSION = 1;

	public static final String TABLE_CATEORIES = "categories";
	public static final String TABLE_MODERATION_REQUESTS = "moderation_requests";
	public static final String TABLE_QUESTIONS = "questions";

	public static final String SELECT_ALL_CATEGORIES = "SELECT * FROM " + TABLE_CATEORIES;
	public static final String DELETE_ALL_CATEGORIES = "DELETE FROM " +TABLE_CATEORIES;
	/**
	 * After concatenation this reads SELECT * FROM categories  where categories.categoryId = ?,
	 * and the caller must bind the '?' to a category id.
	 */
	public static final String SELECT_CATEGORY_BY_ID = SELECT_ALL_CATEGORIES + "  where " + TABLE_CATEORIES 
	+ "." + CATEGORIES_SCHEMA.categoryId  + " = ?";


	/**
	 * The '?' takes the category id whose questions are wanted.
	 */
	public static final String SELECT_ALL_QUESTIONS_BY_CATEGORY = "SELECT * FROM " + TABLE_QUESTIONS
	+ " where " + TABLE_QUESTIONS + "." +QUESTIONS_SCHEMA.categoryId + " = ?" ;
	public static final String SELECT_ALL_QUESTIONS = "SELECT * FROM " + TABLE_QUESTIONS;
	public static final String DELETE_ALL_QUESTIONS = "DELETE FROM " + TABLE_QUESTIONS;
	public static final String SELECT_QUESTION_BY_ID = SELECT_ALL_QUESTIONS + "  where " + TABLE_QUESTIONS 
	+ "." + QUESTIONS_SCHEMA.questionId  + " = ?";

	public static final String SELECT_ALL_MODERATION_REQUESTS = "SELECT * FROM " + TABLE_MODERATION_REQUESTS;
	public static final String DELETE_ALL_MODERATION_REQUESTS = "DELETE FROM " + TABLE_MODERATION_REQUESTS;

	public interface CATEGORIES_SCHEMA {
		public static final String  categoryId = "categoryId";
		public static final String  categoryType = "categoryType";
		
		/**
		 * Indexes start at 1 because each table is created with BaseColumns._ID as its first
		 * column, so in a SELECT * cursor column 0 is _id and categoryType lands at 2.
		 */
		static final int _categoryId = 1;
		static final int _categoryType = _categoryId + 1;
	}

	public interface QUESTIONS_SCHEMA {
		public static final String questionId = "questionId";
		public static final String question = "question";
		public static final String answer1= "answer1";
		public static final String answer2 = "answer2";
		public static final String answer3 = "answer3";
		public static final String answer4 = "answer4";
		public static final String answer5 = "answer5";
		public static final String categoryId = "categoryId";
		
		/**
		 * Counting on from _questionId = 1 gives _categoryId = 8, its position after _id,
		 * questionId, question and the five answers in the questions table.
		 */
		static final int _questionId = 1;
		static final int _question = _questionId + 1;
		static final int _answer1 = _question + 1;
		static final int _answer2 = _answer1 + 1;
		static final int _answer3 = _answer2 + 1;
		static final int _answer4 = _answer3 + 1;
		static final int _answer5 = _answer4 + 1;
		static final int _categoryId = _answer5 + 1;
	}

	public interface MODERATION_REQUESTS_SCHEMA {
		public static final String moderationRequestId = "moderationRequestId";
		public static final String questionId = "questionId";
		public static final String question = "question";
		public static final String answer1= "answer1";
		public static final String answer2 = "answer2";
		public static final String answer3 = "answer3";
		public static final String answer4 = "answer4";
		public static final String answer5 = "answer5";
		public static final String categoryId = "categoryId";
		public static final String moderationName = "moderationName";
		public static final String moderationEmail = "moderationEmail";
		
		/**
		 * The same scheme gives _moderationEmail = 11, the last of twelve columns counting _id;
		 * adding a column in the middle of the table means shifting every index after it.
		 */
		static final int _moderationRequestId = 1;
		static final int _questionId = _moderationRequestId + 1;
		static final int _question = _questionId + 1;
		static final int _answer1 = _question + 1;
		static final int _answer2 = _answer1 + 1;
		static final int _answer3 = _answer2 + 1;
		static final int _answer4 = _answer3 + 1;
		static final int _answer5 = _answer4 + 1;
		static final int _categoryId = _answer5 + 1;
		static final int _moderationName = _categoryId + 1;
		static final int _moderationEmail = _moderationName + 1;
	}

}
