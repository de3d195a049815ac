/*
 * Mutable holder for one video entry, filled by VideoParser from each element of the video JSON
 * array. Every value is stored as a string. VideoParser sets every field except videoTimestamp.
 * Field names differ from the JSON keys: videoName receives "video_title", and the two date fields
 * receive the create and modified dates.
 */
package com.elvirix.entity;

public class Video {

	private String videoId;
	private String videoCategoryId;
	/**
	 * VideoParser copies this and videoExternalUrl verbatim from the JSON with no check that
	 * either is non-empty, so a caller choosing between them must test them itself.
	 */
	private String videoFileName;
	private String videoExternalUrl;
	private String videoName;
	private String videoDetail;
	private String videoTag;
	private String videoDateCreate;
	private String videoDateUpdate;
	/**
	 * Not populated by VideoParser; it stays null unless set elsewhere.
	 */
	private String videoTimestamp;

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public String getVideoDetail() {
		return videoDetail;
	}

	public void setVideoDetail(String videoDetail) {
		this.videoDetail = videoDetail;
	}

	public String getVideoTag() {
		return videoTag;
	}

	public void setVideoTag(String videoTag) {
		this.videoTag = videoTag;
	}

	public String getVideoDateCreate() {
		return videoDateCreate;
	}

	public void setVideoDateCreate(String videoDateCreate) {
		this.videoDateCreate = videoDateCreate;
	}

	public String getVideoDateUpdate() {
		return videoDateUpdate;
	}

	public void setVideoDateUpdate(String videoDateUpdate) {
		this.videoDateUpdate = videoDateUpdate;
	}

	public String getVideoTimestamp() {
		return videoTimestamp;
	}

	public void setVideoTimestamp(String videoTimestamp) {
		this.videoTimestamp = videoTimestamp;
	}

	public String getVideoFileName() {
		return videoFileName;
	}

	public void setVideoFileName(String videoFileName) {
		this.videoFileName = videoFileName;
	}

	public String getVideoCategoryId() {
		return videoCategoryId;
	}

	public void setVideoCategoryId(String videoCategoryId) {
		this.videoCategoryId = videoCategoryId;
	}

	public String getVideoExternalUrl() {
		return videoExternalUrl;
	}

	public void setVideoExternalUrl(String videoExternalUrl) {
		this.videoExternalUrl = videoExternalUrl;
	}

}
