/*
 * Holds the planets, advances them each frame, and draws them in three passes with one shared
 * sphere mesh. First the textured surfaces, then additive atmosphere shells with depth writes off,
 * then optional trail lines. The GL winding, depth-mask and blend state changed along the way is
 * set back before renderAll returns. Two scratch matrices are reused by every pass, and the time
 * uniform comes from the last updateAll call.
 */
package com.ralnonix.solarlwp;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.ralnonix.pandaengine.mesh;
import com.ralnonix.pandaengine.shader;

import java.util.ArrayList;

public class PlanetManager {
	
	/**
	 * Locations of the atmosphere-only uniforms "c" and "p", found at construction since the
	 * shader class does not cache them.
	 */
	private int cHandle = 0; 
	private int pHandle = 0;
	
	/**
	 * Draw order in each pass follows list order.
	 */
	public ArrayList<AdvancedPlanet> planets = new ArrayList<AdvancedPlanet>();
	Settings appSettings = Settings.getSettings();
	
	public PlanetManager(mesh _planetMesh, shader _planetShader, shader _atmosphereShader, shader _trailShader)
	{
		this.planetMesh = _planetMesh;
		this.planetShader = _planetShader;
		this.atmosphereShader = _atmosphereShader;
		this.trailShader = _trailShader;
		
		// Needs a current GL context, as these are GL calls.
		this.cHandle = GLES20.glGetUniformLocation(this.atmosphereShader.programHandle, "c");
		this.pHandle = GLES20.glGetUniformLocation(this.atmosphereShader.programHandle, "p");
	}
	
	public void add(AdvancedPlanet ap){
		planets.add(ap);
	}
	
	public void remove(AdvancedPlanet ap){
		planets.remove(ap);
	}
	
	float lastUpdateTime = 0f;
	
	// Reused by every pass of every frame.
	private float[] MV_Matrix = new float[16];
	private float[] MVP_Matrix = new float[16];
	
	public void updateAll(float time_in_seconds){
		for(int i = 0; i < planets.size(); i++){
			planets.get(i).update(time_in_seconds);
		}
		
		lastUpdateTime = time_in_seconds;
	}
	
	public void renderAll(float[] viewMatrix, float[] projMatrix, float[] lightPos){
		
		GLES20.glUseProgram(planetShader.programHandle);
		
		// Java % keeps the sign of the dividend, so for positive time this lies in (-1, 0]; e.g. t
		// = 25 gives -2.5 % 1 = -0.5.
		GLES20.glUniform1f(planetShader.mTimeHandle, ((lastUpdateTime / -10f)) % 1.0f);
		GLES20.glUniform3f(planetShader.mLightPosHandle, lightPos[0], lightPos[1], lightPos[2]);
		
		// The buffer is rewound because glVertexAttribPointer reads from the buffer's current
		// position.
		planetMesh.verts.position(0);
        GLES20.glVertexAttribPointer(planetShader.mPositionHandle, 3, GLES20.GL_FLOAT, false,	0, planetMesh.verts);
        GLES20.glEnableVertexAttribArray(planetShader.mPositionHandle);
        
        // Pass in the texture coordinate information
		planetMesh.texCoords.position(0);
		GLES20.glVertexAttribPointer(planetShader.mTexCoordsHandle, 2, GLES20.GL_FLOAT, false, 0, planetMesh.texCoords);
		GLES20.glEnableVertexAttribArray(planetShader.mTexCoordsHandle);
		
		// Pass in the normals information
		planetMesh.normals.position(0);
		GLES20.glVertexAttribPointer(planetShader.mNormalHandle, 3, GLES20.GL_FLOAT, false, 0, planetMesh.normals);
		GLES20.glEnableVertexAttribArray(planetShader.mNormalHandle);

		// Attributes were set once above; per planet only the matrices and the two textures change
		// before each draw.
		for(int i = 0; i < planets.size(); i++){
		
		 // MV_Matrix holds view*model, sent as the model-view matrix, and MVP_Matrix
		 // projection*view*model.
		 Matrix.multiplyMM(MV_Matrix, 0, viewMatrix, 0, planets.get(i).modelMatrix, 0);
	     GLES20.glUniformMatrix4fv(planetShader.mMVMatrixHandle, 1, false, MV_Matrix, 0);
		 Matrix.multiplyMM(MVP_Matrix, 0, projMatrix, 0, MV_Matrix, 0);
		 GLES20.glUniformMatrix4fv(planetShader.mMVPMatrixHandle, 1, false, MVP_Matrix, 0);
		 
		 // The surface texture is on unit 0 and the clouds on unit 1; each sampler uniform is
		 // given its unit index, not a texture name.
		 GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		 GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, planets.get(i).textureName);
		 GLES20.glUniform1i(planetShader.mTextureHandle, 0);
			
		 GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		 GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, planets.get(i).cloudTextureName);
		 GLES20.glUniform1i(planetShader.mTexture2Handle, 1);
		 
		 GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, planetMesh.NumVerts);
		
		}
		
		// The front-face winding is flipped for the shells, depth writes are off so shells do not
		// hide later geometry, and the blend is additive (SRC_ALPHA, ONE).
		GLES20.glUseProgram(atmosphereShader.programHandle);
		GLES20.glFrontFace(GLES20.GL_CW);
		GLES20.glDepthMask(false);
		GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		
		GLES20.glUniform1f(cHandle, 0.4f);
		GLES20.glUniform1f(pHandle, 6.0f);
		
		planetMesh.verts.position(0);
        GLES20.glVertexAttribPointer(atmosphereShader.mPositionHandle, 3, GLES20.GL_FLOAT, false, 0, planetMesh.verts);
        GLES20.glEnableVertexAttribArray(atmosphereShader.mPositionHandle);
        
        planetMesh.normals.position(0);
		GLES20.glVertexAttribPointer(atmosphereShader.mNormalHandle, 3, GLES20.GL_FLOAT, false, 0, planetMesh.normals);
		GLES20.glEnableVertexAttribArray(atmosphereShader.mNormalHandle);
		
		// A planet with atmoscale 0 gets no shell. Zero density or the lite build skips the pass
		// entirely.
		for(int i = 0; (i < planets.size()) && (appSettings.atmosphere_density != 0) && (!appSettings.isLite(SLWPApplication.getAppContext())); i++){
			if(planets.get(i).atmoscale == 0.0f) continue;
			
			// The clone leaves the planet's own matrix unchanged. The extra scale multiplies the
			// planet's scale, e.g. atmoscale 1.2 gives a shell 20% larger.
			float[] atmoMatrix = planets.get(i).modelMatrix.clone();
			
			Matrix.scaleM(atmoMatrix, 0, planets.get(i).atmoscale, planets.get(i).atmoscale, planets.get(i).atmoscale);
			
			// Alpha is the density percentage as a fraction, e.g. 50 gives 0.5.
			GLES20.glUniform4f(atmosphereShader.mColourHandle, planets.get(i).atmosphereCol[0], planets.get(i).atmosphereCol[1], planets.get(i).atmosphereCol[2], (appSettings.atmosphere_density / 100.0f));
			
			Matrix.multiplyMM(MV_Matrix, 0, viewMatrix, 0, atmoMatrix, 0);
			GLES20.glUniformMatrix4fv(atmosphereShader.mMVMatrixHandle, 1, false, MV_Matrix, 0);
			
			Matrix.multiplyMM(MVP_Matrix, 0, projMatrix, 0, MV_Matrix, 0);
			GLES20.glUniformMatrix4fv(atmosphereShader.mMVPMatrixHandle, 1, false, MVP_Matrix, 0);

			GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, planetMesh.NumVerts);
			
		}
		
		// Normal winding is restored before the trails and for anything drawn after.
		GLES20.glFrontFace(GLES20.GL_CCW);
		
		// Trails are drawn while depth writes are still off from the atmosphere pass.
		if(appSettings.planetTrails && (!appSettings.isLite(SLWPApplication.getAppContext()))){
			
			GLES20.glUseProgram(trailShader.programHandle);
			
			for(int i = 0; i < planets.size(); i++){
				if(planets.get(i).trailMesh != null){
					planets.get(i).trailMesh.verts.position(0);
					GLES20.glVertexAttribPointer(trailShader.mPositionHandle, 3, GLES20.GL_FLOAT, false, 0, planets.get(i).trailMesh.verts);
			        GLES20.glEnableVertexAttribArray(trailShader.mPositionHandle);
			        
			        planets.get(i).trailMesh.texCoords.position(0);
					GLES20.glVertexAttribPointer(trailShader.mTexCoordsHandle, 2, GLES20.GL_FLOAT, false, 0, planets.get(i).trailMesh.texCoords);
			        GLES20.glEnableVertexAttribArray(trailShader.mTexCoordsHandle);
			        
			        // An identity model matrix is used because trail vertices are stored world
			        // positions, so the model-view matrix equals the view matrix.
			        float[] lineMatrix = new float[4*4];
					Matrix.setIdentityM(lineMatrix, 0);
					
					GLES20.glUniform4f(trailShader.mColourHandle, planets.get(i).atmosphereCol[0], planets.get(i).atmosphereCol[1], planets.get(i).atmosphereCol[2], 0.75f);
					
					Matrix.multiplyMM(MV_Matrix, 0, viewMatrix, 0, lineMatrix, 0);
					GLES20.glUniformMatrix4fv(trailShader.mMVMatrixHandle, 1, false, MV_Matrix, 0);
					
					Matrix.multiplyMM(MVP_Matrix, 0, projMatrix, 0, MV_Matrix, 0);
					GLES20.glUniformMatrix4fv(trailShader.mMVPMatrixHandle, 1, false, MVP_Matrix, 0);
				 
					// One connected line from the oldest sample to the newest.
					GLES20.glDrawArrays( GLES20.GL_LINE_STRIP, 0, planets.get(i).trailMesh.NumVerts );
				}
			}
		    
		    // Both branches restore depth writes and standard alpha blending, so drawing after
		    // this method runs with them.
		    GLES20.glDepthMask(true);
		    GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		    
        } else {
        	GLES20.glDepthMask(true);
        	GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }
	}
	
	
	private mesh planetMesh;
	private shader planetShader;
	private shader atmosphereShader;
	private shader trailShader;

}
