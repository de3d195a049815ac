/*
 * Plain mutable holder for one category record, with every field kept as a string, including the
 * visibility flag, dates, count and timestamp. No parsing or validation happens here.
 * CategoryParser.extractObject creates one per JSON object from the category service and fills it
 * through the setters. It does not call set_id or setCategory_news_count, so those stay null on
 * parsed items.
 */
package com.elvirix.entity;

public class Category {

	/**
	 * Separate from category_id; none of the parsers here assigns it.
	 */
	private String _id;
	private String category_id;
	private String category_title;
	private String category_is_visible;
	private String category_type;
	private String category_create_date;
	private String category_modified_date;
	private String category_news_count;
	/**
	 * Kept as the text the service sends, so callers that compare or sort by timestamp must
	 * convert it to a number themselves.
	 */
	private String category_modified_timestamp;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getCategory_title() {
		return category_title;
	}

	public void setCategory_title(String category_title) {
		this.category_title = category_title;
	}

	public String getCategory_is_visible() {
		return category_is_visible;
	}

	public void setCategory_is_visible(String category_is_visible) {
		this.category_is_visible = category_is_visible;
	}

	public String getCategory_type() {
		return category_type;
	}

	public void setCategory_type(String category_type) {
		this.category_type = category_type;
	}

	public String getCategory_create_date() {
		return category_create_date;
	}

	public void setCategory_create_date(String category_create_date) {
		this.category_create_date = category_create_date;
	}

	public String getCategory_modified_date() {
		return category_modified_date;
	}

	public void setCategory_modified_date(String category_modified_date) {
		this.category_modified_date = category_modified_date;
	}

	public String getCategory_news_count() {
		return category_news_count;
	}

	public void setCategory_news_count(String category_news_count) {
		this.category_news_count = category_news_count;
	}

	public String getCategory_modified_timestamp() {
		return category_modified_timestamp;
	}

	public void setCategory_modified_timestamp(String category_modified_timestamp) {
		this.category_modified_timestamp = category_modified_timestamp;
	}

}
