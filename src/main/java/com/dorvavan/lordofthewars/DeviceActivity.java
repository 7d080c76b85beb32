/*
 * Keeps a static Activity and offers static readers for the app's manifest meta-data and for
 * string values in the private preferences file "bujianghuUser". init must run before any other
 * method here, because each one dereferences the static context; init also triggers
 * DeviceInfo.init, which reads and writes preferences through this class.
 */
package com.dorvavan.lordofthewars;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public class DeviceActivity {
	public static Activity context;
	public static DeviceActivity instance;
	public static void init(Activity c)
	{
		context = c;
		if (instance == null)
			instance  = new DeviceActivity();
		
		DeviceInfo.init();
	}
	/**
	 * Returns null when the package lookup fails or the key is absent.
	 */
	private static Object readKey(String key) {
		try {
		    return context.getPackageManager()
		    	     .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get(key);
		} catch (PackageManager.NameNotFoundException e) {
		    return null;
		}
	}
	
	public static int getInt(String key)
	{
		// The value is cast and unboxed, so only keys known to hold integers may be read this way.
		return ((Integer)readKey(key)).intValue();
	}
	
	public static String getString(String key)
	{
		return (String)readKey(key);
	}
	
	public  static Boolean getBoolean(String key){
		return (Boolean) readKey(key);
	}
	
	public static Object get(String key){
		return readKey(key);
	}
	
	/**
	 * An absent key gives null, while an exception during the read gives an empty string.
	 */
	public static String getPre(String key)
	{
		try {
			SharedPreferences sp  =context.getSharedPreferences("bujianghuUser", Context.MODE_PRIVATE);
			return sp.getString(key, null);
		} catch (Exception e) {
			return "";
		}
		
	}
	
	public static void setPre(String key, String value)
	{
		try {
			SharedPreferences sp  =  context.getSharedPreferences("bujianghuUser", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(key, value);
			// commit writes synchronously; its result and any exception are discarded.
			editor.commit();
		} catch (Exception e) {
		}
		
	}
}
