// Stand-in for the Cocos2d-x engine's activity (not rebuilt here): onCreate creates the GL view
// and shows it, so that the game's activity can run without the engine.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new Cocos2dxGLSurfaceView(this));
	}
}
