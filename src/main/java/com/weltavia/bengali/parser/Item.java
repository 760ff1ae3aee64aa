/*
 * Plain data holder for one feed entry, filled in field by field by the parsers and read back
 * through getters. Each value is kept as a string exactly as the parser set it, with no conversion
 * or validation. A failed fetch produces an Item whose only set field is networkError, so readers
 * should check that field before using the others.
 */
package com.weltavia.bengali.parser;

public class Item {
	
	/**
	 * Fields stay null until a setter runs; the parsers set missing XML tags to an empty string
	 * instead.
	 */
	private String index,newsID, header, kicker, image, detailsUrl, writer, publicationDate, networkError;
	
	/**
	 * imageCount is only filled when NamesParser runs in image mode, and type only by UrlParser.
	 */
	private String reportingCity, imageCount, type;
	
	
	/**
	 * UrlParser sets this to the entry's zero-based position in its list as a decimal string, such
	 * as "0", "1".
	 */
	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * The parsers set this only on the extra Item they append after an exception.
	 */
	public String getNetworkError() {
		return networkError;
	}

	public void setNetworkError(String networkError) {
		this.networkError = networkError;
	}	
	
	public String getImageCount() {
		return imageCount;
	}
	
	public void setImageCount(String imageCount) {
		this.imageCount = imageCount;
	}
	
	public String getReportingCity() {
		return reportingCity;
	}

	public void setReportingCity(String reportingCity) {
		this.reportingCity = reportingCity;
	}

	public String getNewsID() {
		return newsID;
	}
	
	public String getHeader() {
		return header;
	}
	
	public String getKicker() {
		return kicker;
	}
	
	public String getImage() {
		return image;
	}
	
	public String getDetailsUrl() {
		return detailsUrl;
	}
	
	public String getWriter() {
		return writer;
	}
	
	public String getPublicationDate() {
		return publicationDate;
	}

	public void setNewsID(String newsID) {
		this.newsID = newsID;
	}
	
	public void setHeader(String header) {
		this.header = header;
	}

	public void setKicker(String kicker) {
		this.kicker = kicker;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setDetailsUrl(String detailsUrl) {
		this.detailsUrl = detailsUrl;
	}

	public void setWriter(String writer) {
		this.writer = writer;
	}

	public void setPublicationDate(String publicationDate) {
		this.publicationDate = publicationDate;
	}
}
