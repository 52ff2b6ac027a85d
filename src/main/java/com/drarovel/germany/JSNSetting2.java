/*
 * Shows instructions for making the app the default home screen. Next sets HomeDisable in
 * LauncherList and fires the HOME intent, so the system chooser appears. If the user then picks
 * JSNSetting, that activity sees the flag, clears it and opens JSNClearSetting. Cancel opens
 * LockStore and leaves this screen on the back stack.
 */
package com.drarovel.germany;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.zenmeno.biometric.lock.LockStore;
import com.zenmeno.biometric.lock.R;

public class JSNSetting2 extends Activity {

	Button cancelButton;
	Button nextButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jsnsetting3);

		Display display = getWindowManager().getDefaultDisplay(); 
		int height=display.getHeight();
		
	     // Uses the same height rules as JSNClearSetting: 1000 px and up gets 60 percent, 800 and
	     // up 75, 480 and up 78, 300 and below 85.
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
		nextButton = (Button) findViewById (R.id.nextbtn);
		cancelButton = (Button) findViewById (R.id.cancelbtn);	
		Initialization();
		
		
	

		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				
				startActivity(new Intent(JSNSetting2.this,LockStore.class));
				
				
			}
		});
	}
	
	private void Initialization() {
		
		Intent baseIntent;
		
		
		baseIntent = new Intent(Intent.ACTION_MAIN);
		baseIntent.addCategory(Intent.CATEGORY_HOME);
		baseIntent.addCategory(Intent.CATEGORY_DEFAULT);
		
		
		 SharedPreferences sharedPreference = getSharedPreferences("LauncherList",Context.MODE_PRIVATE);
		        Editor editor = sharedPreference.edit();
		        
		// Must run after nextButton is found; the listener captures the local intent and editor,
		// so every click reuses them.
		nextButton.setOnClickListener(new View.OnClickListener() {
			
						
			@Override
			public void onClick(View view) {
				editor.putBoolean("HomeDisable", true);
		        // Committed before the HOME intent fires, so JSNSetting finds the flag when it
		        // starts.
		        editor.commit();
				startActivity(baseIntent);
			
			}
		});
	}
	
}
