/*
 * Robolectric tests that launch SettingsActivity through the package's launcher intent, tap its
 * rows, work its seek, toggle and planet dialogs, and read the fields they saved on the shared
 * Settings singleton. The helpers idle the main looper after each tap or close, so dismiss
 * callbacks have run before any assertion. As the lite package only rows 0, 3 and 11 act, so the
 * other dialogs are driven directly.
 */
package com.ralnonix.solarlwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen, launched as the host launches the app: from the manifest's launcher entry.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

  static final String LOCKED = "Sorry, this is only available in the full version!";

  Settings settings = Settings.getSettings();

  /**
   * Returns the controller after setup() has taken the activity through create, start and resume,
   * so a test can later pause, stop and destroy it.
   */
  static ActivityController<SettingsActivity> launch() {
    Context context = RuntimeEnvironment.getApplication();
    Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    assertEquals(SettingsActivity.class.getName(), launcher.getComponent().getClassName());
    return Robolectric.buildActivity(SettingsActivity.class, launcher).setup();
  }

  static void clickRow(SettingsActivity activity, int row) {
    // Passes no view and uses the row as both position and id; the tests rely on the row position
    // alone.
    activity.settingsListView.performItemClick(null, row, row);
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Presses a dialog button, or back for null, and lets onDismiss run. */
  static void close(android.app.Dialog dialog, View button) {
    if (button == null) {
      dialog.onBackPressed();
    } else {
      button.performClick();
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void opensAsTheLiteAppWithTwelveRowsAndBuyButton() {
    SettingsActivity activity = launch().get();
    assertEquals("com.ralnonix.solarlwp.lite", activity.getPackageName());
    ListView list = activity.settingsListView;
    assertEquals(12, list.getCount());
    assertEquals("Camera Rotation Speed", list.getItemAtPosition(0));
    assertEquals("Reset to Defaults", list.getItemAtPosition(11));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.buyButton).getVisibility());
  }

  @Test
  public void rowZeroSavesCameraRotationSpeedOnOkAndKeepsItOnCancel() {
    SettingsActivity activity = launch().get();
    clickRow(activity, 0);
    CustomSeekBarDialog dialog = activity.seekDialog;
    assertTrue(dialog.isShowing());
    assertEquals(120, dialog.ValueBar.getProgress()); // default 20 on a -100..100 bar
    // Progress 150 less the bar's offset of 100 gives the 50 checked below.
    dialog.ValueBar.setProgress(150);
    close(dialog, dialog.OkButton);
    assertEquals(50, settings.cam_rot_speed);

    // The same seekDialog instance is shown again, and Cancel must leave the 50 from the previous
    // OK.
    clickRow(activity, 0);
    dialog.ValueBar.setProgress(10);
    close(dialog, dialog.CancelButton);
    assertEquals(50, settings.cam_rot_speed);
  }

  @Test
  public void rowThreeSavesCameraHeightAndBackKeepsItAfterAnEarlierOk() {
    SettingsActivity activity = launch().get();
    CustomSeekBarDialog dialog = activity.seekDialog;
    clickRow(activity, 0);
    dialog.ValueBar.setProgress(150);
    close(dialog, dialog.OkButton);

    clickRow(activity, 3);
    dialog.ValueBar.setProgress(190);
    // With the offset the OK below shows (40 gives -60), 190 would save 90; back must drop it and
    // leave the 30 already held, even though the dialog's last close was an OK.
    close(dialog, null);
    assertEquals(30, settings.cam_height);

    clickRow(activity, 3);
    dialog.ValueBar.setProgress(40);
    close(dialog, dialog.OkButton);
    assertEquals(-60, settings.cam_height);
  }

  @Test
  public void lockedRowsShowTheToastAndOpenNoDialog() {
    SettingsActivity activity = launch().get();
    // Rows 0, 3 and 11 are left out, as they open a dialog or act in the lite build.
    for (int row : new int[] {1, 2, 4, 5, 6, 7, 8, 9, 10}) {
      // Cleared each pass so the previous row's toast cannot satisfy the check.
      ShadowToast.reset();
      clickRow(activity, row);
      assertEquals("row " + row, LOCKED, ShadowToast.getTextOfLatestToast());
      assertFalse(activity.seekDialog.isShowing() || activity.toggleDialog.isShowing() || activity.planetsDialog.isShowing());
    }
  }

  // Behind the lite check: each dialog is driven as onItemClick's full-version branch drives it.

  @Test
  public void seekDialogSavesEachLockedSettingThroughOnDismiss() {
    SettingsActivity activity = launch().get();
    CustomSeekBarDialog dialog = activity.seekDialog;
    // Dialog types 2, 3, 5 and 6 map to orbit distance, eccentricity, atmosphere density and time
    // modifier, as the assertions show.
    int[] types = {2, 3, 5, 6};
    for (int i = 0; i < types.length; i++) {
      dialog.setConstraints(0, 100);
      dialog.setValue(10);
      dialog.setDialogType(types[i]);
      dialog.show();
      // On a 0..100 bar progress is saved as it is, and each type gets its own value from 61 to
      // 64, so a swapped field would show.
      dialog.ValueBar.setProgress(61 + i);
      close(dialog, dialog.OkButton);
    }
    assertEquals(61, settings.cam_orbit_dist);
    assertEquals(62, settings.cam_orbit_ecc);
    assertEquals(63, settings.atmosphere_density);
    assertEquals(64, settings.time_modifier);
  }

  @Test
  public void toggleDialogSavesOnOkAndBackDropsAnEditAfterAnEarlierOk() {
    SettingsActivity activity = launch().get();
    CustomToggleDialog dialog = activity.toggleDialog;
    // Types 7, 8 and 11 are touch input, planet trails and floating stars; each starts true and
    // one click turns it false before OK.
    int[] types = {7, 8, 11};
    for (int type : types) {
      dialog.setDialogType(type);
      dialog.setValue(true);
      dialog.show();
      dialog.ToggleBox.performClick();
      close(dialog, dialog.OkButton);
    }
    assertFalse(settings.touchInput || settings.planetTrails || settings.interpoints);
    assertEquals("Enable Floating Stars", dialog.ToggleBox.getText());

    dialog.setDialogType(7);
    dialog.setValue(false);
    dialog.show();
    dialog.ToggleBox.performClick();
    // The click would make touch input true, but back drops it, keeping the false saved by the
    // earlier OK.
    close(dialog, null);
    assertFalse(settings.touchInput);
  }

  @Test
  public void planetPickerSavesCameraFocusAndOrbitFocus() {
    SettingsActivity activity = launch().get();
    // planetSelectionType decides which field the picked row is written to: row 3 goes to camera
    // focus, row 5 to orbit focus.
    activity.planetSelectionType = SettingsActivity.planetsDialogType.dialog_cam_focus_ID;
    activity.planetsDialog.show();
    shadowOf(activity.planetsDialog).clickOnItem(3);
    shadowOf(Looper.getMainLooper()).idle();
    activity.planetSelectionType = SettingsActivity.planetsDialogType.dialog_orb_focus_ID;
    activity.planetsDialog.show();
    shadowOf(activity.planetsDialog).clickOnItem(5);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(3, settings.cam_focus);
    assertEquals(5, settings.cam_orbit_focus);
  }

  @Test
  public void resetRowRestoresDefaultsAndARelaunchLoadsWhatWasSaved() {
    ActivityController<SettingsActivity> controller = launch();
    SettingsActivity activity = controller.get();
    clickRow(activity, 0);
    activity.seekDialog.ValueBar.setProgress(150);
    close(activity.seekDialog, activity.seekDialog.OkButton);
    // Destroying the first activity and zeroing the in-memory value makes the relaunch prove that
    // 50 was stored and read back.
    controller.pause().stop().destroy();
    settings.cam_rot_speed = 0;

    activity = launch().get();
    assertEquals(50, settings.cam_rot_speed);

    // Row 11 resets at once, with no dialog, to the default speed of 20.
    clickRow(activity, 11);
    assertEquals("Settings Cleared", ShadowToast.getTextOfLatestToast());
    assertEquals(20, settings.cam_rot_speed);
    settings.cam_rot_speed = 0;
    // Relaunching after zeroing again shows the defaults were stored as well, not only set in
    // memory.
    launch();
    assertEquals(20, settings.cam_rot_speed);
  }

  @Test
  public void buyButtonOpensTheStorePage() {
    SettingsActivity activity = launch().get();
    // The buy button should send a view intent for the store page of the full, non-lite package.
    activity.findViewById(R.id.buyButton).performClick();
    Intent store = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("market://details?id=com.ralnonix.solarlwp", store.getDataString());
  }
}
