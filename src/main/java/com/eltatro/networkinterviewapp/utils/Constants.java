/*
 * Shared constant values: user-facing message texts, the server address and web-service URLs, the
 * preference file name and sync flag key, an ad unit id, and timing values.
 */
package com.eltatro.networkinterviewapp.utils;

public interface Constants {
	String APPLICATION_NAME="Computer Security";
	String SYNC_ADD_MODERATION_REQ_MESSAGE="Please Wait";
	String SYNC_PROGRESS_MESSAGE="Refreshing Database From Server";
	String SYNC_DIALOG_MESSAGE="Sync Database from Server ?";
	String INTERNET_CONNECTIVITY_MESSAGE="Please make sure you are connected to internet and try again; Application quitting";
	String INTERNET_CONNECTIVITY_MESSAGE_MOD="You need internet connectivity to use this feature";
	String PREFERENCE_DATABASE_SYNC="database.synced";
	String INERVIEW_DATA="http://qa-server.example/ws/qans/interview_data";
	String SERVER_NAME="http://qa-server.example";
	String MODERATION_REQUEST="http://qa-server.example/ws/qans/request_moderation";
	String adUnit_id="YOUR_AD_UNIT_ID";
	Long APPLICATION_KEY=5649391675244544L;
	/**
	 * Built by string concatenation of the key, so the file name is "5649391675244544Preferences".
	 */
	String PREFERENCE_FILENAME=APPLICATION_KEY+"Preferences";
	int SPLASH_DISPLAY_LENGHT=1000;
	int EXIT_APPLICATION_AFTER=5000;
	/**
	 * HttpUtils passes this as the connection timeout for GET requests, in milliseconds.
	 */
	int REQUEST_TIMEOUT=30000;


}
