/*
 * Shows the settings list with a live GL preview above it and edits one setting at a time through
 * a seek-bar dialog, a toggle dialog or a planet list. onItemClick copies the current value from
 * the shared Settings into a dialog and records which setting that dialog stands for. onDismiss
 * reads that marker back, copies the dialog's value into the matching field and commits. In the
 * lite package most items show a toast instead, and a buy button opens the store page. Touches on
 * the preview go to the renderer and to a gesture detector whose long press opens PreviewActivity.
 */
package com.ralnonix.solarlwp;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

public class SettingsActivity extends Activity implements AdapterView.OnItemClickListener, DialogInterface.OnDismissListener, View.OnTouchListener, View.OnClickListener
{
  ListView settingsListView;
  CustomSeekBarDialog seekDialog; 
  AlertDialog planetsDialog;
  CustomToggleDialog toggleDialog; 
  /**
   * The shared singleton, so values changed here are seen by any other code that calls
   * Settings.getSettings().
   */
  Settings appSettings = Settings.getSettings();
  
  /**
   * Markers stored in planetSelectionType to say which field the planet list is editing;
   * dialog_none_ID matches no case in onDismiss, so dismissing the list then saves nothing.
   */
  class planetsDialogType
  {
    static final int dialog_none_ID = -1;
    static final int dialog_cam_focus_ID = 1;
    static final int dialog_orb_focus_ID = 2;
  }
  
  GestureDetector gestureDetector;
  
  int planetSelectionType = planetsDialogType.dialog_none_ID;
  
  /**
   * Index of an entry in R.array.planets, saved as either cam_focus or cam_orbit_focus.
   */
  int selectedPlanet = 0; 
  
  GLSurfaceView glSurfaceView = null;
  SolarLWPRenderer previewRenderer;
  
  @Override
  public void onCreate(Bundle savedInstanceState) 
  {
    super.onCreate(savedInstanceState);
    
    // Both layouts are searched for settingsListView and glLayout after this branch, so each
    // layout must contain both views.
    if (appSettings.isLite(getApplicationContext()))
    {
      setContentView(R.layout.demo_launcher);
      // hook up to buy button handler
      Button buyButton = findViewById(R.id.buyButton);
      buyButton.setOnClickListener(this);
    }
    else
    {
      setContentView(R.layout.activity_launcher);
    }
    
    settingsListView = findViewById(R.id.settingsListView); 
    settingsListView.setOnItemClickListener(this);
    
    // Loads stored values before any dialog can open, so each dialog starts from the saved value
    // and not from the field initializers.
    appSettings.loadSharedPrefs(getApplicationContext());
    gestureDetector = new GestureDetector(getApplicationContext(), new GestureDetector.SimpleOnGestureListener() 
    {
      // A long press on the preview gives haptic feedback and opens the full-screen
      // PreviewActivity.
      public void onLongPress(MotionEvent e) 
      {
        // perform long press action
        
        glSurfaceView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        Intent previewIntent = new Intent(getApplicationContext(), PreviewActivity.class);
        startActivity(previewIntent); 
      }
    });
    
    initOpenGL();
    initDialog();
  }
  // Only an ES2 device gets a renderer, and so a GL thread, and only then is the view in glLayout.
  @Override
  protected void onPause()
  {
    super.onPause();
    if (glSurfaceView.getParent() != null) glSurfaceView.onPause();
  }
  @Override
  protected void onResume()
  {
    super.onResume();
    if (glSurfaceView.getParent() != null) glSurfaceView.onResume();
  }
  // Dismissing a shown dialog runs onDismiss, which saves the value it was opened with.
  @Override
  protected void onDestroy()
  {
    seekDialog.dismiss();
    toggleDialog.dismiss();
    planetsDialog.dismiss();
    super.onDestroy();
  }
  private void initOpenGL()
  {
    LinearLayout layout = findViewById(R.id.glLayout);
    glSurfaceView = new GLSurfaceView(this);
    previewRenderer = new SolarLWPRenderer(getBaseContext());
    glSurfaceView.setOnTouchListener(previewRenderer);
    // A view keeps only one touch listener, so this replaces the renderer; onTouch passes each
    // event on to the renderer itself.
    glSurfaceView.setOnTouchListener(this);
    glSurfaceView.setHapticFeedbackEnabled(true);
    ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE); 
    ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo(); 
    // reqGlEsVersion holds the major version in its upper 16 bits, so 0x20000 means OpenGL ES 2.0
    // or later.
    boolean supportsEs2 = configurationInfo.reqGlEsVersion >= 0x20000; if (supportsEs2)
    { 
        glSurfaceView.setEGLContextClientVersion(2); 
        // Asks for 8 bits each of red, green, blue and alpha, a 16-bit depth buffer and no stencil
        // buffer.
        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        glSurfaceView.setRenderer(previewRenderer);
        // The preview fills the width and is a fixed 300 pixels tall.
        glSurfaceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 300));
        layout.addView(glSurfaceView);
    }
  }
  private void initDialog()
  {
    // Each dialog is built once and reused for every setting of its kind; onDismiss tells them
    // apart by identity and by the type set before each show.
    seekDialog = new CustomSeekBarDialog(SettingsActivity.this);
    seekDialog.setOnDismissListener(this);
    toggleDialog = new CustomToggleDialog(SettingsActivity.this);
    toggleDialog.setOnDismissListener(this);
    
    
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("Pick a Planet");
    // Tapping an item dismisses the list, so onDismiss runs after selectedPlanet is set.
    // Dismissing without a choice saves the setting's own value, which onItemClick puts in
    // selectedPlanet before showing the list.
    builder.setItems(R.array.planets, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) 
        {
          // The 'which' argument contains the index position of the selected item
          selectedPlanet = which;
        }
    });
    planetsDialog = builder.create();
    planetsDialog.setOnDismissListener(this);
  }
  
  // The click listener for the settings ListView
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
  {
    // The case numbers follow the order of the list's entries, so reordering the list needs the
    // same change here; the entry's text becomes the dialog title.
    String selectedSetting = (String) parent.getItemAtPosition(position); 
    settingsListView.requestLayout();
    switch (position)
    {
    case 0:   //Camera Rotation Speed
    {
      seekDialog.setTitle(selectedSetting);
      // Speed may be negative, so values run from -100 to 100.
      seekDialog.setConstraints(-100, 100);
      seekDialog.setValue(appSettings.cam_rot_speed);
      // Dialog types are matched in onDismiss; a dialog type and its case there must change
      // together.
      seekDialog.setDialogType(CustomSeekBarDialog.DialogType.dialog_cam_speed_ID);
      seekDialog.show();
      break;
    }
    case 1:  // Camera Orbit Distance
    {
      // The lite build blocks this setting and only shows a toast.
      if (appSettings.isLite(getApplicationContext()))
      {
        showDemoToast();
      }
      else
      {
        seekDialog.setTitle(selectedSetting);
        seekDialog.setConstraints(0, 100);
        seekDialog.setValue(appSettings.cam_orbit_dist);
        seekDialog.setDialogType(CustomSeekBarDialog.DialogType.dialog_cam_orbit_ID);
        seekDialog.show();
      }
      break;
    }
    case 2:  // Camera Orbit Eccentricity
    {
      if (appSettings.isLite(getApplicationContext()))
      {
        showDemoToast();
      }
      else
      {
        seekDialog.setTitle(selectedSetting);
        seekDialog.setConstraints(0, 100);
        seekDialog.setValue(appSettings.cam_orbit_ecc);
        seekDialog.setDialogType(CustomSeekBarDialog.DialogType.dialog_cam_orbit_ecc_ID);
        seekDialog.show();
      }
      break;
    }
    case 3:   //Camera Vertical Height
    {
      seekDialog.setTitle(selectedSetting);
      seekDialog.setConstraints(-100, 100);
      seekDialog.setValue(appSettings.cam_height);
      seekDialog.setDialogType(CustomSeekBarDialog.DialogType.dialog_cam_height_ID);
      seekDialog.show();
      break;
    }
    case 4:    //Camera Focus on Planet
    {
      if (appSettings.isLite(getApplicationContext()))
      {
        showDemoToast();
      }
      else
      {
        // The marker and the current value are set before show, so onDismiss knows which field to
        // write.
        planetSelectionType = planetsDialogType.dialog_cam_focus_ID;
        selectedPlanet = appSettings.cam_focus;
        planetsDialog.show();
      }
      
      break;
    }
    case 5:    //Camera Orbit Planet Focus on Planet
    { 
      if (appSettings.isLite(getApplicationContext()))
      {
        showDemoToast();
      }
      else
      {
        planetSelectionType = planetsDialogType.dialog_orb_focus_ID;
        selectedPlanet = appSettings.cam_orbit_focus;
        planetsDialog.show();
      }
      break;
    }
    case 6:    //Touch Input Checkbox
    {
      if (appSettings.isLite(getApplicationContext()))
      {
        showDemoToast();
      }
      else
      {
        toggleDialog.setTitle(selectedSetting);
        toggleDialog.setDialogType(CustomToggleDialog.DialogType.dialog_touch_ID);
        toggleDialog.setValue(appSettings.touchInput);
        toggleDialog.show();
      }
      break;
    }
    case 7: //Planet Trails
    {
      if (appSettings.isLite(getApplicationContext()))
      {
        showDemoToast();
      }
      else
      {
        toggleDialog.setTitle(selectedSetting);
        toggleDialog.setDialogType(CustomToggleDialog.DialogType.dialog_trails_ID);
        toggleDialog.setValue(appSettings.planetTrails);
        toggleDialog.show();
      }
      break;
    }
    case 8: //Atmosphere density
    {
      if (appSettings.isLite(getApplicationContext()))
      {
        showDemoToast();
      }
      else
      {
        seekDialog.setTitle(selectedSetting);
        seekDialog.setConstraints(0, 100);
        seekDialog.setValue(appSettings.atmosphere_density);
        seekDialog.setDialogType(CustomSeekBarDialog.DialogType.dialog_atmos_density_ID);
        seekDialog.show();
      }
      break;
    }
    case 9: //time modifier
    {
      if (appSettings.isLite(getApplicationContext()))
      {
        showDemoToast();
      }
      else
      {
        seekDialog.setTitle(selectedSetting);
        // The widest range, 0 to 1000; the fallback of 100 sits a tenth of the way along.
        seekDialog.setConstraints(0, 1000);
        seekDialog.setValue(appSettings.time_modifier);
        seekDialog.setDialogType(CustomSeekBarDialog.DialogType.dialog_time_modifier_ID);
        seekDialog.show();
      }
      break;
    }
    case 10: //interpolated points
    {
      if (appSettings.isLite(getApplicationContext()))
      {
        showDemoToast();
      }
      else
      {
        toggleDialog.setTitle(selectedSetting);
        toggleDialog.setDialogType(CustomToggleDialog.DialogType.dialog_points_ID);
        toggleDialog.setValue(appSettings.interpoints);
        toggleDialog.show();
      }
      break;
    }
    case 11: //reset to defaults
    {
      // Clears storage and reloads appSettings, so dialogs opened afterwards show the default
      // values.
      appSettings.resetToDefault(getApplicationContext());
      Context context = getApplicationContext();
      CharSequence text = "Settings Cleared";
      int duration = Toast.LENGTH_SHORT;

      Toast toast = Toast.makeText(context, text, duration);
      toast.show();
      break;
    }
    default:
      // Only reached if the list has more than twelve entries.
      System.out.println("WTF?, unrecognised index in settings listview");
    }
  }
  public void showDemoToast()
  {
    Context context = getApplicationContext();
    CharSequence text = "Sorry, this is only available in the full version!";
    int duration = Toast.LENGTH_SHORT;

    Toast toast = Toast.makeText(context, text, duration);
    toast.show();
  }
  @Override
  public void onDismiss(DialogInterface dialog)
  {
      // Each branch copies the dialog's value into one field and then commits the whole Settings;
      // a type that matches no case saves nothing.
      if(dialog.equals(seekDialog))
      {
        switch (seekDialog.type)
        {
        case CustomSeekBarDialog.DialogType.dialog_cam_speed_ID:
          appSettings.cam_rot_speed = seekDialog.currentValue;
          appSettings.commit(SettingsActivity.this);
          break;
        case CustomSeekBarDialog.DialogType.dialog_cam_orbit_ID:
          appSettings.cam_orbit_dist = seekDialog.currentValue;
          appSettings.commit(SettingsActivity.this);
          break;
        case CustomSeekBarDialog.DialogType.dialog_cam_orbit_ecc_ID:
          appSettings.cam_orbit_ecc = seekDialog.currentValue;
          appSettings.commit(SettingsActivity.this);
          break;
        case CustomSeekBarDialog.DialogType.dialog_cam_height_ID:
          appSettings.cam_height = seekDialog.currentValue;
          appSettings.commit(SettingsActivity.this);
          break;
        case CustomSeekBarDialog.DialogType.dialog_atmos_density_ID:
          appSettings.atmosphere_density = seekDialog.currentValue;
          appSettings.commit(SettingsActivity.this);
          break;
        case CustomSeekBarDialog.DialogType.dialog_time_modifier_ID:
          appSettings.time_modifier = seekDialog.currentValue;
          appSettings.commit(SettingsActivity.this);
          break;

        }
      }
      else if (dialog == toggleDialog)
      {
        switch (toggleDialog.type)
        {
        case CustomToggleDialog.DialogType.dialog_touch_ID:
          appSettings.touchInput = toggleDialog.value;
          appSettings.commit(SettingsActivity.this);
          break;
        case CustomToggleDialog.DialogType.dialog_trails_ID:
          appSettings.planetTrails = toggleDialog.value;
          appSettings.commit(SettingsActivity.this);
          break;
        case CustomToggleDialog.DialogType.dialog_points_ID:
          appSettings.interpoints = toggleDialog.value;
          appSettings.commit(SettingsActivity.this);
          break;
        }
      }
      else if (dialog == planetsDialog)
      {
        // Stays at the marker set by the last planet item clicked, so the list always writes to
        // the field it was opened for.
        switch (planetSelectionType)
        {
        case planetsDialogType.dialog_cam_focus_ID:
          appSettings.cam_focus = selectedPlanet;
          appSettings.commit(SettingsActivity.this);
          break;
        case planetsDialogType.dialog_orb_focus_ID:
          appSettings.cam_orbit_focus = selectedPlanet;
          appSettings.commit(SettingsActivity.this);
          break;
        }
         
      }
      
  }
  @Override
  public boolean onTouch(View v, MotionEvent event) 
  {
    // Hands the event to the renderer and then to the gesture detector; returning true keeps the
    // view receiving the rest of each gesture after the first touch.
    previewRenderer.onTouch(v, event);
    gestureDetector.onTouchEvent(event);
    return true;
  }
  @Override
  public void onClick(View v) 
  {
    
    // Only the lite layout's buy button registers this listener.
    if (v.getId() == R.id.buyButton)
    {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      // A market: URI, which the platform passes to an installed store app to open this package's
      // listing.
      intent.setData(Uri.parse("market://details?id=com.ralnonix.solarlwp"));
      startActivity(intent);
    }
    
  }
}
