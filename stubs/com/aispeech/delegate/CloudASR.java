// Stand-in for the cloud speech recognition library (a remote service, not rebuilt): keeps the
// context it is given.
package com.aispeech.delegate;

import android.content.Context;

public class CloudASR {

	private static Context context;

	public static void setContext(Context context) {
		CloudASR.context = context;
	}
}
