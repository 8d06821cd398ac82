// Rim glow: strongest where the shell is seen edge-on. c lifts the glow, p sharpens it; colour's
// alpha is the atmosphere density.
precision mediump float;

uniform vec4 colour;
uniform float c;
uniform float p;

varying vec3 v_Normal;
varying vec3 v_ToEye;

void main()
{
    float edge = 1.0 - abs(dot(normalize(v_Normal), normalize(v_ToEye)));
    float glow = clamp(pow(c + edge * (1.0 - c), p), 0.0, 1.0);
    gl_FragColor = vec4(colour.rgb, colour.a * glow);
}
