/*
 * Holds one stored question with its answers, category and application category, set once by the
 * all-fields constructor. Getters give the id, the text, the five answers and the category id, but
 * not the application category or the dates.
 */
package com.eltatro.networkinterviewapp.database.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * A stored question with up to five answers. toString gives the question text, which the
 * question list shows.
 */
public class Questions implements Serializable{

	private static final long serialVersionUID = 4411275306683915862L;

	private Long questionId;
	private String question;
	private String answer1;
	private String answer2;
	private String answer3;
	private String answer4;
	private String answer5;
	/**
	 * The category the question belongs to; a lookup by category 0 ignores it and returns every
	 * question, as TransactionManagerTest shows.
	 */
	private Long categoryId;
	private Long applicationCategoryId;
	private Date createdOn;
	private Date updatedOn;

	/**
	 * Stores each argument as given; answers after the first may be null, as the tests build
	 * questions with only answer1 set.
	 */
	public Questions(Long questionId, String question, String answer1,
			String answer2, String answer3, String answer4, String answer5,
			Long categoryId, Long applicationCategoryId, Date createdOn,
			Date updatedOn) {
		super();
		this.questionId = questionId;
		this.question = question;
		this.answer1 = answer1;
		this.answer2 = answer2;
		this.answer3 = answer3;
		this.answer4 = answer4;
		this.answer5 = answer5;
		this.categoryId = categoryId;
		this.applicationCategoryId = applicationCategoryId;
		this.createdOn = createdOn;
		this.updatedOn = updatedOn;
	}

	public Long getQuestionId() {
		return questionId;
	}
	public String getQuestion() {
		return question;
	}
	public String getAnswer1() {
		return answer1;
	}
	public String getAnswer2() {
		return answer2;
	}
	public String getAnswer3() {
		return answer3;
	}
	public String getAnswer4() {
		return answer4;
	}
	public String getAnswer5() {
		return answer5;
	}
	public Long getCategoryId() {
		return categoryId;
	}

	@Override
	public String toString() {
		return question;
	}
}
