/*
 * Compiles a vertex and a fragment shader from GLSL source, links them into one GL program, and
 * caches the program handle and the locations of a fixed set of attribute and uniform names in
 * public fields. Renderers read these fields and pass them to GLES20 calls. The static factory
 * reads both sources from raw resources before building the program. Any create, compile or link
 * failure releases what was created and throws a RuntimeException, so a constructed instance
 * always holds a nonzero program.
 */
package com.ralnonix.pandaengine;

import android.content.res.Resources;
import android.opengl.GLES20;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class shader {
   
    /**
     * Linked program handle, passed to glUseProgram by renderers; never 0 once the constructor
     * returns.
     */
    public int programHandle;

	/**
	 * Each location is looked up once after linking; GL returns -1 for a name that is not an
	 * active attribute or uniform in this program.
	 */
	public int mMVPMatrixHandle;
	public int mMVMatrixHandle;
	public int mPositionHandle;
	public int mTexCoordsHandle;
	public int mNormalHandle;
	public int mTextureHandle;
	public int mTexture2Handle;
	public int mTimeHandle;
	public int mScaleHandle;
	public int mColourHandle;
	public int mFadeColourHandle;
	public int mLightPosHandle;
	public int mEyePosHandle;
	public int mHueHandle;
	boolean functional = true;
	
    /** This is a handle to our vertex shader. */
    int vertexShaderHandle = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);

    /** This is a handle to our fragment shader. */
    int fragmentShaderHandle;
   
    /**
     * The field initializer above calls glCreateShader before this body runs, so a GL context must
     * be current on the calling thread when constructing.
     */
    public shader(String VertexShaderString, String FragmentShaderString){

    // glCreateShader returns 0 on failure, in which case compilation is skipped and the check
    // below throws.
    if (vertexShaderHandle != 0) 
    {   
        // Pass in the shader source.
        GLES20.glShaderSource(vertexShaderHandle, VertexShaderString);

        // Compile the shader.
        GLES20.glCompileShader(vertexShaderHandle);

        // Get the compilation status.
        final int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(vertexShaderHandle, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        
        // If the compilation failed, delete the shader.
        
        if (compileStatus[0] == 0) 
        {
            // The info log is read before the shader is deleted, because deleting it discards the
            // log.
            Log.d("vertex Shader errors:",GLES20.glGetShaderInfoLog(vertexShaderHandle));
            GLES20.glDeleteShader(vertexShaderHandle);
            vertexShaderHandle = 0;
        }
    }

    // This catches both a failed create and a failed compile, since both leave the handle at 0.
    if (vertexShaderHandle == 0)
    {   
        throw new RuntimeException("Error creating vertex shader.");
    }    
    
    fragmentShaderHandle = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
    
    if (fragmentShaderHandle != 0) 
    {   
        // Pass in the shader source.
        GLES20.glShaderSource(fragmentShaderHandle, FragmentShaderString);

        // Compile the shader.
        GLES20.glCompileShader(fragmentShaderHandle);

        // Get the compilation status.
        final int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(fragmentShaderHandle, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        
        // If the compilation failed, delete the shader.
        
        if (compileStatus[0] == 0) 
        {
            Log.d("Fragment Shader errors:",GLES20.glGetShaderInfoLog(fragmentShaderHandle));
   
            GLES20.glDeleteShader(fragmentShaderHandle);
            fragmentShaderHandle = 0;
        }
    }

    // The already compiled vertex shader is deleted first so it is not left allocated when the
    // fragment stage fails.
    if (fragmentShaderHandle == 0)
    {    	
        GLES20.glDeleteShader(vertexShaderHandle);
        throw new RuntimeException("Error creating fragment shader.");
    }  
    
    programHandle = GLES20.glCreateProgram();
    
    if (programHandle != 0) 
    {   
        // Bind the vertex shader to the program.
        GLES20.glAttachShader(programHandle, vertexShaderHandle);            

        // Bind the fragment shader to the program.
        GLES20.glAttachShader(programHandle, fragmentShaderHandle);
        
        // Link the two shaders together into a program.
        GLES20.glLinkProgram(programHandle);

        // Get the link status.
        final int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(programHandle, GLES20.GL_LINK_STATUS, linkStatus, 0);

        // If the link failed, delete the program.
        if (linkStatus[0] == 0) 
        {   
            GLES20.glDeleteProgram(programHandle);
            programHandle = 0;
        }
    }

    // Both shaders are released before throwing on a failed create or link.
    if (programHandle == 0)
    {
        GLES20.glDeleteShader(vertexShaderHandle);
        GLES20.glDeleteShader(fragmentShaderHandle);
        throw new RuntimeException("Error creating program.");
    }
    
    // Look up attribute and uniform locations.
    
    mMVPMatrixHandle = GLES20.glGetUniformLocation(programHandle, "u_MVPMatrix");
    mMVMatrixHandle = GLES20.glGetUniformLocation(programHandle, "u_ModelViewMatrix");
    // Attribute names use glGetAttribLocation and the rest use glGetUniformLocation; a shader that
    // leaves some name out just gets -1 for that field.
    mPositionHandle = GLES20.glGetAttribLocation(programHandle, "a_Position");
    
    mTexCoordsHandle = GLES20.glGetAttribLocation(programHandle, "a_texCoords");
    mNormalHandle = 	GLES20.glGetAttribLocation(programHandle, "a_Normal");
    mTextureHandle = GLES20.glGetUniformLocation(programHandle, "u_texId");
    mTexture2Handle = GLES20.glGetUniformLocation(programHandle, "u_texId2");
    mTimeHandle =  GLES20.glGetUniformLocation(programHandle , "time");
	mScaleHandle =  GLES20.glGetUniformLocation(programHandle , "scale");
	mColourHandle = GLES20.glGetUniformLocation(programHandle, "colour");
	mFadeColourHandle = GLES20.glGetUniformLocation(programHandle, "fadeCol");
	mLightPosHandle = GLES20.glGetUniformLocation(programHandle, "lightPos");
	mEyePosHandle = GLES20.glGetUniformLocation(programHandle, "eyePos");
	mHueHandle = GLES20.glGetUniformLocation(programHandle, "hue");
  
    };
    
    /**
     * Both files are read fully before any GL work, so an IOException propagates without creating
     * GL objects.
     */
    public static shader getShaderFromRaw(int vs_id, int fs_id, Resources res) throws IOException
    {
    	String vs = readRawTextFile(vs_id, res);
    	String fs = readRawTextFile(fs_id, res);
 
    	return new shader(vs, fs);
    }
    
    /**
     * Each line is appended with "\n", so line endings become "\n" and the result always ends with
     * one; an empty resource gives an empty string.
     */
    private static String readRawTextFile(int file_id, Resources res) throws IOException
    {
    	String contents = "";
    	InputStream inputstream = res.openRawResource(file_id);
    	
        BufferedReader in = 
                new BufferedReader(new InputStreamReader(inputstream));

         String eachLine = in.readLine();
         
         while(eachLine != null)
         {
        	 contents += eachLine + "\n";
        	 eachLine = in.readLine();
         }
         in.close();
         
         return contents;
    }
};
