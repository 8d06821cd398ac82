precision mediump float;

uniform vec4 colour;

varying float v_Fade;

void main()
{
    gl_FragColor = vec4(colour.rgb, colour.a * clamp(v_Fade, 0.0, 1.0));
}
