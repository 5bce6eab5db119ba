/*
 * Finds which of four fixed permissions the given activity lacks and requests only those in one
 * system dialog; the missing names go into a static list that each check clears first and that
 * every instance shares.
 */
package com.qualeria.zhgh.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtil {

	private static final String[] PERMISSIONS = { 
			Manifest.permission.CAMERA, 
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.INTERNET,
			Manifest.permission.READ_PHONE_STATE };
	private Activity activity;
	private static List<String> list = new ArrayList<String>();

	public PermissionsUtil(Activity activity) {
		this.activity = activity;
	}

	public boolean checkPermissions() {
		list.clear();
		for (int i = 0; i < PERMISSIONS.length; i++) {
			if (ContextCompat.checkSelfPermission(activity,
					PERMISSIONS[i]) != PackageManager.PERMISSION_GRANTED) {
				list.add(PERMISSIONS[i]);
			}
		}
		if (list.size() > 0) {
			String[] permissions = list.toArray(new String[list.size()]);
			ActivityCompat.requestPermissions(activity,
					permissions, 0);
			// True means a request was sent with code 0, and the answer arrives later through the
			// activity's permission callback.
			return true;
		}
		return false;
	}

}
