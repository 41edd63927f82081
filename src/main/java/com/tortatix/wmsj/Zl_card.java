/*
 * Game activity that loads the native game library and sets up speech, video, the native helper
 * and SDK support. It passes each lifecycle step to AndroidSdkManager after the framework's own
 * handling.
 */
package com.tortatix.wmsj;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.aispeech.delegate.CloudASR;
import com.video.playvideo;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.utils.PSNative;

public class Zl_card extends Cocos2dxActivity {
	static {
		// Loaded in the static block, so the library is present before onCreate runs.
		System.loadLibrary("game");
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		CloudASR.setContext(this);
		// initSdk runs here, before onStart, so useSdk and the activity are set when the lifecycle
		// calls arrive.
		AndroidSdkManager.getInstance().initSdk(this);
		playvideo.SetActivity(this);
		PSNative.init(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		AndroidSdkManager.getInstance().onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AndroidSdkManager.getInstance().onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AndroidSdkManager.getInstance().onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		AndroidSdkManager.getInstance().onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		AndroidSdkManager.getInstance().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AndroidSdkManager.getInstance().onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AndroidSdkManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With the SDK on, its result alone decides the key, including back; otherwise the default
		// handling runs.
		return AndroidSdkManager.getInstance().useSdk() ? AndroidSdkManager.getInstance().onKeyDown(keyCode, event) : super.onKeyDown(keyCode, event);
	}

}
