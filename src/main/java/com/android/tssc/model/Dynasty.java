/*
 * Serializable holder for one dynasty: its name, two intro texts and a number. The screens pass it
 * whole as the extra_dynasty Intent extra.
 */
package com.android.tssc.model;

import java.io.Serializable;

/**
 * 朝代，对应表 t_dynasty
 *
 */
public class Dynasty implements Serializable {
	/**
	 * Used as the row text by HomeAdapter.
	 */
	private String dynasty;
	private String intro;
	private String intro2;
	private int num;

	public String getDynasty() {
		return dynasty;
	}

	public void setDynasty(String dynasty) {
		this.dynasty = dynasty;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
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
