/*
 * Holds one category row as a serializable bean, filled either by the no-argument constructor and
 * setters or by the all-fields constructor; only the id and the type can be read back through
 * getters.
 */
package com.eltatro.networkinterviewapp.database.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * A category of questions. toString gives the category type, which the category list and the
 * category spinner show.
 */
public class Categories implements Serializable{

	/**
	 * Fixed so that serialized instances stay readable after recompiling; changing it makes
	 * earlier serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = -2364718250439761203L;

	private Long categoryId;
	private String categoryType;
	/**
	 * The tests store Constants.APPLICATION_KEY here, the same key the service matches rows
	 * against.
	 */
	private Long applicationCategoryId;
	private Date createdOn;
	private Date updatedOn;

	/**
	 * Leaves every field null until the setters fill it.
	 */
	public Categories() {
	}

	/**
	 * Stores each argument as given, with no checks; the tests pass null for both dates.
	 */
	public Categories(Long categoryId, String categoryType,
			Long applicationCategoryId, Date createdOn, Date updatedOn) {
		super();
		this.categoryId = categoryId;
		this.categoryType = categoryType;
		this.applicationCategoryId = applicationCategoryId;
		this.createdOn = createdOn;
		this.updatedOn = updatedOn;
	}

	public Long getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(Long categoryId) {
		this.categoryId = categoryId;
	}
	public String getCategoryType() {
		return categoryType;
	}
	public void setCategoryType(String categoryType) {
		this.categoryType = categoryType;
	}
	public void setApplicationCategoryId(Long applicationCategoryId) {
		this.applicationCategoryId = applicationCategoryId;
	}
	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}
	public void setUpdatedOn(Date updatedOn) {
		this.updatedOn = updatedOn;
	}

	@Override
	public String toString() {
		return categoryType;
	}
}
