/*
 * Carries one moderation request: a question with up to five answers, its category and the
 * sender's name and e-mail. The all-fields constructor sets it once, and it is read only through
 * getters, since it has no setters. The tests read back the fields questionId, question and
 * moderationEmail under exactly these getter names.
 */
package com.eltatro.networkinterviewapp.database.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * A new or improved question waiting to be sent for moderation with the next sync; the getters
 * are what Jackson writes into the sync request.
 */
public class ModerationRequests implements Serializable{

	/**
	 * Fixed so that serialized instances stay readable after recompiling.
	 */
	private static final long serialVersionUID = -7016624835912740418L;

	private Long moderationRequestId;
	private Long questionId;
	private String question;
	private String answer1;
	private String answer2;
	private String answer3;
	private String answer4;
	private String answer5;
	private Long categoryId;
	private String moderationName;
	private String moderationEmail;
	private Long applicationCategoryId;
	private Date createdOn;
	private Date updatedOn;

	/**
	 * Stores every argument as given, with no checks; unused answers and unknown dates arrive as
	 * null, as in the tests, which pass null for answers two to five and both dates.
	 */
	public ModerationRequests(Long moderationRequestId, Long questionId,
			String question, String answer1, String answer2, String answer3,
			String answer4, String answer5, Long categoryId,
			String moderationName, String moderationEmail,
			Long applicationCategoryId, Date createdOn, Date updatedOn) {
		super();
		this.moderationRequestId = moderationRequestId;
		// The tests see 0 posted for a newly added question and the question's own id, such as 32,
		// for an improvement.
		this.questionId = questionId;
		this.question = question;
		this.answer1 = answer1;
		this.answer2 = answer2;
		this.answer3 = answer3;
		this.answer4 = answer4;
		this.answer5 = answer5;
		this.categoryId = categoryId;
		this.moderationName = moderationName;
		this.moderationEmail = moderationEmail;
		this.applicationCategoryId = applicationCategoryId;
		this.createdOn = createdOn;
		this.updatedOn = updatedOn;
	}

	/**
	 * Each getter name becomes a key in the written JSON, so renaming one changes the field name
	 * the service receives.
	 */
	public Long getModerationRequestId() {
		return moderationRequestId;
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
	public String getModerationName() {
		return moderationName;
	}
	public String getModerationEmail() {
		return moderationEmail;
	}
	public Long getApplicationCategoryId() {
		return applicationCategoryId;
	}
	public Date getCreatedOn() {
		return createdOn;
	}
	public Date getUpdatedOn() {
		return updatedOn;
	}
}
