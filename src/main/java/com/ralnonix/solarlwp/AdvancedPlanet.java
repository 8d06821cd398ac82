/*
 * Moves one planet on a circular orbit in the x-z plane and spins it about its own y axis,
 * rebuilding its model matrix on each update. When trails are enabled in Settings, it samples the
 * position about every half second into a bounded list and rebuilds a line mesh from it.
 * PlanetManager reads the matrix, textures, colours and trail mesh to draw the planet.
 */
package com.ralnonix.solarlwp;

import android.opengl.Matrix;
import android.util.FloatMath;

import com.ralnonix.pandaengine.mesh;

import java.util.ArrayList;

public class AdvancedPlanet {
	
	int textureName;
	int cloudTextureName = 0;
	
	/**
	 * Rebuilt from identity on each update: translate to the orbit position, then rotate about y,
	 * then scale.
	 */
	float[] modelMatrix = new float[4*4];
	
	public float[] position = new float[3];
	float[] rotation = new float[3]; //rotation along each axis (x,y,z) in Euler angles (degrees)
	public float[] atmosphereCol = new float[]{1f, 1f, 1f, 1f};
	public float[] atmosphereFadeCol = new float[]{1f, 1f, 1f, 0.5f};
	private float scale = 1f;
	public float atmoscale = 1.2f;
	
	public float orbitDistance = 50.0f;
	public float orbitSpeed = 15.0f;
	public float rotationSpeed = 100f;
	
	/**
	 * Flat x, y, z triples of sampled positions, oldest first.
	 */
	public ArrayList<Float> trailPositions = new ArrayList<Float>();
	float trailTime = 0f;
	mesh trailMesh;
	
	private final static float DEGS_TO_RADIANS = (float) (Math.PI / 180);
	
	/**
	 * The stored scale is five times the argument. The trail starts as a single point at the
	 * origin, with fade 0.
	 */
	public AdvancedPlanet(int _textureName, int _cloudTextureName, float Scale){
		this.textureName = _textureName;
		this.cloudTextureName = _cloudTextureName;
		float[] zero = {0,0,0};
		trailMesh = new mesh(zero, new float[2], null, 3);
		scale = 5.0f * Scale;
	}
	
	float lastUpdateTime = 0f;
	
	public void update(float time_in_seconds){
		
		Matrix.setIdentityM(modelMatrix, 0);
		
		// The angle in degrees is -orbitSpeed times time. For example, speed 15 at t = 6 gives
		// -90°, so x = 0 and z = -50 at distance 50; position[1] is not touched here.
		position[0] = FloatMath.cos(-this.orbitSpeed * (time_in_seconds) * DEGS_TO_RADIANS) * this.orbitDistance;
		position[2] = FloatMath.sin(-this.orbitSpeed * (time_in_seconds) * DEGS_TO_RADIANS) * this.orbitDistance;
		

		
		Matrix.translateM(modelMatrix, 0, position[0], position[1], position[2]);
		
		//compute rotation
		
		rotation[0] = this.rotationSpeed * time_in_seconds;

		Matrix.rotateM(modelMatrix, 0, rotation[0], 0f, 1.0f, 0.0f);
		
		Matrix.scaleM(modelMatrix, 0, scale, scale, scale);
		
		// trailTime starts at 0, so the first sample is taken once time passes 0.5 s, then again
		// each time more than 0.5 s has passed since the last.
		if((Settings.getSettings().planetTrails) && (time_in_seconds > (trailTime + 0.5f))){
			buildTrail();
			trailTime = time_in_seconds;
		}
		
		lastUpdateTime = time_in_seconds;
		
	}
	
	private void buildTrail(){
		for(int i = 0; i < 3; i++){
			trailPositions.add(position[i]);
		}
		
		// The cap is 360 floats, which is 120 points; triples are added whole and 360 divides by
		// 3, so removing from the front keeps x, y, z aligned.
		while(trailPositions.size() > (60 * 6)){
			trailPositions.remove(0);
		}
		
		//build trail mesh
		
		float[] trails = new float[trailPositions.size()];
		float[] trailsAlpha = new float[(trailPositions.size() / 3) * 2];
		
		for( int j = 0; j < trails.length; j++){
			trails[j] = trailPositions.get(j);
			
			// Only the first of each pair is set: point index over point count. For 120 points,
			// the oldest gets 0 and the newest 119/120; the second slot stays 0.
			trailsAlpha[((j / 3) * 2)] = (((float)(j / 3)) / (trailPositions.size() / 3));
		}
		
		trailMesh = null;
		trailMesh = new mesh(trails, trailsAlpha, null, trailPositions.size());
		
	}
	
	public void initOrbitDimensions(float _orbitSpeed, float _orbitDistance, float _rotationSpeed){
		this.orbitSpeed = _orbitSpeed;
		this.orbitDistance = _orbitDistance;
		this.rotationSpeed = _rotationSpeed;
	}

}
