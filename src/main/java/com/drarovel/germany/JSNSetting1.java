/*
 * Decides where launcher setup should go by asking PackageManager which activity answers the
 * default HOME intent. If the answer is JSNSetting, the app is already the default home, and only
 * the launcher to forward to still needs choosing. If it is the platform's ResolverActivity, no
 * default is set, and JSNSetting2 explains the next step. Any other answer opens SmartLauncher.
 */
package com.drarovel.germany;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.Window;

import com.normevio.lock.SmartLauncher;

public class JSNSetting1 extends Activity {

	Intent baseIntent ;
	PackageManager packageManager;
	
@Override
protected void onCreate(Bundle savedInstanceState) {
 
  super.onCreate(savedInstanceState);
  this.requestWindowFeature(Window.FEATURE_NO_TITLE);
         
  Initialization();
  // Initialization must run before this line, since it creates both baseIntent and packageManager.
  ResolveInfo resolveActivityInfo = packageManager.resolveActivity(baseIntent, PackageManager.MATCH_DEFAULT_ONLY);

  if (resolveActivityInfo.activityInfo.name.equals(JSNSetting.class.getName()))
  {
	
   startActivity(new Intent(this, JSNClearSetting.class));
   finish();
  }
  else if(resolveActivityInfo.activityInfo.name.equals("com.android.internal.app.ResolverActivity"))
  {
   startActivity(new Intent(this, JSNSetting2.class));
   finish();
  }
  
  else
  {
	  startActivity(new Intent (this,SmartLauncher.class));
  finish();
  }
  
  
 } 
 private void Initialization() {
  packageManager = getPackageManager();
  baseIntent = new Intent(Intent.ACTION_MAIN);
  baseIntent.addCategory(Intent.CATEGORY_HOME);
  baseIntent.addCategory(Intent.CATEGORY_DEFAULT);

 }

}
