/*
 * Lets the user pick which installed home screen HOME presses should be forwarded to.
 * Initialization lists every activity that answers the default HOME intent, drops this package's
 * own, and adds one radio button per remaining launcher, giving each button the id of its list
 * index plus one. Next uses that id to find the launcher again. It stores the launcher's package
 * and class in the LauncherList preferences, where JSNSetting reads them, then opens LockStore.
 * Cancel opens LockStore without saving.
 */
package com.drarovel.germany;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenmeno.biometric.lock.LockStore;
import com.zenmeno.biometric.lock.R;

import java.util.ArrayList;
import java.util.List;

public class JSNClearSetting extends Activity {
	
	private String defaultPackageName;
	RadioGroup radioGroupButton;
	Button cancelButton;
	Button nextButton;	
	/**
	 * Kept in the same order as launcherList, so index i here and the button with id i+1 describe
	 * the same launcher.
	 */
	ArrayList <ActivityInfo> activityArrayInfo = new ArrayList<ActivityInfo>() ;
	ArrayList<RadioButton> launcherList = new ArrayList<RadioButton>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jsnclearsetting);

		Display display = getWindowManager().getDefaultDisplay(); 
		int height=display.getHeight();
		
	     // Sizes the dialog-style window to a share of the screen height, using int arithmetic
	     // with the multiply done first: 1280 px gives 1280*60/100 = 768, 900 gives 675 and 600
	     // gives 468. Heights from 301 to 479 match no branch and keep the layout's own size.
	     if(height>= 1000)
	         getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,display.getHeight() * 60/100 );
	     
	     
	     
	     
	     else if(height>= 800)
	     {
	       	 
	    		getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,display.getHeight() * 75/100 );
	    			    		 
	     }
	     else if(height>= 480)
	     {
	       	 
	    		 getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,display.getHeight() * 78/100 );
	     }
	      
	     else if(height<=300)     
	     {
	       	 
	    		 getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,display.getHeight() * 85/100 );
	     }
	     defaultPackageName = getPackageName(); 
		nextButton = (Button) findViewById (R.id.nextbtn);
		cancelButton = (Button) findViewById (R.id.cancelbtn);
		radioGroupButton = (RadioGroup) findViewById (R.id.rediobtn);
		// Must run after radioGroupButton and defaultPackageName are set, because it adds buttons
		// to that group and filters launchers by that package name.
		Initialization();	
		
		nextButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				
				int radioid = radioGroupButton.getCheckedRadioButtonId();
				// getCheckedRadioButtonId returns -1 when nothing is checked, so nothing is saved
				// then. Because ids start at 1, id 2 reads activityArrayInfo index 1.
				if(radioid > 0)
				{
				
				SharedPreferences	sharedPreference = getSharedPreferences("LauncherList",Context.MODE_PRIVATE);
		        Editor editor = sharedPreference.edit();
		        if (activityArrayInfo.get(radioid-1).packageName != null && activityArrayInfo.get(radioid-1).name != null)
		        {
		        
				editor.putString("LauncherPackage", activityArrayInfo.get(radioid-1).packageName);   
				editor.putString("LauncherClass", activityArrayInfo.get(radioid-1).name);
				editor.commit();				
				Intent intent = new Intent(JSNClearSetting.this, LockStore.class);
				startActivity(intent);
				}
				}			
				
			}
		});


		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
			
				startActivity (new Intent(JSNClearSetting.this,LockStore.class));				
				finish();
			}
		});
	}
	
	private void Initialization() {

		Intent  homeIntent;      

		
		homeIntent = new Intent();	

		homeIntent.setAction(Intent.ACTION_MAIN);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		homeIntent.addCategory(Intent.CATEGORY_DEFAULT);
		
		List<ResolveInfo> list = getPackageManager().queryIntentActivities(homeIntent,PackageManager.MATCH_DEFAULT_ONLY);
		for(ResolveInfo resolveinfo : list)
		{
			ActivityInfo activityInfo = resolveinfo.activityInfo;
			
		// Skipping this package keeps the app from offering itself as the launcher to forward HOME
		// to.
		if(activityInfo.packageName.contentEquals(defaultPackageName))
			continue;
		activityArrayInfo.add(activityInfo);
			
			
			
		
		}
		
		for(int i=0;i<activityArrayInfo.size();i++)
		 	{  Drawable drawableTop = null ; Drawable drawableRight = null ; Drawable drawableLeft = null ;Drawable drawableBottom = null ;
		 	launcherList.add(new RadioButton(getApplicationContext()));
		 	// The first launcher is checked at the start, so Next works even if the user never
		 	// touches the group.
		 	if(i == 0)
		 	{
		 		launcherList.get(i).setChecked(true);
		 	}
		 	launcherList.get(i).setId(i+1);
		 	launcherList.get(i).setText( getPackageManager().getApplicationLabel(activityArrayInfo.get(i).applicationInfo).toString());
		 	// This icon is passed as the first argument, which is the left slot, so it sits left
		 	// of the label; the other three slots are null.
		 	drawableTop = getPackageManager().getApplicationIcon(activityArrayInfo.get(i).applicationInfo);
		 	launcherList.get(i).setCompoundDrawablesWithIntrinsicBounds(drawableTop, drawableBottom, drawableLeft, drawableRight);
		 	
		 	radioGroupButton.addView(launcherList.get(i));
		 	
		 	
		 	}
		
	}
	
}
