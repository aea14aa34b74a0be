/*
 * Names of the common request parameters and their fixed values, which DoctorApi uses to stamp
 * every request, plus two server addresses.
 */
package com.netease.nim.uikit.api;

@SuppressWarnings("ALL")
public class AppConstants {

	private static final boolean IS_TEST_SERVER=true;
	private static final boolean IS_ONLINE_SERVER=false;
	public static String TEST_SERVER="https://qa.healthapp.example/doctorServer/";
	public static String ONLINE_SERVER="https://server.healthapp.example/server";

	/**
	 * Chosen once when the class loads; with IS_TEST_SERVER true it equals TEST_SERVER. DoctorApi
	 * takes its base URL from CommonParameter.URL instead.
	 */
	public static String URL=IS_TEST_SERVER? TEST_SERVER:  ONLINE_SERVER;

	public static final String VERSION = "1.2.1";

	public static final String APPKEY 			= "appKey";
	public static final String APPKEY_DATA      = "org.talvetra.healthdoctor";
	public static final String TOKEN   			= "token";
	public static final String TIMESTAMP 		= "timestamp";
	public static final String PHONE_TYPE 		= "phoneType";
	public static final String PHONE_TYPE_DATA  = "1";
	public static final String RSASIGN 			= "rsaSign";
	public static final String INTERFACE_VERSION= "interfaceVersion";

}
