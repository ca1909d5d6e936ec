/*
 * Reads and sets one flag recording whether the database has been synced, kept in the app's
 * private preference file. The file name comes from Constants; the flag is false until
 * setDatabaseSyncStatus stores true.
 */
package com.eltatro.networkinterviewapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
	private SharedPreferences savedPrefs=null;
	public PrefManager(Context context){
		savedPrefs= context.getSharedPreferences(Constants.PREFERENCE_FILENAME, Context.MODE_PRIVATE);
	}
	
	public SharedPreferences getSavedPreferences(){
		return savedPrefs;
	}
	
	public boolean getDatabaseSyncStatus(){
		return savedPrefs.getBoolean(Constants.PREFERENCE_DATABASE_SYNC, false);
	}
	
	/**
	 * Only writes when the flag is still false, so repeat calls don't write again; it never clears
	 * the flag, and commit writes synchronously.
	 */
	public void setDatabaseSyncStatus(){
		boolean status=savedPrefs.getBoolean(Constants.PREFERENCE_DATABASE_SYNC, false);
		if(!status){
			SharedPreferences.Editor prefEditor= savedPrefs.edit();
			prefEditor.putBoolean(Constants.PREFERENCE_DATABASE_SYNC, true);
			prefEditor.commit();
		}
		
	}
}
