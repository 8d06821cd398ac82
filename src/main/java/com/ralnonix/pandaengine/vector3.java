/*
 * Mutable three-component float vector. The instance add and multiply change this object in place,
 * while the static versions return a new vector and leave their arguments unchanged.
 */
package com.ralnonix.pandaengine;

public class vector3 {
	public vector3(float X, float Y, float Z){
		this.x = X;
		this.y = Y;
		this.z = Z;
	}
	public float x;
	public float y;
	public float z;
	
	public void add(vector3 partner){
		this.x += partner.x;
		this.y += partner.y;
		this.z += partner.z;
	}
	
	public static vector3 add(vector3 left, vector3 right){
		return new vector3(left.x + right.x, left.y + right.y, left.z + right.z);
	}
	
	public void multiply(float mul){
		this.x *= mul;
		this.y *= mul;
		this.z *= mul;
	}
	public static vector3 multiply(vector3 left, float mul){
		return new vector3(left.x * mul, left.y * mul, left.z * mul);
	}
}
