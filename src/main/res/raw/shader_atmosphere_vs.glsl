// Atmosphere shell: eye-space normal and view direction for the rim glow.
uniform mat4 u_MVPMatrix;
uniform mat4 u_ModelViewMatrix;

attribute vec4 a_Position;
attribute vec3 a_Normal;

varying vec3 v_Normal;
varying vec3 v_ToEye;

void main()
{
    v_Normal = vec3(u_ModelViewMatrix * vec4(a_Normal, 0.0));
    v_ToEye = -vec3(u_ModelViewMatrix * a_Position);
    gl_Position = u_MVPMatrix * a_Position;
}
