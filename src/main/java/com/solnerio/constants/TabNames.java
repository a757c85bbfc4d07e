/*
 * Tag strings for tabs. Most are lowercase, but homeTab and navigationTab are capitalised, and
 * Java string equality is case-sensitive, so a tag must be matched exactly as written here.
 */
package com.solnerio.constants;

/**
 * tab tag常量
 * 
 *
 */
public class TabNames {
	public static final String homeTab = "Home";
	public static final String activeTab = "active";
	public static final String mapTab = "map";
	public static final String navigationTab = "Navigation";
	public static final String designTab = "design";
	public static final String likeTab = "like";
	public static final String searchTab = "search";
	public static final String modelTab = "model";
	public static final String messageTab = "message";
	public static final String chatPageTab = "chatPage";
	public static final String categoryTab="category";
	public static final String mineTab="mine";
	public static final String collectTab = "collect";
	public static final String phoneTab="phone";
}
