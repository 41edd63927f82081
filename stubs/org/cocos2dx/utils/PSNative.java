// Stand-in for the Cocos2d-x engine's native utilities: keeps the activity it is given.
package org.cocos2dx.utils;

import android.app.Activity;

public class PSNative {

	private static Activity activity;

	public static void init(Activity activity) {
		PSNative.activity = activity;
	}
}
