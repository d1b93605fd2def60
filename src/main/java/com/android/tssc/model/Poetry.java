/*
 * Serializable holder for one poem: its text, author, intro, title and a number, each with a
 * getter and a setter.
 */
package com.android.tssc.model;

import java.io.Serializable;

/**
 * 诗歌，对应表 t_poetry
 *
 */
public class Poetry implements Serializable {
	/**
	 * The poem text itself. List rows show only the title and author, while sharing joins this
	 * text and the intro with a newline.
	 */
	private String poetry;
	private String author;
	private String intro;
	private String title;
	private int num;

	public String getPoetry() {
		return poetry;
	}

	public void setPoetry(String poetry) {
		this.poetry = poetry;
	}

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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
