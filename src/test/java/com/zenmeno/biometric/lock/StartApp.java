package com.zenmeno.biometric.lock;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (see README): does what a phone's launcher does. Through LockStoreTest.launch it finds
 * the MAIN/LAUNCHER activity of the manifest and starts it, then prints its title and preferences
 * and writes target/screenshot.png. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@SuppressWarnings("deprecation")
	@Test
	public void start() throws Exception {
		LockStore activity = LockStoreTest.launch().get();
		System.out.println("== " + activity.getTitle());
		print(activity.getPreferenceScreen(), "");

		View decor = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
				Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(shot));
		try (OutputStream out = new FileOutputStream("target/screenshot.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/screenshot.png");
	}

	private static void print(PreferenceGroup group, String indent) {
		for (int i = 0; i < group.getPreferenceCount(); i++) {
			Preference preference = group.getPreference(i);
			System.out.println(indent + preference.getTitle());
			if (preference instanceof PreferenceGroup)
				print((PreferenceGroup) preference, indent + "  ");
		}
	}
}
