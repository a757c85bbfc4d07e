package com.solnerio.contentprovider.mllusercinter.module;

/**
 * One row of the call list: who was called, the number, the avatar value and the call time in
 * milliseconds as a decimal string.
 */
public class CallBean {
	public String name;
	public String phon;
	public String image;
	/**
	 * The call list parses this with Long.parseLong, so it must be digits only.
	 */
	public String date;
}
