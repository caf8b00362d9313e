/*
 * Reads one entry from this app's manifest meta-data bundle through the package manager, and
 * getMetaString casts it to String. The result is null when the key is absent, the bundle is
 * missing or the package lookup fails, and the cast throws for a non-string value.
 */
package com.calbedor.tools.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class AppMetaData {
	public static String getMetaString(Context ct, String key) {
		return (String) readMetaData(ct, key);
	}
	
	private static Object readMetaData(Context ct, String name) {  
	    try {  
	        ApplicationInfo info = ct.getPackageManager().getApplicationInfo(  
	        		ct.getPackageName(), PackageManager.GET_META_DATA);  
	          
	        if(info.metaData !=null) return info.metaData.get(name);  
	    } catch (PackageManager.NameNotFoundException e) {  
	    }  
	    return null;  
	}
}
