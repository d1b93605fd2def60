/*
 * Serializable holder for one poet: name, dynasty, two intro texts and a number, all set through
 * plain setters. Being Serializable lets a whole object travel in an Intent extra or a Bundle.
 */
package com.android.tssc.model;

import java.io.Serializable;

/**
 * 诗人，对应表 t_author
 *
 */
public class Author implements Serializable {
	/**
	 * Shown as the row text by AuthorAdapter.
	 */
	private String author;
	private String intro;
	private String dynasty;
	private String intro2;
	private int num;

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getDynasty() {
		return dynasty;
	}

	public void setDynasty(String dynasty) {
		this.dynasty = dynasty;
	}

	public String getIntro2() {
		return intro2;
	}

	public void setIntro2(String intro2) {
		this.intro2 = intro2;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
