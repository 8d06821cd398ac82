package com.ralnonix.pandaengine;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Vertex data for glDrawArrays: positions (3 floats a vertex), texture coordinates and normals,
 * each in a direct native-order buffer as glVertexAttribPointer takes it. A null array leaves its
 * buffer null.
 */
public class mesh {
	public FloatBuffer verts;
	public FloatBuffer texCoords;
	public FloatBuffer normals;
	
	/**
	 * count is the number of floats in the positions, three a vertex.
	 */
	public int NumVerts;
	
	public mesh(float[] _verts, float[] _texCoords, float[] _normals, int count){
		this.verts = toBuffer(_verts);
		this.texCoords = toBuffer(_texCoords);
		this.normals = toBuffer(_normals);
		// For example, 600 floats give 200 vertices. A count that is not a multiple of three drops
		// the remainder.
		this.NumVerts = count / 3;
	}
	
	private static FloatBuffer toBuffer(float[] data){
		if(data == null){
			return null;
		}
		// Four bytes a float. The buffer is direct and in native byte order so GL can read it as
		// it stands.
		FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		// put leaves the position at the end of the data. Rewinding to 0 makes GL read from the
		// first float.
		buffer.put(data).position(0);
		return buffer;
	}
}
