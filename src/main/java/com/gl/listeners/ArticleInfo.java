/*
 * Plain holder for one article entry: id, image, flag, name, link, summary and date. Each field is
 * set and read through its own accessor, with no checks or conversion.
 */
package com.gl.listeners;

public class ArticleInfo {
	private int id;
	
	private String image;
	private int flag;
	private String name;
	
	private String url;
	private String summary;//简介
	
	/**
	 * The date is kept as the text it was given; nothing here parses or formats it.
	 */
	private String date;
	

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImage() {
		return image;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getSummary() {
		return summary;
	}

	
	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return date;
	}
}
