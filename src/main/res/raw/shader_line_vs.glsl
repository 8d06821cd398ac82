// Planet trail: world positions, with the first texture coordinate as the fade along the trail.
uniform mat4 u_MVPMatrix;

attribute vec4 a_Position;
attribute vec2 a_texCoords;

varying float v_Fade;

void main()
{
    v_Fade = a_texCoords.x;
    gl_Position = u_MVPMatrix * a_Position;
}
