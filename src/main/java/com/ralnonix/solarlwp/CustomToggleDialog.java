/*
 * A dialog for a boolean setting shown as a checkbox. The caller sets the value and type, shows
 * it, and reads value once it closes. Ticking the box updates value at once, OK confirms the box
 * state, and Cancel, or closing without a button, restores the initial value. The checkbox label
 * depends on the dialog type.
 */
package com.ralnonix.solarlwp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

public class CustomToggleDialog extends Dialog implements View.OnClickListener  {
	  
	  CheckBox ToggleBox;
	  
	  Button OkButton;
	  Button CancelButton;
	  
	  int type = 0;
	  private boolean initValue = false;
	  /**
	   * The result the caller reads; it follows the box while the dialog is open and may be
	   * reverted on close.
	   */
	  boolean value = false;
	  boolean buttonPressed = false;
	  

	    
	    
	    
	    public CustomToggleDialog(Context ViewContext) {
	            super(ViewContext);
	            setOwnerActivity((Activity) ViewContext);
	            initToggleDialog();
	    }
	    
	    private void initToggleDialog() {
	            setContentView(R.layout.toggle_dialog);
	            
	            ToggleBox = findViewById(R.id.DialogCheckBox);
	            ToggleBox.setOnClickListener(this);
	            OkButton = findViewById(R.id.DialogSettingOkButton);
	            OkButton.setOnClickListener(this);
	            CancelButton = findViewById(R.id.DialogSettingCancelButton);
	            CancelButton.setOnClickListener(this);
	    }
	    
	    public void setDialogType(int type){
	    	this.type = type;
	    	// Refreshes the label now, so the text matches the new type.
	    	this.update();
	    }
	    
	    /**
	     * Sets the current value, the restore value and the box together, and starts a new edit
	     * with no button pressed.
	     */
	    public void setValue(boolean val){
	    	value = val;
	    	initValue = val;
	    	ToggleBox.setChecked(val);
	    	buttonPressed = false;
	    }
	    
	    
	    public void onStop(){
	    	if(!buttonPressed){
	    		//revert back to original
	    		value = initValue;
	    	}
	    }
        @Override
        public void onClick(View v) {
                if (v == OkButton) {
                    //save all user settings and exit
                	value = ToggleBox.isChecked();
                	finalButtonPressed();
                }
                if (v == CancelButton) {
                    //cancel setup and exit;
                    value = initValue;
                    finalButtonPressed();
                }
                // Live update only; it does not dismiss or set buttonPressed, so a later Cancel or
                // plain close still reverts it.
                if (v == ToggleBox) {
                    //toggle and only toggle!
                	value = ToggleBox.isChecked();
                }
          
        }
        
        /**
         * The flag is set before dismiss, so the onStop that follows dismissal keeps value instead
         * of restoring initValue.
         */
        void finalButtonPressed(){
        	buttonPressed = true;
        	dismiss();
        }
        
        public void update(){
        	switch(type){
        	case DialogType.dialog_touch_ID: ToggleBox.setText("Enable Touch Input");
        	break;
        	case DialogType.dialog_trails_ID: ToggleBox.setText("Enable Planet Trails");
        	break;
        	case DialogType.dialog_points_ID: ToggleBox.setText("Enable Floating Stars");
        	break;
        	// The vertical, wireframe and greyscale IDs have no case and end up here too.
        	default:  ToggleBox.setText("Dialog Type Not Defined! ");
        	break;
        	}
        }
        
        class DialogType{
        	static final int dialog_vertical_ID = 6;
        	static final int dialog_touch_ID = 7;
        	static final int dialog_trails_ID = 8;
        	static final int dialog_wireframe_ID = 9;
        	static final int dialog_greyscale_ID = 10;
        	static final int dialog_points_ID = 11;
        }
        
}
