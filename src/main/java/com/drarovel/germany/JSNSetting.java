/*
 * Works as a pass-through home screen: each launch reads flags, starts another activity and
 * finishes at once. When HomeDisable is set, JSNSetting2 has just fired the HOME intent, so the
 * flag is cleared and JSNClearSetting opens so the user can pick a launcher. Otherwise HOME goes
 * to SmartSecurity when activitylive, home and ServiceScreen are all true. In every other case it
 * goes to the saved launcher, or to the first other home activity found if none is saved.
 */
package com.drarovel.germany;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.normevio.lock.SmartSecurity;

import java.util.ArrayList;
import java.util.List;

public class JSNSetting extends Activity {

	
	/**
	 * Points at LauncherList until the forwarding branch reassigns it to Screensettings; the
	 * HomeDisable branch relies on it still pointing at LauncherList.
	 */
	SharedPreferences sharedPreference;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 sharedPreference = getSharedPreferences("LauncherList",Context.MODE_PRIVATE);
		 boolean homeDisable = sharedPreference.getBoolean("HomeDisable", false);
		
		Initialization(homeDisable);
	}

	private void Initialization(boolean disable) {
		
		Intent homeIntent;      
	
		boolean check_Homelock=  getSharedPreferences("Screensettings",
	            Context.MODE_PRIVATE).getBoolean("home", false);
		
		boolean activitylive=  getSharedPreferences("LauncherList",
	            Context.MODE_PRIVATE).getBoolean("activitylive", false);
	
	
	if(disable==false)
	{
	homeIntent = new Intent();	
		homeIntent.setAction(Intent.ACTION_MAIN);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		homeIntent.addCategory(Intent.CATEGORY_DEFAULT);
		
		List<ResolveInfo> list = getPackageManager().queryIntentActivities(homeIntent,PackageManager.MATCH_DEFAULT_ONLY );
		ArrayList <ComponentName> components = new ArrayList<ComponentName>() ;
		for(ResolveInfo resolveinfo : list)
		{
		ActivityInfo activityInfo = resolveinfo.activityInfo;
		// This app's own home activity is skipped when there is another, so HOME is not forwarded
		// back to it.
		if(list.size() > 1 && activityInfo.packageName.equals(getPackageName()))
			continue;
		ComponentName component_name = new ComponentName(activityInfo.packageName, activityInfo.name);
		components.add(component_name);
		}
		// Used only when no launcher is saved; the saved pair wins only when both its package and
		// its class are present.
		ComponentName component_name = components.get(0);
		ComponentName savedLauncherName = null;
		if(sharedPreference.getString("LauncherPackage", null) !=  null && sharedPreference.getString("LauncherClass", null) !=  null)
		savedLauncherName = new ComponentName(sharedPreference.getString("LauncherPackage", null), sharedPreference.getString("LauncherClass", null));
	
		homeIntent = new Intent();	
		homeIntent.setAction(Intent.ACTION_MAIN);
	
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		if(savedLauncherName == null)
			homeIntent.setComponent(component_name);
		else
			homeIntent.setComponent(savedLauncherName);
		homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	
		
		// Reusing the field is possible only because all the LauncherList reads above are already
		// finished.
		sharedPreference = getSharedPreferences("Screensettings",
				Context.MODE_PRIVATE);
		boolean checkBox = sharedPreference.getBoolean("ServiceScreen", false);
			
		if(activitylive==true && check_Homelock==true && checkBox==true )
		{
			
			startActivity (new Intent(this,SmartSecurity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			finish();
		}
		else
		{
			startActivity (homeIntent);
			finish();
		}
	}
	else
	{
		Editor editor = sharedPreference.edit();
		// Cleared before leaving, so the next HOME press forwards normally instead of reopening
		// the picker.
		editor.putBoolean("HomeDisable", false);
		editor.commit();
		startActivity (new Intent(this,JSNClearSetting.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
	}
	
	
	
	}
}
