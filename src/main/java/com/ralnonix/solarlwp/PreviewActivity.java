/*
 * Hosts a full-window GLES 2.0 surface driven by a fresh SolarLWPRenderer that also takes the
 * surface's touches, so this preview keeps its own camera drag state; the surface's GL thread
 * pauses and resumes with the activity.
 */
package com.ralnonix.solarlwp;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * Full-screen preview of the scene, opened by a long press on the settings screen's preview.
 * Touch goes straight to its own renderer.
 */
public class PreviewActivity extends Activity {
	
	GLSurfaceView glSurfaceView;
	SolarLWPRenderer previewRenderer;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		glSurfaceView = new GLSurfaceView(this);
		previewRenderer = new SolarLWPRenderer(getBaseContext());
		// The client version and config chooser must be set before setRenderer, which starts the
		// GL thread; the 16-bit depth buffer backs the renderer's depth test.
		glSurfaceView.setEGLContextClientVersion(2);
		glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		glSurfaceView.setRenderer(previewRenderer);
		glSurfaceView.setOnTouchListener(previewRenderer);
		setContentView(glSurfaceView);
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		glSurfaceView.onPause();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		glSurfaceView.onResume();
	}
}
