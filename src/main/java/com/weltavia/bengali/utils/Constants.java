/*
 * Fixed endpoint URLs for the feeds and a few shared key strings, used as compile-time constants.
 * Category feeds share one path and differ only in the id query value, so a new category needs
 * only a new constant with its id.
 */
package com.weltavia.bengali.utils;

public interface Constants {
	
	
	public static final String APP_VERSION = "http://news-api.example/appapi/bengali";
	
	/**
	 * Uses the English path and ends in a slash, unlike the Bengali category URLs below that carry
	 * a full query.
	 */
	public static final String RSS_FEED = "http://news-api.example/APPApi/English/category/";
	
	public static final String TOP_NEWS = "http://news-api.example/APPApi/bengali/topnews";
	
	public static final String NATION_NEWS = "http://news-api.example/APPApi/bengali/category/?id=101";
	
	
	public static final String KOLKATA_NEWS = "http://news-api.example/APPApi/bengali/category/?id=103";

	
	
	public static final String STATE_NEWS = "http://news-api.example/APPApi/bengali/category/?id=104";
	
	public static final String WORLD_NEWS = "http://news-api.example/APPApi/bengali/category/?id=102";
	
	public static final String SPORTS_NEWS = "http://news-api.example/APPApi/bengali/category/?id=105";
	
	public static final String LIFESTYLE_NEWS = "http://news-api.example/APPApi/bengali/category/?id=108";
	
	public static final String ENTERTAINMENT_NEWS = "http://news-api.example/APPApi/bengali/category/?id=106";
	
	public static final String HEALTH_NEWS = "http://news-api.example/APPApi/bengali/category/?id=115";
	
	/**
	 * Ends with "id=", so the search id is appended directly to it.
	 */
	public static final String SEARCH_DETAILS = "http://news-api.example/APPApi/bengali/search/?id=";
	
	public static final String GALLERIES = "http://news-api.example/APPApi/bengali/galleries/";
	
	public static final String BANNER_URL = "http://news-api.example/bengali/general-elections-2014/";

	/**
	 * Same text as the newsID tag the parsers read from the feed.
	 */
	public static final String NEWS_ID = "newsID";
	
	public static final String CAPTION = "caption";
	
	public static final String TITLE = "title";
	
	public static final String IMAGE = "image";
	
	public static final String LIVE_TV = "liveTv";

}
