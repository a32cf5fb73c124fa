/*
 * Returned by HttpConnection.loadPage: the decoded page body and its ETag, which may be null.
 * There are no setters, so both values stay as constructed.
 */
package com.um.telcel360.conection;

/**
 * A downloaded page: its body and the ETag header that came with it.
 */
public class PageEntity {
	private String htmlData;
	private String eTag;

	public PageEntity(String htmlData, String eTag) {
		this.htmlData = htmlData;
		this.eTag = eTag;
	}

	public String getHtmlData() {
		return htmlData;
	}

	public String getETag() {
		return eTag;
	}
}
