// Stand-in for the video player library (no player here): keeps the activity it is given.
package com.video;

import android.app.Activity;

public class playvideo {

	private static Activity activity;

	public static void SetActivity(Activity activity) {
		playvideo.activity = activity;
	}
}
