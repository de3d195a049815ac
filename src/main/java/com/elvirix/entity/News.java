/*
 * Mutable holder for one news article, with every field kept as a string. NewsParser.extractObject
 * fills it from one JSON object and decodes the detail text from Base64 into UTF-8 before storing
 * it, so news_detail holds readable text rather than the wire form. The parser never sets _id or
 * news_is_read, so those stay null on parsed items. If extraction throws part way, the fields
 * after the failing one also stay null.
 */
package com.elvirix.entity;

public class News {

	/**
	 * Distinct from news_id; none of the parsers here assigns it.
	 */
	private String _id;
	private String news_id;
	private String news_tag;
	private String news_title;
	/**
	 * Already decoded text when set by NewsParser, not the Base64 value from the service.
	 */
	private String news_detail;
	private String news_is_visible;
	private String news_create_date;
	private String news_modified_date;
	private String news_modified_timestamp;
	/**
	 * Holds the raw news_categories value as one string; any splitting into separate category ids
	 * is left to the caller.
	 */
	private String news_categories;
	private String news_is_read;
	private String news_thumb_picture_id;
	private String news_cover_picture_id;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getNews_id() {
		return news_id;
	}

	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}

	public String getNews_tag() {
		return news_tag;
	}

	public void setNews_tag(String news_tag) {
		this.news_tag = news_tag;
	}

	public String getNews_title() {
		return news_title;
	}

	public void setNews_title(String news_title) {
		this.news_title = news_title;
	}

	public String getNews_detail() {
		return news_detail;
	}

	public void setNews_detail(String news_detail) {
		this.news_detail = news_detail;
	}

	public String getNews_is_visible() {
		return news_is_visible;
	}

	public void setNews_is_visible(String news_is_visible) {
		this.news_is_visible = news_is_visible;
	}

	public String getNews_create_date() {
		return news_create_date;
	}

	public void setNews_create_date(String news_create_date) {
		this.news_create_date = news_create_date;
	}

	public String getNews_modified_date() {
		return news_modified_date;
	}

	public void setNews_modified_date(String news_modified_date) {
		this.news_modified_date = news_modified_date;
	}

	public String getNews_modified_timestamp() {
		return news_modified_timestamp;
	}

	public void setNews_modified_timestamp(String news_modified_timestamp) {
		this.news_modified_timestamp = news_modified_timestamp;
	}

	public String getNews_categories() {
		return news_categories;
	}

	public void setNews_categories(String news_categories) {
		this.news_categories = news_categories;
	}

	public String getNews_is_read() {
		return news_is_read;
	}

	public void setNews_is_read(String news_is_read) {
		this.news_is_read = news_is_read;
	}

	public String getNews_thumb_picture_id() {
		return news_thumb_picture_id;
	}

	public void setNews_thumb_picture_id(String news_thumb_picture_id) {
		this.news_thumb_picture_id = news_thumb_picture_id;
	}

	public String getNews_cover_picture_id() {
		return news_cover_picture_id;
	}

	public void setNews_cover_picture_id(String news_cover_picture_id) {
		this.news_cover_picture_id = news_cover_picture_id;
	}

}
