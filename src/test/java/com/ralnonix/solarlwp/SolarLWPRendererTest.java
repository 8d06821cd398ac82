/*
 * Tests the preview renderer that SettingsActivity owns: the scene it builds, how each frame
 * follows the Settings singleton's current fields, and how drags and a long press on its surface
 * are handled. Setup runs the surface callbacks once, and frame() draws one frame and returns a
 * copy of the view matrix so tests compare cameras frame to frame. Scene time moves only when
 * ShadowSystemClock is advanced.
 */
package com.ralnonix.solarlwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The preview on a device that reports GLES 2.0. No GL thread runs here, so each test plays its
 * part by calling the renderer's callbacks; Robolectric's GLES20 shadow stands in for the GPU.
 */
@RunWith(RobolectricTestRunner.class)
public class SolarLWPRendererTest {

  Settings settings = Settings.getSettings();
  SettingsActivity activity;
  SolarLWPRenderer renderer;

  @Before
  public void launchWithGles2() {
    ConfigurationInfo gles2 = new ConfigurationInfo();
    // 0x20000 is GLES 2.0 in reqGlEsVersion's encoding, with the major version in the high 16
    // bits; it is set before launch so the activity finds a GLES 2.0 device.
    gles2.reqGlEsVersion = 0x20000;
    ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
    shadowOf(manager).setDeviceConfigurationInfo(gles2);
    activity = SettingsActivityTest.launch().get();
    renderer = activity.previewRenderer;
    // Created before changed, the order GLSurfaceView calls them; onDrawFrame needs the planet
    // manager from the first and the projection from the second, and the renderer ignores both GL
    // arguments, so null is passed.
    renderer.onSurfaceCreated(null, null);
    renderer.onSurfaceChanged(null, 480, 300);
  }

  float[] frame() {
    renderer.onDrawFrame(null);
    // Cloned because setLookAtM rewrites the same array on every frame.
    return renderer.viewMatrix.clone();
  }

  @Test
  public void previewBuildsOnePlanetPerEntryAndMovesThemBetweenFrames() {
    LinearLayout glLayout = activity.findViewById(R.id.glLayout);
    assertTrue(glLayout.getChildAt(0) instanceof GLSurfaceView);
    int names = activity.getResources().getStringArray(R.array.planets).length;
    assertEquals(names, renderer.planetManager.planets.size());

    frame();
    float[] earth = renderer.planetManager.planets.get(3).position.clone();
    float[] sun = renderer.planetManager.planets.get(0).position.clone();
    ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    frame();
    assertFalse(Arrays.equals(earth, renderer.planetManager.planets.get(3).position));
    // The Sun's row in PLANET_DIMENSIONS has zero orbit distance and speed, so it stays put while
    // Earth, index 3, moves.
    assertTrue(Arrays.equals(sun, renderer.planetManager.planets.get(0).position));
  }

  @Test
  public void timeSpeedCameraAndFocusSettingsChangeTheNextFrame() {
    // Scene time is elapsed seconds times time_modifier over 100, so at 0 elapsed a new modifier
    // would move nothing; three seconds first gives it something to scale.
    ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
    frame();
    float[] earth = renderer.planetManager.planets.get(3).position.clone();
    settings.time_modifier = 300;
    frame();
    assertFalse(Arrays.equals(earth, renderer.planetManager.planets.get(3).position));

    // Each assertion compares the last frame's view with the next one's.
    float[] view = frame();
    settings.cam_height = -40;
    // The left argument is evaluated first, so it still holds the previous view when view is
    // reassigned.
    assertFalse(Arrays.equals(view, view = frame()));
    settings.cam_rot_speed = -20;
    assertFalse(Arrays.equals(view, view = frame()));
    settings.cam_orbit_dist = 90;
    assertFalse(Arrays.equals(view, view = frame()));
    // Eccentricity scales the distance by 1 + ecc/200 times sin(angle), so setting it to 0 changes
    // the view unless that sine is 0.
    settings.cam_orbit_ecc = 0;
    assertFalse(Arrays.equals(view, view = frame()));
    settings.cam_focus = 5;
    assertFalse(Arrays.equals(view, view = frame()));
    settings.cam_orbit_focus = 5;
    assertFalse(Arrays.equals(view, frame()));
  }

  @Test
  public void floatingStarsAreDrawnOnlyWithInterpointsOn() {
    // The star pass rewinds the stars' buffer as it hands it to GL.
    settings.interpoints = false;
    // Position 3 serves as a marker: with the star pass off, nothing rewinds it.
    renderer.stars.verts.position(3);
    frame();
    assertEquals(3, renderer.stars.verts.position());
    settings.interpoints = true;
    frame();
    assertEquals(0, renderer.stars.verts.position());
  }

  /**
   * Down at (200, 150), a move to (80, 100), then up: one drag 120 px left and 50 px up.
   */
  void drag(GLSurfaceView view) {
    long now = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 150, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 80, 100, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 80, 100, 0));
  }

  @Test
  public void dragTurnsTheCameraOnlyWithTouchInputOn() {
    // The clock does not advance in this test, so only touch state can change the view between
    // frames.
    float[] view = frame();
    settings.touchInput = false;
    drag(activity.glSurfaceView);
    assertTrue(Arrays.equals(view, frame()));
    settings.touchInput = true;
    drag(activity.glSurfaceView);
    assertNotEquals(0f, renderer.touchAngle, 0f);
    assertNotEquals(0f, renderer.touchHeight, 0f);
    assertFalse(Arrays.equals(view, frame()));
  }

  @Test
  public void longPressOpensTheFullScreenPreviewWithItsOwnRenderer() {
    long now = SystemClock.uptimeMillis();
    activity.glSurfaceView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
    // Holding down past the long-press timeout lets the delayed long-press callback run on the
    // idled main looper.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
    Intent preview = shadowOf(activity).getNextStartedActivity();
    assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());

    PreviewActivity full = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
    assertTrue(full.glSurfaceView.getParent() != null);
    SolarLWPRenderer own = full.previewRenderer;
    // The full-screen renderer must be a separate instance from the settings screen's, set up and
    // drawn here the same way.
    assertNotEquals(renderer, own);
    own.onSurfaceCreated(null, null);
    own.onSurfaceChanged(null, 1080, 1920);
    own.onDrawFrame(null);
    assertEquals(renderer.planetManager.planets.size(), own.planetManager.planets.size());
    settings.touchInput = true;
    drag(full.glSurfaceView);
    assertNotEquals(0f, own.touchAngle, 0f);
  }
}
