/*
 * Runs a full-screen lock screen that appears over the keyguard and unlocks after a timed
 * fingerprint-style scan. Holding the thumb image runs a scanner animation whose repeats are
 * counted as passes. Releasing grants access only when the pass count equals the stored scan
 * setting plus one, which shows a name, code and picture and then closes; any other count shows a
 * denial and resets for another try. Alongside this, a clock, a battery receiver and a signal
 * listener keep status views current. A phone-call listener closes the screen for calls. onDestroy
 * undoes the keyguard, listener, receiver, clock and player setup made in onCreate.
 */
package com.normevio.lock;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmeno.biometric.lock.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SmartSecurity extends Activity {
	/**
	 * Stays false while volume down is held, so key-repeat DOWN events do not move the hold's
	 * start time.
	 */
	boolean volumeKeyUp = true;
	MediaPlayer mp, mp1, mp2;
	ImageView img,base,thumb,scanner,frame,bottom;
	SharedPreferences spref;
	SharedPreferences.Editor edit;
	ImageView access,wifi1;
	TextView name,code,ap;
	Animation mAnimation;
	Bitmap bitmap;
	AnimationDrawable frameAnimation;
	Vibrator vib;
	ImageView battery;
	boolean chvibrate,chsound;
	TextView time,batteryper,operator;
	/**
	 * count is the number of animation repeats in the current touch. scanningcount is the next
	 * even repeat that completes a pass. noofscan is count/2, taken when the animation ends.
	 */
	int count,noofscan,scanningcount;
	/**
	 * no_scan counts passes in the current touch. scanno is the stored "scan" setting, and access
	 * needs exactly scanno+1 passes.
	 */
	int no_scan = 0,scanno;
	boolean hint;
	TelephonyManager tManager;
	PhoneStateListener myListener, phoneStateListener;
	KeyguardManager.KeyguardLock lock;
	/**
	 * Holds the clock's self-reposting runnable; onDestroy clears it so ticking stops.
	 */
	Handler clockHandler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        float height = dm.heightPixels;
   
		// Show over the lock screen and dismiss the keyguard
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD ,  
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);	
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED, WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		setContentView(R.layout.smart_security);
		KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Activity.KEYGUARD_SERVICE);
		lock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
		// The keyguard stays disabled until onDestroy calls reenableKeyguard on this same lock
		// object.
		lock.disableKeyguard();
		TelephonyManager telephonyManager = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE));
		phoneStateListener = new PhoneStateListener() 
		{
		@Override
		public void onCallStateChanged(int state, String incomingNumber) 
		{
		  			Intent serviceIntent = new Intent(getApplicationContext(),SmartService.class);
					// Idle starts SmartService. Ringing closes this screen and stops the service.
					// Offhook, an answered or outgoing call, only closes the screen.
					switch (state) 
					{
						case TelephonyManager.CALL_STATE_IDLE:
						{
									startService(serviceIntent);
									break;
								
						}						
						case TelephonyManager.CALL_STATE_RINGING:
							finish();
						    stopService(serviceIntent);
						    break;
						case TelephonyManager.CALL_STATE_OFFHOOK:
						finish();
						break;
						default:
						break;
					}
					
				}
		};
		
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		
		
		ap=(TextView)findViewById(R.id.ap);
		bottom=(ImageView)findViewById(R.id.bottom);
		access = (ImageView) findViewById(R.id.access);
		frame=(ImageView)findViewById(R.id.frame);
		name=(TextView)findViewById(R.id.nameid);
		code=(TextView)findViewById(R.id.code);
		spref=getSharedPreferences("Screensettings",MODE_PRIVATE);
		edit=spref.edit();
		String timeformat=spref.getString("timeformat","defValue");
		hint=spref.getBoolean("hints", false);
		chvibrate= spref.getBoolean("click_vibrate", false);
		chsound= spref.getBoolean("click_sound", false);
		// The booleans are mirrored as 0/1 flags that the scan, grant and denial handlers read.
		soundOn=0;
		hintOn=0;
		if(chsound)
			soundOn=1;
		if(hint)
			hintOn=1;
		battery=(ImageView)findViewById(R.id.battery);
		batteryper=(TextView)findViewById(R.id.batterypercent);
		registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		SharedPreferences sp= getSharedPreferences("LauncherList",MODE_PRIVATE);
	   	SharedPreferences.Editor spEditor=sp.edit();
	   	// activitylive stays true in LauncherList until a granted scan writes false.
	   	spEditor.putBoolean("activitylive", true);
	   	spEditor.commit();
	    tManager = (TelephonyManager) this .getSystemService(Context.TELEPHONY_SERVICE);    
	    String opName=tManager.getNetworkOperatorName();
	    operator=(TextView)findViewById(R.id.operator);
	    operator.setText(opName);
	    operator.setTextSize(12);
	    
	    Log.i("tag",opName);
	    myListener = new MyPhoneStateListener();
	    tManager.listen(myListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		base = (ImageView) findViewById(R.id.imageView1);
		thumb = (ImageView) findViewById(R.id.imageView2);
		scanner = (ImageView)findViewById(R.id.imageView3);
		time=(TextView)findViewById(R.id.time);
		Typeface font1 = Typeface.createFromAsset(getAssets() , "fonts/DSDIGI.TTF");
		time.setTypeface(font1);
		time.setTextSize(90);
		ap.setTypeface(font1);
		// "0" picks the 12-hour clock. Any other value, including the "defValue" default when
		// unset, picks 24-hour.
		if(timeformat.equals("0"))
		{
			clock12();
		}
		else
		{
			clock24();
		}
		
		// "0" is green and "1" blue; any other value keeps the layout's own colours and images.
		String bground = spref.getString("theme","defValue");
		if(bground.equals("0")){
			Resources res = getResources();
			Drawable drawable = res.getDrawable(R.drawable.bg_green);
			RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.relative);
			relativeLayout.setBackgroundDrawable(drawable);
			ImageView th=(ImageView)findViewById(R.id.imageView1);
			th.setBackgroundResource(R.drawable.thumb_frame);
			frame.setImageResource(R.drawable.framegreen);
			time.setTextColor(Color.rgb(200, 229, 134));
			time.setShadowLayer(6.0f, 0.0f, 0.0f, Color.rgb(135, 247, 101));
			ap.setTextColor(Color.rgb(200, 229, 134));
			ap.setShadowLayer(6.0f, 0.0f, 0.0f, Color.rgb(135, 247, 101));
			name.setTextColor(Color.rgb(200, 229, 134));
			name.setShadowLayer(6.0f, 0.0f, 0.0f, Color.rgb(135, 247, 101));
			code.setTextColor(Color.rgb(200, 229, 134));
			code.setShadowLayer(6.0f, 0.0f, 0.0f, Color.rgb(135, 247, 101));
			
		}
		else if(bground.equals("1")){
			Resources res = getResources();
			Drawable drawable = res.getDrawable(R.drawable.bg_blue);
			RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.relative);
			relativeLayout.setBackgroundDrawable(drawable);
			ImageView th=(ImageView)findViewById(R.id.imageView1);
			th.setBackgroundResource(R.drawable.thumb_frame1);
			frame.setImageResource(R.drawable.frame);
			time.setTextColor(Color.rgb(144, 224, 243));
			time.setShadowLayer(6.0f, 0.0f, 0.0f, Color.rgb(0, 132, 255));
			ap.setTextColor(Color.rgb(144, 224, 243));
			ap.setShadowLayer(6.0f, 0.0f, 0.0f, Color.rgb(0, 132, 255));
			name.setTextColor(Color.rgb(144, 224, 243));
			name.setShadowLayer(6.0f, 0.0f, 0.0f, Color.rgb(0, 132, 255));
			code.setTextColor(Color.rgb(144, 224, 243));
			code.setShadowLayer(6.0f, 0.0f, 0.0f, Color.rgb(0, 132, 255));
		}
		
		mp = MediaPlayer.create(this , R.raw.beep);
		mp1 = MediaPlayer.create(this, R.raw.access_granted);
		mp2 = MediaPlayer.create(this, R.raw.access_denied);
		img = (ImageView)findViewById(R.id.framepic);
		final File cacheDir = getBaseContext().getCacheDir();
		// The picture is read once here and shown only if "pick" is true at grant time. If the
		// file is missing, the IOException is printed and bitmap stays null.
		final File picFile = new File( cacheDir , "pic");
		try (FileInputStream in = new FileInputStream(picFile)) {
			 bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		noofscan=0;
		no_scan = 0 ;
		// "scan" must hold an integer string. The default "0" means one pass unlocks.
		scanno=Integer.parseInt(spref.getString("scan","0"));
		thumb.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch (View v , MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					no_scan=0;
					scanner.setVisibility(View.VISIBLE);
					// The scanner line slides down by the thumb's height plus 10 pixels and back,
					// 500 ms each way, until the finger lifts.
					mAnimation = new TranslateAnimation(0f, 0f, 0f, thumb.getHeight() + 10);
					mAnimation.setDuration(500);
					mAnimation.setFillAfter(true);
					mAnimation.setRepeatCount(Animation.INFINITE);
					mAnimation.setRepeatMode(Animation.REVERSE);
					vib = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE); 
					scanner.setAnimation(mAnimation);
					mAnimation.setAnimationListener (new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							count = 0;
							scanningcount = 2;
							Log.i("tag", soundOn+ "");
						}
						@Override
						public void onAnimationRepeat (Animation animation) {
							// Every second repeat is one full scan pass
							count ++;
							// Repeats arrive every 500 ms. count reaches 2 at about 1 s, which is
							// pass 1, and 4 at about 2 s, which is pass 2. Each time,
							// scanningcount moves to the next even value.
							if(scanningcount == count ) {
								no_scan ++ ;
								if(chvibrate) {
									vib.vibrate (30);
								}
								if(soundOn==1)
									mp.start();
								scanningcount += 2;
							}
						}
						@Override
						public void onAnimationEnd(Animation animation) {
							// noofscan is the pass count quoted in the hint toast.
							noofscan = count / 2;
							scanner.setVisibility(View.INVISIBLE);
							
							scanner.clearAnimation();
							
						}
					});				
				} 
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					// The result is judged on no_scan at release. With scanno 1, a two-pass hold
					// grants access, while one or three passes deny it.
					mAnimation.cancel();
					scanner.clearAnimation();
					thumb.setVisibility(View.INVISIBLE);
					base.setVisibility(View.INVISIBLE);
					img.setImageResource(R.anim.animation);
					frameAnimation = (AnimationDrawable) img.getDrawable();
					frame.setVisibility(View.VISIBLE);
					frame.bringToFront();
					img.setVisibility (View.VISIBLE);	
					frameAnimation.start();
					if(no_scan ==scanno+1) {
						accessGranted();
					} else {
						accessDenied();
					}	
				}
					// Returning true consumes ACTION_DOWN, which keeps the gesture's ACTION_UP
					// coming to this listener.
					return true;
			}
		});
	}
	
		/**
		 * Shows the denial two seconds after release, while the frame animation plays. At four
		 * seconds it restores the thumb and base views, so the user can scan again without the
		 * activity closing.
		 */
		private void accessDenied()
		{
			Handler handler = new Handler();
			Runnable run1 = new Runnable() {
				public void run() {
					deniedCount++;
					bottom.setVisibility(View.VISIBLE);
					access.setVisibility(View.VISIBLE);
					access.setBackgroundResource(R.drawable.denied);
					img.setImageResource(R.drawable.key_frame);
					final Typeface font1 = Typeface.createFromAsset(getAssets() , "fonts/DSDIGI.TTF");
					name.setText("Not found");
					if(hintOn==1)
					{
						// The hint appears from the third denial on, since deniedCount is never
						// reset while the activity lives.
						if(deniedCount>=3)
						{
							Toast.makeText(getApplicationContext(), "you have made "+noofscan+" scans instead of "+(scanno+1), Toast.LENGTH_LONG).show();
						}
					}
					name.setTypeface(font1);
					if(soundOn==1)
						mp2.start();
					name.setVisibility(View.VISIBLE);
					frameAnimation.stop();
				}
			};
			handler.postDelayed(run1, 2000);
			
			final Handler handler1 = new Handler();
			Runnable run2 = new Runnable() {
				public void run() {
					
					thumb.setVisibility(View.VISIBLE);
					base.setVisibility(View.VISIBLE);
					access.setVisibility(View.INVISIBLE);
					bottom.setVisibility(View.INVISIBLE);
					img.setVisibility (View.INVISIBLE);
					frame.setVisibility(View.INVISIBLE);
					name.setVisibility(View.INVISIBLE);
				}
			};
			handler1.postDelayed(run2,4000);
		}
	
	/**
	 * At two seconds, shows the granted badge, the stored name and code, and either the cached
	 * picture or a built-in image. At four seconds, it closes the screen.
	 */
	private void accessGranted() {
		Handler handler = new Handler();
		Runnable run1 = new Runnable() {
			public void run() {
				access.setVisibility(View.VISIBLE);	
				bottom.setVisibility(View.VISIBLE);
				access.setBackgroundResource(R.drawable.granted);
				SharedPreferences sp= getSharedPreferences("LauncherList",MODE_PRIVATE);
			   	SharedPreferences.Editor spEditor=sp.edit();
			   	spEditor.putBoolean("activitylive", false);
				boolean pick=sp.getBoolean("pick", false);
				frameAnimation.stop();
				final Typeface font1 = Typeface.createFromAsset(getAssets() , "fonts/DSDIGI.TTF");
				// The literal defaults show when no name or record number was saved.
				String nameid = spref.getString("name", "James");
				String code1 = spref.getString("recordno", "B007");
				code.setText(code1);
				code.setTypeface(font1);
				code.setVisibility(View.VISIBLE);
				name.setText(nameid);
				name.setTypeface(font1);
				name.setVisibility(View.VISIBLE);
				img.clearAnimation();
				if(soundOn==1)
					mp1.start();
				if(pick) {
					img.setImageBitmap(bitmap);
				} else
					img.setImageResource(R.drawable.short_image);
				// The activitylive false write takes effect here, at the two-second mark.
				spEditor.commit();
			}
		};
		handler.postDelayed(run1, 2000);

		
		final Handler handler2=new Handler();
		Runnable run2=new Runnable() {
			public void run() {
				finish();
			}
		};
		handler2.postDelayed(run2, 4000);
		
	}


	/**
	 * The first tick comes after 10 ms, and each run reposts itself for one second later on
	 * clockHandler.
	 */
	private void clock24()
	{
		clockHandler = new Handler();
		Runnable run = new Runnable() {
			public void run() {
				Date date = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
				String text = sdf.format(date);
				time.setText(text);
				clockHandler.postDelayed(this, 1000);
			}
		};
		clockHandler.postDelayed(run, 10);
	}
	/**
	 * Same schedule as clock24, but writes hh:mm to time and the AM/PM marker to ap.
	 */
	private void clock12()
	{
		clockHandler = new Handler();
		Runnable run = new Runnable() {
			public void run() {
				Date date = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
				SimpleDateFormat sdf2 = new SimpleDateFormat("aaa");
				String text = sdf.format(date);
				String amPm = sdf2.format(date);
				time.setText(text);
				ap.setText(amPm);
				clockHandler.postDelayed(this, 1000);
			}
		};
		clockHandler.postDelayed(run, 10);

	}
	
	/**
	 * ACTION_BATTERY_CHANGED is sticky, so registering in onCreate delivers the current state at
	 * once. onDestroy unregisters this receiver.
	 */
	private BatteryReceiver mBatInfoReceiver = new BatteryReceiver();
	

	class BatteryReceiver extends BroadcastReceiver  {
		@Override
		public void onReceive(Context arg0, Intent intent) 
		{
			// A missing level defaults to 0.
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			batteryper.setText(level+"%");
			batteryper.setTextSize(12);
	    	boolean isCharging;
	    	boolean isFull;
	    	
	    	int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
	    	// A full battery counts as charging here and shows the charging icon.
	    	isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
	                         status == BatteryManager.BATTERY_STATUS_FULL;
	    	isFull = status==BatteryManager.BATTERY_STATUS_FULL;
	    	if(isCharging==true)
	    	{
	    		battery.setBackgroundResource(R.drawable.battery_charging);
	    	}
	    	else if(isFull==true)
            {
            	battery.setBackgroundResource(R.drawable.battery4);
            }
	    	else
	    	{
	            // Level 60 picks battery3. Level 0, or anything above 100, leaves the current icon
	            // unchanged.
	            if(level >0 && level<=25 ){
	            	battery.setBackgroundResource(R.drawable.battery1);
	            }
	            else if (level > 25 && level <= 50) {
	            	battery.setBackgroundResource(R.drawable.battery2);
	        	}
	            else if (level > 50 && level <= 75) {
	            	battery.setBackgroundResource(R.drawable.battery3);
	        	}
	            else if (level > 75 && level <= 100) {
	            	battery.setBackgroundResource(R.drawable.battery4);
	        	}

	        }
		
	}
	}
	
	 /**
	  * Forwards each GSM signal reading to updateStatusBar for the network view.
	  */
	 public class MyPhoneStateListener extends PhoneStateListener 
	 {
		
	  /* Get the signal strength from the provider each time there is an update */	
	   @Override	  
		public void onSignalStrengthsChanged(SignalStrength signalStrength) 
		{		    
		  super.onSignalStrengthsChanged(signalStrength);	    
		  // GSM strength is in ASU, normally 0 to 31.
		  int strength=signalStrength.getGsmSignalStrength();
		  updateStatusBar(findViewById(R.id.network), strength);
	 }
	}
  
	/**
	 * Refreshes the Wi-Fi icon on every signal update, then picks the tower image. No SIM or below
	 * 5 gives tower1, 5 to 9 tower2, 10 to 14 tower3, and 15 up tower4, so 12 gives tower3.
	 */
	void updateStatusBar(View v, int level) 
  	{
		ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
	    wifi1=(ImageView)findViewById(R.id.wifi);
	    if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING)
	    {
	    	wifi1.setVisibility(View.VISIBLE);
	    	wifi1.setBackgroundResource(R.drawable.wifi);
	    }
	    else
	    wifi1.setVisibility(View.GONE);
	    int res;
	    if (tManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT)
	    {
	        res = R.drawable.tower1;
	    }
	    else if (level >= 15)
	    {
	        res = R.drawable.tower4;
	    }
	    else if (level >= 10 && level < 15)
	    {
	        res = R.drawable.tower3;
	    }
	    else if (level >= 5 && level < 10)
	    {
	        res = R.drawable.tower2;
	    }
	    else {
	        res = R.drawable.tower1;
	    }
		  v.setBackgroundResource(res); 
	 }
	  
	/**
	 * deniedCount grows by one per denial for the life of the activity.
	 */
	int j = 0,soundOn = 0,hintOn = 0,deniedCount = 0;
	/**
	 * Wall-clock time of the first volume-down press in the current hold.
	 */
	long volumeDownTime=0;
	@Override
	public boolean dispatchKeyEvent (KeyEvent event) {
		boolean handled = true;
		final int action = event.getAction();
		final int keyCode = event.getKeyCode();
		// Holding volume down for more than four seconds closes the screen
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if (action == KeyEvent.ACTION_DOWN) {
				if (volumeKeyUp) {
					volumeDownTime = System.currentTimeMillis();
					volumeKeyUp = false;
				}	
			}
			else if (action == KeyEvent.ACTION_UP) {
				// Measured at release: down at 0 ms and up at 4500 ms closes the screen, while up
				// at 3000 ms re-arms volumeKeyUp. Volume-down events are reported handled and
				// never reach super, so they do not change the volume.
				if(System.currentTimeMillis() > volumeDownTime + 4000)
					finish();
				else
					volumeKeyUp = true;
			}
			break;
		default:
			handled = super.dispatchKeyEvent(event);
			break;
		}
		return handled;
	}
	/**
	 * Back does nothing. A granted scan, a long volume-down hold or a call state change closes the
	 * screen.
	 */
	@Override
	public void onBackPressed() {
	}	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes onCreate in turn: the keyguard comes back, both phone listeners stop, the battery
		// receiver and clock stop, and all three players are released.
		lock.reenableKeyguard();
		tManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		tManager.listen(myListener, PhoneStateListener.LISTEN_NONE);
		unregisterReceiver(mBatInfoReceiver);
		clockHandler.removeCallbacksAndMessages(null);
		mp.release();
		mp1.release();
		mp2.release();
	}
	protected void onPause() {
		super.onPause();
		
	}
	protected void onResume() {
		super.onResume();
		
	}
	protected void onStart() {
		super.onStart();
	}
	/**
	 * Stops any sound still playing when the screen leaves view; the players are released later in
	 * onDestroy.
	 */
	protected void onStop() {
		super.onStop();
		if(mp.isPlaying()) {
			mp.stop();
		}
		if(mp1.isPlaying()) {
			mp1.stop();
		}
		if(mp2.isPlaying()) {
			mp2.stop();
		}
	}
}
