/*
 * Tests the picture flow end to end. The "selectpic" preference opens SmartGallery, which asks for
 * any image. A cancelled pick finishes with no "pick" flag and no cached file, while an accepted
 * one copies the image and sets the flag, after which SmartSecurity shows it on access granted.
 */
package com.drarovel.germany;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.normevio.lock.SmartSecurity;
import com.normevio.lock.SmartSecurityTest;
import com.zenmeno.biometric.lock.LockStoreTest;
import com.zenmeno.biometric.lock.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SmartGalleryTest {

	@Test
	public void pickedImageShowsOnAccessGrantedAndCancelKeepsNone() {
		Application app = RuntimeEnvironment.getApplication();
		// Gives every media source a 100 ms length, so any MediaPlayer the activities create has
		// media info to load.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		LockStoreTest.click(LockStoreTest.launch().get(), "selectpic");
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(SmartGallery.class.getName(), open.getComponent().getClassName());

		SmartGallery gallery = Robolectric.buildActivity(SmartGallery.class, open).setup().get();
		Intent picker = shadowOf(gallery).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		assertEquals("image/*", picker.getType());
		shadowOf(gallery).receiveResult(picker, Activity.RESULT_CANCELED, null);
		assertTrue(gallery.isFinishing());
		assertFalse(app.getSharedPreferences("LauncherList", 0).contains("pick"));
		assertFalse(new File(app.getCacheDir(), "pic").exists());

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 7 by 5 PNG: its width of 7 later tells the picked picture apart from the built-in one.
		Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri image = Uri.parse("content://media/external/images/media/1");
		// Registered under the content URI, so the content resolver's openInputStream returns
		// these PNG bytes.
		shadowOf(app.getContentResolver()).registerInputStream(image,
				new ByteArrayInputStream(png.toByteArray()));
		// A fresh activity is built, since the first one finished after the cancel.
		gallery = Robolectric.buildActivity(SmartGallery.class, open).setup().get();
		shadowOf(gallery).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
		assertTrue(gallery.isFinishing());
		assertTrue(app.getSharedPreferences("LauncherList", 0).getBoolean("pick", false));

		SmartSecurity lock = Robolectric.buildActivity(SmartSecurity.class).setup().get();
		// No scan count is saved in this test, so one pass grants access; the 2 s idle lets the
		// granted screen appear.
		SmartSecurityTest.hold(lock, 1);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		ImageView shown = (ImageView) lock.findViewById(R.id.framepic);
		assertEquals(7, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
	}
}
