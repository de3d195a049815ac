/*
 * Mutable holder for one photo gallery, filled by GalleryParser from each element of the gallery
 * JSON array. The name field receives the JSON "gallery_tag" value. The photo list holds the link
 * strings that passed the parser's length filter.
 */
package com.elvirix.entity;

import java.util.ArrayList;

public class Gallery {

	private String galleryId;
	private String galleryName;
	private String galleryDateCreate;
	private String galleryDateUpdate;
	private String galleryTimestamp;
	/**
	 * Stored by reference: setGalleryPhotos keeps the caller's list and the getter returns that
	 * same list, so edits made through either are shared.
	 */
	private ArrayList<String> galleryPhotos;

	public String getGalleryId() {
		return galleryId;
	}

	public void setGalleryId(String galleryId) {
		this.galleryId = galleryId;
	}

	public String getGalleryName() {
		return galleryName;
	}

	public void setGalleryName(String galleryName) {
		this.galleryName = galleryName;
	}

	public String getGalleryDateCreate() {
		return galleryDateCreate;
	}

	public void setGalleryDateCreate(String galleryDateCreate) {
		this.galleryDateCreate = galleryDateCreate;
	}

	public String getGalleryDateUpdate() {
		return galleryDateUpdate;
	}

	public void setGalleryDateUpdate(String galleryDateUpdate) {
		this.galleryDateUpdate = galleryDateUpdate;
	}

	public String getGalleryTimestamp() {
		return galleryTimestamp;
	}

	public void setGalleryTimestamp(String galleryTimestamp) {
		this.galleryTimestamp = galleryTimestamp;
	}

	public ArrayList<String> getGalleryPhotos() {
		return galleryPhotos;
	}

	public void setGalleryPhotos(ArrayList<String> galleryPhotos) {
		this.galleryPhotos = galleryPhotos;
	}

}
