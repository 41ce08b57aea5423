/*
 * Holds the arguments of one call: three ints, a long, two strings and a boolean, each behind a
 * plain getter and setter. Nothing records which fields a caller filled, so an unset field reads
 * as its Java default: 0, false or null.
 */
package com.sydelia.momobiz;

/**
 * Arguments of one call from the native game, carried by a Message to CrMainHandler.
 */
public class JniCallParamBean {
	private int intArg;
	private int intArg1;
	private int intArg2;
	private long longArg;
	private String strArg;
	private String strArg2;
	private boolean boolArg;

	public int getIntArg() {
		return intArg;
	}

	public void setIntArg(int intArg) {
		this.intArg = intArg;
	}

	public int getIntArg1() {
		return intArg1;
	}

	public void setIntArg1(int intArg1) {
		this.intArg1 = intArg1;
	}

	public int getIntArg2() {
		return intArg2;
	}

	public void setIntArg2(int intArg2) {
		this.intArg2 = intArg2;
	}

	public long getLongArg() {
		return longArg;
	}

	public void setLongArg(long longArg) {
		this.longArg = longArg;
	}

	public String getStrArg() {
		return strArg;
	}

	public void setStrArg(String strArg) {
		this.strArg = strArg;
	}

	public String getStrArg2() {
		return strArg2;
	}

	public void setStrArg2(String strArg2) {
		this.strArg2 = strArg2;
	}

	public boolean isBoolArg() {
		return boolArg;
	}

	public void setBoolArg(boolean boolArg) {
		this.boolArg = boolArg;
	}
}
