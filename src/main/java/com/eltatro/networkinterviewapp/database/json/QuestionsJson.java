/*
 * Holds one question as received from the server, with its question and answer fields typed as
 * Text, and converts it into the Questions object that the local database layer stores. The
 * getters and setters only read and write fields, and toQuestions is the one place where the two
 * shapes meet.
 */
package com.eltatro.networkinterviewapp.database.json;

import com.eltatro.networkinterviewapp.database.bo.Questions;

import java.io.Serializable;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Jackson skips JSON properties that have no matching field here, instead of failing the whole
 * parse.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class QuestionsJson implements Serializable{

	private static final long serialVersionUID = -3855954381691990948L;
	
	private Long questionId;
	private Text question;
	private Text answer1;
	private Text answer2;
	private Text answer3;
	private Text answer4;
	private Text answer5;
	private Long categoryId;
	private Long applicationCategoryId;
	private Date createdOn;
	private Date updatedOn;

	public Long getQuestionId() {
		return questionId;
	}
	public void setQuestionId(Long questionId) {
		this.questionId = questionId;
	}
	public Text getQuestion() {
		return question;
	}
	public void setQuestion(Text question) {
		this.question = question;
	}
	public Text getAnswer1() {
		return answer1;
	}
	public void setAnswer1(Text answer1) {
		this.answer1 = answer1;
	}
	public Text getAnswer2() {
		return answer2;
	}
	public void setAnswer2(Text answer2) {
		this.answer2 = answer2;
	}
	public Text getAnswer3() {
		return answer3;
	}
	public void setAnswer3(Text answer3) {
		this.answer3 = answer3;
	}
	public Text getAnswer4() {
		return answer4;
	}
	public void setAnswer4(Text answer4) {
		this.answer4 = answer4;
	}
	public Text getAnswer5() {
		return answer5;
	}
	public void setAnswer5(Text answer5) {
		this.answer5 = answer5;
	}
	public Long getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(Long categoryId) {
		this.categoryId = categoryId;
	}
	public Long getApplicationCategoryId() {
		return applicationCategoryId;
	}
	public void setApplicationCategoryId(Long applicationCategoryId) {
		this.applicationCategoryId = applicationCategoryId;
	}
	public Date getCreatedOn() {
		return createdOn;
	}
	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}
	public Date getUpdatedOn() {
		return updatedOn;
	}
	public void setUpdatedOn(Date updatedOn) {
		this.updatedOn = updatedOn;
	}
	
	/**
	 * Each Text field is turned into its string form with toString, so all six must be non-null or
	 * this throws a NullPointerException. The Long ids and the dates pass through unchanged and
	 * may be null. TransactionManager.addQuestion later writes only the id, the texts and the
	 * categoryId of the result.
	 */
	public Questions toQuestions(){
		return new Questions(this.questionId, this.question.toString(), this.answer1.toString(),
				this.answer2.toString(), this.answer3.toString(), this.answer4.toString(), this.answer5.toString(),
				this.categoryId, this.applicationCategoryId, this.createdOn, this.updatedOn);
	}
}
