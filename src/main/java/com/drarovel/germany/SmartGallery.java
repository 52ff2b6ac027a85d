package com.drarovel.germany;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user pick the picture SmartSecurity shows on access granted. It is stored as the cache
 * file "pic" and "pick" is set in "LauncherList"; a cancelled pick changes nothing.
 */
public class SmartGallery extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		pick.setType("image/*");
		startActivityForResult(pick, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			try (InputStream in = getContentResolver().openInputStream(data.getData());
					OutputStream out = new FileOutputStream(new File(getCacheDir(), "pic"))) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;)
					out.write(buffer, 0, n);
				getSharedPreferences("LauncherList", MODE_PRIVATE).edit()
						.putBoolean("pick", true).commit();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		finish();
	}
}
