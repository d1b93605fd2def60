/*
 * Holds one shared integer constant, PAGESIZE, fixed at twelve.
 */
package com.android.tssc.utils;

public final class Constant {
	public static final int PAGESIZE = 12;
}
