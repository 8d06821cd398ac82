package com.ralnonix.solarlwp;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ralnonix.pandaengine.mesh;
import com.ralnonix.pandaengine.shader;
import com.ralnonix.pandaengine.touchTracker;
import com.ralnonix.pandaengine.vector3;

import java.io.IOException;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the solar system: the planets of R.array.planets through PlanetManager, seen from a camera
 * that orbits one planet and looks at another, plus an optional field of floating stars. Every
 * frame reads the Settings singleton, so a saved change shows at once.
 */
public class SolarLWPRenderer implements GLSurfaceView.Renderer, View.OnTouchListener {
	
	/**
	 * Surface textures, one per R.array.planets entry, in its order. Only Earth has clouds; the
	 * others share one transparent cloud texture.
	 */
	private static final int[] PLANET_TEXTURES = {R.raw.colmap_sun2, R.raw.colmap_mercury, R.raw.colmap_venus,
		R.raw.colmap_earth, R.raw.colmap_mars, R.raw.colmap_jupiter, R.raw.colmap_saturn, R.raw.colmap_uranus,
		R.raw.colmap_neptune, R.raw.colmap_pluto};
	
	/**
	 * Per planet, in the same order: scale, orbit distance, orbit speed (degrees a scene second),
	 * rotation speed, atmosphere colour (r, g, b). The Sun sits still at the centre; its scale 2
	 * makes a radius of 10, which shader_planet_fs treats as self-lit.
	 */
	private static final float[][] PLANET_DIMENSIONS = {
		{2.0f,   0f,  0f,  20f, 1.0f, 0.6f, 0.1f},
		{0.3f,  18f, 40f,  30f, 0.6f, 0.6f, 0.6f},
		{0.5f,  26f, 30f,  25f, 0.9f, 0.8f, 0.5f},
		{0.5f,  34f, 24f, 100f, 0.4f, 0.6f, 1.0f},
		{0.4f,  42f, 18f,  95f, 1.0f, 0.4f, 0.3f},
		{1.2f,  58f, 10f, 200f, 0.9f, 0.7f, 0.5f},
		{1.0f,  74f,  7f, 180f, 0.9f, 0.8f, 0.6f},
		{0.8f,  88f,  5f, 140f, 0.5f, 0.9f, 0.9f},
		{0.8f, 100f,  4f, 150f, 0.3f, 0.4f, 1.0f},
		{0.2f, 110f,  3f,  60f, 0.7f, 0.6f, 0.5f}};
	
	private static final float DEGS_TO_RADIANS = (float) (Math.PI / 180);
	private static final int SPHERE_STACKS = 16;
	private static final int SPHERE_SLICES = 24;
	private static final int STAR_COUNT = 200;
	
	private final Context context;
	/**
	 * The renderer holds the shared singleton itself, not a copy, so every frame sees the latest
	 * saved values.
	 */
	Settings appSettings = Settings.getSettings();
	
	PlanetManager planetManager;
	private shader pointShader;
	mesh stars;
	
	float[] viewMatrix = new float[16];
	float[] projectionMatrix = new float[16];
	private float[] lightPos = new float[4];
	private float[] sunPosition = {0f, 0f, 0f, 1f};
	private float[] MVP_Matrix = new float[16];
	
	/**
	 * Set at construction, so scene time counts from when the renderer was made, not from when the
	 * surface was created.
	 */
	private final long startTime = SystemClock.uptimeMillis();
	
	private touchTracker touch = new touchTracker();
	/** Camera angle (degrees) and height added by dragging. */
	float touchAngle = 0f;
	float touchHeight = 0f;
	
	public SolarLWPRenderer(Context _context){
		this.context = _context;
	}
	
	@Override
	public void onSurfaceCreated(GL10 unused, EGLConfig config){
		GLES20.glClearColor(0f, 0f, 0f, 1f);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		// With GL's default counter-clockwise front faces, this hides the inside of each sphere,
		// because buildSphere winds its triangles counter-clockwise from outside.
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		// Alpha blending lets transparent textures, such as the shared empty cloud layer, show
		// what lies behind them.
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		Resources res = context.getResources();
		shader planetShader, atmosphereShader, lineShader;
		try {
			planetShader = shader.getShaderFromRaw(R.raw.shader_planet_vs, R.raw.shader_planet_fs, res);
			atmosphereShader = shader.getShaderFromRaw(R.raw.shader_atmosphere_vs, R.raw.shader_atmosphere_fs, res);
			lineShader = shader.getShaderFromRaw(R.raw.shader_line_vs, R.raw.shader_line_fs, res);
			pointShader = shader.getShaderFromRaw(R.raw.shader_point_vs, R.raw.shader_point_fs, res);
		} catch (IOException e) {
			// onSurfaceCreated cannot throw a checked exception, so the IOException is wrapped.
			throw new RuntimeException("Error reading shader.", e);
		}
		
		planetManager = new PlanetManager(buildSphere(), planetShader, atmosphereShader, lineShader);
		String[] names = res.getStringArray(R.array.planets);
		// Loaded once and shared by every planet that has no clouds of its own.
		int noClouds = loadTexture(res, R.raw.transparent);
		// i indexes both tables, so R.array.planets may hold at most ten names; any more would
		// overrun them.
		for(int i = 0; i < names.length; i++){
			float[] d = PLANET_DIMENSIONS[i];
			int clouds = (PLANET_TEXTURES[i] == R.raw.colmap_earth) ? loadTexture(res, R.raw.colmap_earth_clouds) : noClouds;
			AdvancedPlanet planet = new AdvancedPlanet(loadTexture(res, PLANET_TEXTURES[i]), clouds, d[0]);
			// The table's columns are passed out of order: orbit speed, then orbit distance, then
			// rotation speed.
			planet.initOrbitDimensions(d[2], d[1], d[3]);
			planet.atmosphereCol = new float[]{d[4], d[5], d[6], 1f};
			planetManager.add(planet);
		}
		
		// A fixed field of points on a shell around the whole system.
		Random random = new Random(1);
		// The fixed seed gives the same star field on every run and in every renderer.
		float[] starPositions = new float[STAR_COUNT * 3];
		for(int i = 0; i < starPositions.length; i += 3){
			vector3 star = new vector3(random.nextFloat() - 0.5f, random.nextFloat() - 0.5f, random.nextFloat() - 0.5f);
			// Each point is scaled to a length of 300 to 500. For example, (0.3, 0.4, 0) has
			// length 0.5, and at radius 400 it becomes (240, 320, 0).
			star.multiply((300f + random.nextFloat() * 200f) / (float) Math.sqrt(star.x * star.x + star.y * star.y + star.z * star.z));
			starPositions[i] = star.x;
			starPositions[i + 1] = star.y;
			starPositions[i + 2] = star.z;
		}
		// 600 floats, so 200 vertices.
		stars = new mesh(starPositions, null, null, starPositions.length);
	}
	
	@Override
	public void onSurfaceChanged(GL10 unused, int width, int height){
		GLES20.glViewport(0, 0, width, height);
		// A 45-degree vertical field, with near and far planes at 1 and 1000, so stars out to 500
		// stay inside the far plane.
		Matrix.perspectiveM(projectionMatrix, 0, 45f, (float) width / height, 1f, 1000f);
	}
	
	@Override
	public void onDrawFrame(GL10 unused){
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		
		float elapsed = (SystemClock.uptimeMillis() - startTime) / 1000f;
		// time_modifier is a percentage of real time: 100 runs the scene at real time, and 300
		// gives three scene seconds a second.
		planetManager.updateAll(elapsed * appSettings.time_modifier / 100f);
		
		// The camera circles the orbit focus planet, nearer and further around the circle by the
		// eccentricity; a negative speed turns it the other way.
		float angle = (elapsed * appSettings.cam_rot_speed * 0.3f + touchAngle) * DEGS_TO_RADIANS;
		// The angle moves at cam_rot_speed × 0.3 degrees a second; 20 gives 6 degrees, one lap a
		// minute. With cam_orbit_dist 10 and cam_orbit_ecc 100, the base distance is 30, and it
		// swings between 15 and 45.
		float distance = (15f + appSettings.cam_orbit_dist * 1.5f) * (1f + (appSettings.cam_orbit_ecc / 200f) * (float) Math.sin(angle));
		// cam_orbit_focus and cam_focus index planets, so they must lie below its size.
		float[] centre = planetManager.planets.get(appSettings.cam_orbit_focus).position;
		vector3 eye = vector3.add(new vector3(centre[0], centre[1], centre[2]),
				new vector3((float) Math.cos(angle) * distance, appSettings.cam_height * 0.5f + touchHeight, (float) Math.sin(angle) * distance));
		float[] target = planetManager.planets.get(appSettings.cam_focus).position;
		Matrix.setLookAtM(viewMatrix, 0, eye.x, eye.y, eye.z, target[0], target[1], target[2], 0f, 1f, 0f);
		
		// The light is the Sun, the first planet, in eye space.
		System.arraycopy(planetManager.planets.get(0).position, 0, sunPosition, 0, 3);
		// Only x, y and z were copied, so w stays 1 and the Sun is moved as a point, not as a
		// direction.
		Matrix.multiplyMV(lightPos, 0, viewMatrix, 0, sunPosition, 0);
		
		planetManager.renderAll(viewMatrix, projectionMatrix, lightPos);
		
		if(appSettings.interpoints){
			GLES20.glUseProgram(pointShader.programHandle);
			// glVertexAttribPointer reads from the buffer's current position, so it is rewound
			// first.
			stars.verts.position(0);
			GLES20.glVertexAttribPointer(pointShader.mPositionHandle, 3, GLES20.GL_FLOAT, false, 0, stars.verts);
			GLES20.glEnableVertexAttribArray(pointShader.mPositionHandle);
			GLES20.glUniform4f(pointShader.mColourHandle, 1f, 1f, 1f, 1f);
			// Stars have no model transform, so projection × view is the whole MVP.
			Matrix.multiplyMM(MVP_Matrix, 0, projectionMatrix, 0, viewMatrix, 0);
			GLES20.glUniformMatrix4fv(pointShader.mMVPMatrixHandle, 1, false, MVP_Matrix, 0);
			GLES20.glDrawArrays(GLES20.GL_POINTS, 0, stars.NumVerts);
		}
	}
	
	/**
	 * A drag turns the camera around its orbit and moves it up or down, from where the drag
	 * started.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event){
		if(appSettings.touchInput){
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				touch.start(event.getX(), event.getY());
				// The angle and height at touch-down are kept, so each move sets an offset from
				// the drag's start instead of adding up.
				touch.setStartVars(new float[]{touchAngle, touchHeight});
				break;
			case MotionEvent.ACTION_MOVE:
				if(touch.mode == touchTracker.DRAG){
					// 0.5 degrees per unit of horizontal travel, and 0.1 height units per unit of
					// vertical travel.
					touchAngle = touch.getStartVars()[0] + touch.xdistance(event.getX()) * 0.5f;
					touchHeight = touch.getStartVars()[1] + touch.ydistance(event.getY()) * 0.1f;
				}
				break;
			case MotionEvent.ACTION_UP:
				touch.Stop();
				break;
			}
		}
		// The gesture is consumed even when touch input is off, so the view keeps sending its
		// later events here.
		return true;
	}
	
	/**
	 * A unit UV sphere as separate triangles, counter-clockwise seen from outside; the normals
	 * are the positions.
	 */
	private mesh buildSphere(){
		// 16 stacks × 24 slices × 6 = 2304 vertices, which is 6912 position floats.
		int vertexCount = SPHERE_STACKS * SPHERE_SLICES * 6;
		float[] verts = new float[vertexCount * 3];
		float[] texCoords = new float[vertexCount * 2];
		int v = 0, t = 0;
		for(int i = 0; i < SPHERE_STACKS; i++){
			for(int j = 0; j < SPHERE_SLICES; j++){
				// Each stack-slice cell is two triangles.
				int[][] corners = {{i, j}, {i + 1, j + 1}, {i + 1, j}, {i, j}, {i, j + 1}, {i + 1, j + 1}};
				for(int[] corner : corners){
					float theta = (float) Math.PI * corner[0] / SPHERE_STACKS;
					// The last slice reaches phi 2π and u 1. Positions on the seam therefore
					// repeat with u 0 and u 1, so the texture does not wrap back across one cell.
					float phi = 2f * (float) Math.PI * corner[1] / SPHERE_SLICES;
					verts[v++] = (float) (Math.sin(theta) * Math.cos(phi));
					verts[v++] = (float) Math.cos(theta);
					verts[v++] = (float) (Math.sin(theta) * Math.sin(phi));
					texCoords[t++] = (float) corner[1] / SPHERE_SLICES;
					// v follows the stack, so v is 0 at the top pole, where y is 1.
					texCoords[t++] = (float) corner[0] / SPHERE_STACKS;
				}
			}
		}
		return new mesh(verts, texCoords, verts, verts.length);
	}
	
	private int loadTexture(Resources res, int resourceId){
		int[] textureHandle = new int[1];
		GLES20.glGenTextures(1, textureHandle, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle[0]);
		// A linear min filter with no mipmaps. The default min filter needs mipmaps, and without
		// them the texture would be incomplete.
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		Bitmap bitmap = BitmapFactory.decodeStream(res.openRawResource(resourceId));
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		// texImage2D has already copied the pixels to GL, so the bitmap can go.
		bitmap.recycle();
		return textureHandle[0];
	}
}
