/*
 * Holds the wallpaper's tunable values in one process-wide instance and stores them in a private
 * SharedPreferences file. getSettings creates that instance on first use, and every caller then
 * shares its public fields. loadSharedPrefs overwrites every field from storage, and commit writes
 * every field back, so callers change fields first and then call commit. resetToDefault clears the
 * file and reloads it, so the fields take the fallback values given in loadSharedPrefs. Those
 * fallbacks differ from the field initializers: cam_rot_speed is 100 before any load and 20 after
 * a reset.
 */
package com.ralnonix.solarlwp;

import android.content.Context;
import android.content.SharedPreferences;

public class Settings
{
  private static final String SLWP_PREFS_NAME = "SATELLITE_LWP_SHAREDPREFERENCES";
  public int cam_rot_speed = 100;
  public int cam_orbit_dist = 100;
  public int cam_orbit_ecc = 100;
  public int cam_height = 100;
  public int time_modifier = 100;
  public int atmosphere_density = 35;
  public int cam_focus = 0;
  public int cam_orbit_focus = 0;
  public boolean topDown = false;
  public boolean touchInput = false;
  public boolean planetTrails = false;
  public boolean wireframe = false;
  public boolean greyscale = false;
  public boolean interpoints = true;
  
  /**
   * The single shared instance handed out by getSettings.
   */
  private static Settings lwpSettings;
  
  private Settings() {} // Prevent Loading via new()
  
  /**
   * Creates the instance on the first call and returns that same object on every later call, so
   * edits made through one reference are seen through all others.
   */
  public static Settings getSettings()
  {
    if (lwpSettings == null)
    {  
      lwpSettings = new Settings();
    }
    return lwpSettings;
  }
  
  /**
   * Writes every field in one editor, so a change to any single field needs only this one call;
   * commit() on the editor blocks until the write finishes.
   */
  public void commit(Context currentContext)
  {
    // We need an Editor object to make preference changes.
    SharedPreferences sp = currentContext.getSharedPreferences(SLWP_PREFS_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
       
    
    // The key is "interPoints", not the field name, and loadSharedPrefs must read the same key or
    // the value falls back to its default.
    editor.putBoolean("wireframe", wireframe);
    editor.putBoolean("greyscale", greyscale);
    editor.putBoolean("topDown", topDown);
    editor.putBoolean("touchInput", touchInput);
    editor.putBoolean("planetTrails", planetTrails);
    editor.putBoolean("interPoints", interpoints);
   
    editor.putInt("cam_rot_speed", cam_rot_speed);
    editor.putInt("cam_orbit_dist", cam_orbit_dist);
    editor.putInt("cam_orbit_ecc", cam_orbit_ecc);
    editor.putInt("cam_height", cam_height);
    
    editor.putInt("cam_focus", cam_focus);
    editor.putInt("cam_orbit_focus", cam_orbit_focus);

    editor.putInt("atmosphere_density", atmosphere_density);
    editor.putInt("time_modifier", time_modifier);
    
    editor.commit(); // applies changes
  }

  /**
   * Each getter's second argument is used when the key is absent, as on first run or after
   * resetToDefault clears the file.
   */
  public void loadSharedPrefs(Context currentContext)
  {
    SharedPreferences sp = currentContext.getSharedPreferences(SLWP_PREFS_NAME, Context.MODE_PRIVATE);
     
    wireframe = sp.getBoolean("wireframe", false);
    greyscale = sp.getBoolean("greyscale", false);
    topDown = sp.getBoolean("topDown", false);
    // When no value is stored this yields true, although the field initializer is false.
    touchInput = sp.getBoolean("touchInput", true);
    planetTrails = sp.getBoolean("planetTrails", true);
    interpoints = sp.getBoolean("interPoints", true);
    cam_rot_speed = sp.getInt("cam_rot_speed", 20);
    cam_orbit_dist = sp.getInt("cam_orbit_dist", 30);
    cam_orbit_ecc = sp.getInt("cam_orbit_ecc", 100);
    cam_height = sp.getInt("cam_height", 30);
    cam_focus = sp.getInt("cam_focus", 0);
    cam_orbit_focus = sp.getInt("cam_orbit_focus", 0);
    atmosphere_density = sp.getInt("atmosphere_density", 35);
    time_modifier = sp.getInt("time_modifier", 100);
  }
  
  /**
   * Checks the package name without regard to case, so any package whose name contains "lite" in
   * any casing counts as the lite build.
   */
  public boolean isLite(Context currentContext)
  {
    return currentContext.getPackageName().toLowerCase().contains("lite");
  }
  
  public void resetToDefault(Context currentContext)
  {
    // We need an Editor object to make preference changes.
    SharedPreferences sp = currentContext.getSharedPreferences(SLWP_PREFS_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    
    // Removes every key, so the reload below takes the fallback from each getter in
    // loadSharedPrefs.
    editor.clear();
    editor.commit();
    
    loadSharedPrefs(currentContext);
  }
}
