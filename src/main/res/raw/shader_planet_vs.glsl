// Planet surface: positions to clip space, with eye-space position and normal for the lighting.
uniform mat4 u_MVPMatrix;
uniform mat4 u_ModelViewMatrix;

attribute vec4 a_Position;
attribute vec2 a_texCoords;
attribute vec3 a_Normal;

varying vec2 v_texCoords;
varying vec3 v_Position;
varying vec3 v_Normal;

void main()
{
    v_texCoords = a_texCoords;
    v_Position = vec3(u_ModelViewMatrix * a_Position);
    v_Normal = vec3(u_ModelViewMatrix * vec4(a_Normal, 0.0));
    gl_Position = u_MVPMatrix * a_Position;
}
