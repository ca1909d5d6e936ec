/*
 * Bundles a category list and a list of server questions into one Serializable object; its two
 * lists have the same types as the arguments of TransactionManager.refreshDataFromServer.
 */
package com.eltatro.networkinterviewapp.database.bo;

import com.eltatro.networkinterviewapp.database.json.QuestionsJson;

import java.io.Serializable;
import java.util.List;

public class InterviewData implements Serializable{
	
	/**
	 * A fixed value, so Java serialization does not derive one from the class shape.
	 */
	private static final long serialVersionUID = 9134142917483980372L;
	
	private List<Categories> categoryList;
	private List<QuestionsJson> questionList;
	
	public InterviewData() {
	}
	
	public InterviewData(List<Categories> categoryList,
			List<QuestionsJson> questionList) {
		super();
		this.categoryList = categoryList;
		this.questionList = questionList;
	}

	public List<Categories> getCategoryList() {
		return categoryList;
	}
	public void setCategoryList(List<Categories> categoryList) {
		this.categoryList = categoryList;
	}
	public List<QuestionsJson> getQuestionList() {
		return questionList;
	}
	public void setQuestionList(List<QuestionsJson> questionList) {
		this.questionList = questionList;
	}
}
