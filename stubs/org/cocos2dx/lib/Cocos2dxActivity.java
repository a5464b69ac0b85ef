// Stand-in for the cocos2d-x engine's Java side (Cocos2dxActivity); the engine itself is not here.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxActivity extends Activity {
	public static FrameLayout framelayout;

	/** One thread standing for the engine's GL thread. */
	private static final ExecutorService GL_THREAD = Executors.newSingleThreadExecutor();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		framelayout = new FrameLayout(this);
		// the engine's two children: its text-input view and its GL view
		framelayout.addView(new EditText(this));
		framelayout.addView(onCreateView());
		setContentView(framelayout);
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}

	public void runOnGLThread(Runnable runnable) {
		GL_THREAD.execute(runnable);
	}
}
