package com.telsanix.download2;

public class ServerUrls {
	/**
	 * The URLs below are built once when the class loads, so changing baseUrl later does not
	 * update them. The system property "ringtone.server" (e.g. "http://127.0.0.1:8080/") points
	 * them all at another server; the addresses written here are the defaults.
	 */
	public static String baseUrl = System.getProperty("ringtone.server", "http://ringtone.example/");
	 public static String hotUrl = baseUrl+"tpapp/index.php/hot?";
	   public static String  newUrl = baseUrl+"tpapp/index.php/new?";
	   public static String colorUrl = baseUrl+"tpapp/index.php/color?";
	   public static String indexUrl = baseUrl+"tpapp/index.php?";
	   public static String  searchUrl = baseUrl+"ls/search.php";
	   public static String  popularUrl = baseUrl+"ls/popul.php";
	   /**
	    * These two use a fixed host and do not follow baseUrl; only the setting moves them.
	    */
	   public static String  histUrl = System.getProperty("ringtone.server", "http://203.0.113.10/") + "tpapp/index.php?hist=11";
	   public static String  searchHotUrl = System.getProperty("ringtone.server", "http://203.0.113.10/") + "ls/search_hot.php";
}
