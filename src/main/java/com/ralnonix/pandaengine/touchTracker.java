/*
 * Records where a drag started and reports signed offsets from that point. start sets DRAG mode
 * and Stop returns to NONE. It also carries an array the caller stores and reads back by
 * reference.
 */
package com.ralnonix.pandaengine;

public class touchTracker {
	
	public static final int NONE = 0;
	public static final int DRAG = 1;

	float startx = 0f;
	float starty = 0f;
	
	public float accx = 0f;
	public float accy = 0f;


	public int mode = NONE;
	private float[] extStartVars;
	
	
	public touchTracker(){
		startx = 0.0f;
		starty = 0.0f;
		mode = NONE;
	}
	
	
	public void start(float xpos, float ypos){	
		startx = xpos;
		starty = ypos;	
		mode = DRAG;
	}
	
	public void setStartVars(float[] startVars){
		extStartVars = startVars;
	}
	
	public float[] getStartVars(){
		return extStartVars;
	}
	
	/**
	 * Positive when the current position is below the start, e.g. start 100 and current 80 give
	 * 20.
	 */
	public float xdistance(float currentpos)
	{
		return startx - currentpos;
	}
	
	public float ydistance(float currentpos)
	{
		return starty - currentpos;
	}
	
	public void Stop(){
		mode = NONE;
	}
}
