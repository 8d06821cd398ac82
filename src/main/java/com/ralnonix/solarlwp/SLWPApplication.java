package com.ralnonix.solarlwp;

import android.app.Application;
import android.content.Context;

/**
 * The application class named in the manifest. Keeps the application context for code that has
 * none of its own, such as PlanetManager's lite checks.
 */
public class SLWPApplication extends Application {
	
	private static Context appContext;
	
	@Override
	public void onCreate(){
		super.onCreate();
		appContext = getApplicationContext();
	}
	
	/**
	 * This is null until this application's onCreate has run.
	 */
	public static Context getAppContext(){
		return appContext;
	}
}
