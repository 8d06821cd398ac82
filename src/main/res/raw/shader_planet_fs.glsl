// Planet surface with its cloud layer drifting over time, lit from lightPos (eye space). The Sun
// holds the light inside it: fragments within its radius of 10 are self-lit.
precision mediump float;

uniform sampler2D u_texId;
uniform sampler2D u_texId2;
uniform float time;
uniform vec3 lightPos;

varying vec2 v_texCoords;
varying vec3 v_Position;
varying vec3 v_Normal;

void main()
{
    vec4 surface = texture2D(u_texId, v_texCoords);
    vec4 clouds = texture2D(u_texId2, v_texCoords + vec2(time, 0.0));
    vec3 colour = mix(surface.rgb, clouds.rgb, clouds.a);
    vec3 toLight = lightPos - v_Position;
    float light = 1.0;
    if (length(toLight) > 10.5)
    {
        light = 0.15 + 0.85 * max(dot(normalize(v_Normal), normalize(toLight)), 0.0);
    }
    gl_FragColor = vec4(colour * light, 1.0);
}
