/*
 * A dialog for editing an integer setting with a seek bar whose progress is stored as an offset
 * from minvalue. The caller sets the constraints, value and type, shows the dialog, and reads
 * currentValue once it closes. OK stores the bar's value, while Cancel, or closing without a
 * button, restores the initial value. The label text depends on the dialog type and is refreshed
 * from the progress.
 */
package com.ralnonix.solarlwp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

public class CustomSeekBarDialog extends Dialog implements SeekBar.OnSeekBarChangeListener, View.OnClickListener  {
	  
	  TextView SettingText;
	  SeekBar ValueBar;
	  Button OkButton;
	  Button CancelButton;
	  
	  int type = 0;
	  /**
	   * The result the caller reads; it is written only by OK, Cancel or onStop.
	   */
	  int currentValue = 0;
	  int initvalue = 0;
	  int minvalue = 1;
	  boolean buttonPressed = false;
	  

	    
	    
	    
	    public CustomSeekBarDialog(Context ViewContext) {
	            super(ViewContext);
	            // The context must be an Activity, or this cast throws ClassCastException.
	            setOwnerActivity((Activity) ViewContext);
	            initSeekBarDialog();
	    }
	    
	    private void initSeekBarDialog() {
	            // The layout must be set before the findViewById calls, or they find no views.
	            setContentView(R.layout.seekbar_dialog);
	            
	            SettingText = findViewById(R.id.DialogSettingText);
	            ValueBar = findViewById(R.id.DialogSettingBar);
	            ValueBar.setOnSeekBarChangeListener(this);
	            OkButton = findViewById(R.id.DialogSettingOkButton);
	            OkButton.setOnClickListener(this);
	            CancelButton = findViewById(R.id.DialogSettingCancelButton);
	            CancelButton.setOnClickListener(this);
	    }
	    
	    public void setDialogType(int type){
	    	this.type = type;
	    	if(ValueBar != null){
	    		// Re-runs the label logic at once, so the text matches the new type without
	    		// waiting for a progress change.
	    		onProgressChanged(ValueBar, ValueBar.getProgress(), false);
	    	}
	    }
	    
	    /**
	     * Progress is derived from the current minvalue, so call setConstraints first. initvalue
	     * is what Cancel, or closing without a button, restores. Starts a new edit with no button
	     * pressed.
	     */
	    public void setValue(int val){
	    	if(ValueBar != null){
	    		// For example, with min -100 and val 50 the progress becomes 150.
	    		ValueBar.setProgress(val - minvalue);
	    	}
	    	initvalue = val;
	    	buttonPressed = false;
	    }
	    
	    public void setConstraints(int min, int max){
	    	minvalue = min;
	    	// The bar covers 0 to max - min, e.g. min -100 and max 100 give 200 steps.
	    	ValueBar.setMax(max - minvalue);
	    }
	    
	    public void onStop(){
	    	if(!buttonPressed){
	    		//revert back to original
	    		currentValue = initvalue;
	    	}
	    }
        @Override
        public void onClick(View v) {
                // Converts progress back to a value, e.g. progress 150 with min -100 gives 50.
                if (v == OkButton) {
                    //save all user settings and exit
                	currentValue = ValueBar.getProgress() + minvalue;
                	
                }
                if (v == CancelButton) {
                    //cancel setup and exit;
                    currentValue = initvalue;
                }
                
                // The flag is set before dismiss, so the onStop that follows dismissal keeps the
                // chosen value instead of reverting.
                buttonPressed = true;
                dismiss();
        }
        
        @Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			switch(type){
        	// The sign chooses the direction word and the magnitude is shown, e.g. a value of -30
        	// reads "Anticlockwise: 30%".
        	case DialogType.dialog_cam_speed_ID: SettingText.setText("Camera Orbit Speed "  + ((minvalue + progress) < 0 ? "Anticlockwise" : "Clockwise")  + ": " + Math.abs(minvalue + progress) + "%");
        	break;
        	case DialogType.dialog_cam_orbit_ID: SettingText.setText("Camera Orbit Distance: " + (minvalue + progress) + "%");
        	break;
        	case DialogType.dialog_cam_orbit_ecc_ID: SettingText.setText("Camera Orbit Eccentricity (Variance) : " + (minvalue + progress) + " %" );
        	break;
        	case DialogType.dialog_cam_height_ID: SettingText.setText("Camera Height: " + (minvalue + progress) + "%");
        	break;
        	case DialogType.dialog_atmos_density_ID: SettingText.setText("Planet Atmosphere Density : " + (minvalue + progress) + " %" );
        	break;
        	case DialogType.dialog_time_modifier_ID: SettingText.setText("Time Speed : " + (minvalue + progress) + " %" );
        	break;
        	// Reached for type 0 when setDialogType was never called, or for any ID not listed.
        	default:  SettingText.setText("Dialog Type Not Defined! " + (minvalue + progress));
        	break;
        	}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
		}
        
        
       
  
        	
        
        /**
         * IDs matched by onProgressChanged; the values must stay distinct compile-time constants
         * to be switch labels.
         */
        class DialogType{
        	
        	static final int dialog_cam_speed_ID = 1;
        	static final int dialog_cam_orbit_ID = 2;
        	static final int dialog_cam_orbit_ecc_ID = 3;
        	static final int dialog_cam_height_ID = 4;
        	static final int dialog_atmos_density_ID = 5;
        	static final int dialog_time_modifier_ID = 6;
        }
        
}
