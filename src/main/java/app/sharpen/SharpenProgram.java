/*
 * Builds and runs a GLSL ES 3.10 sharpening program on top of ToneMapRenderer. buildShaders
 * assembles vertex and fragment source from encoded pieces that pass through ShaderText.decode and
 * picks one of three fragment main bodies from the settings flags. It links the result with
 * GlUtil.createProgram and stores the uniform and attribute locations in the inherited location
 * fields. draw lets the superclass run with the same arguments, then uploads the current sharpness
 * to the location found at build time. Both methods read the constructor's copies of precision,
 * source type and settings, and buildShaders must run before draw can write a valid sharpness
 * uniform.
 */
package app.sharpen;

import android.opengl.GLES20;

import app.player.SourceType;
import app.player.VideoSettings;

import shader.ShaderText;

import java.nio.FloatBuffer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adds a per-frame sharpness uniform and settings-driven shader variants to the base renderer; the
 * draw arguments and their handling come from the superclass.
 */
public final class SharpenProgram extends ToneMapRenderer {
    /**
     * Location of the a11 uniform in the current renderProgram. It stays at its default of 0 until
     * buildShaders resolves it. Each rebuild overwrites it, because a location is only meaningful
     * for the program it was queried from.
     */
    public int _sharpnessLocation;

    /**
     * Own copies of the constructor arguments, read later by buildShaders and draw. settings2 is
     * not null-checked, yet both methods dereference it, so a null settings object fails at the
     * first build or draw rather than here.
     */
    public final String precision2;
    public final SourceType sourceType2;
    public final VideoSettings settings2;
    /**
     * Java requires super(...) to come first, so the superclass receives these arguments before
     * the null checks below run.
     */
    public SharpenProgram(String p_precision, SourceType sourceType, boolean isNightMode, VideoSettings settings) {
        super(p_precision, sourceType, isNightMode, settings);
        // checkNotNullParameter throws when the value is null; the strings passed are the names
        // reported in that error, not the parameter names used here.
        Intrinsics.checkNotNullParameter(p_precision, "casSharpnessPrecision");
        Intrinsics.checkNotNullParameter(sourceType, "type");
        // buildShaders reads these three fields every time it runs, so they must be assigned
        // before any rebuild.
        this.precision2 = p_precision;
        this.sourceType2 = sourceType;
        this.settings2 = settings;
    }


    /**
     * The arguments pass to super.draw unchanged; the only addition is the sharpness upload after
     * it returns.
     */
    @Override
    public final void draw(FloatBuffer vertexBuffer, FloatBuffer texBuffer, int width, int height, int tileSize, FloatBuffer mvpMatrix, FloatBuffer texMatrix, int max, float dim, float[] vertex1) {
        // vertex1 is the only argument checked for null here; the other buffers and matrices go to
        // super.draw unchecked.
        Intrinsics.checkNotNullParameter(vertex1, "vertex1");
        // Runs before the sharpness upload, so glUniform1f applies to whatever program state
        // super.draw leaves current.
        super.draw(vertexBuffer, texBuffer, width, height, tileSize, mvpMatrix, texMatrix, max, dim, vertex1);
        // glUniform1f writes to whichever program is current, so renderProgram must be in use
        // when this line runs. sharpness is read on every draw, so a change shows on the next
        // frame. In contrast, hq, lcEnabled and doubleShoot are read only in buildShaders and need
        // a rebuild to take effect.
        GLES20.glUniform1f(this._sharpnessLocation, this.settings2.sharpness);
        // Reports any GL error raised by the uniform write under the tag "sharpenloc", for example
        // when _sharpnessLocation was queried from a different program than the one bound.
        GlUtil.checkGlError("sharpenloc");
    }

    /**
     * Generates the full shader text at call time. Every value it reads (precision, source type,
     * hq, lcEnabled, doubleShoot and the inherited _tileSize) is baked into the linked program, so
     * changing any of them needs another call.
     */
    @Override
    public final void buildShaders() {
        // The precision string is spliced verbatim after the word precision and before many
        // declarations in both shaders, so it must be a valid GLSL precision qualifier or
        // compilation fails.
        String prec = this.precision2;

        // Name of the sampler that the neighbourhood fetches in the css and doubleShoot bodies
        // read from. A Video source is read through the external sampler img. Any other type is
        // read through the 2D sampler pF, which is declared only in that case.
        String sampler = "pF";
        if(this.sourceType2 == SourceType.Video)
            sampler = "img";

        // Vertex shader template. Apart from the version line and the two inserted precision
        // strings it is encoded text. a1, a2, a3 and a4 are the names looked up after linking. a6
        // is the output the fragment code reads as its sampling coordinate.
        String vertexSource = "#version 310 es\n                    precision " + prec
                + " \u011e\u00c7\n                    precision " + prec
                + " \u00dc\u00c7\n                    uniform mat4 a1\u00c7\n                    uniform mat4 a2\u00c7\n                    uniform \u00e72 a10 \u00c7\n                    in \u00e74 a3\u00c7\n                    in \u00e74 a4\u00c7\n                    out \u00e72 a6\u00c7 \n                    out \u00e72 a9 \u00c7\n                    void main\u0131\u00f6 {\n                        gl_Position \u015f a1 \u015e a3\u00c7\n                        a6 \u015f \u0131a2 \u015e a4\u00f6\u011fxy\u00c7  \n                    }";
        // createProgram receives only the decoded vertexShader; vertexSource itself is never
        // compiled.
        String vertexShader = ShaderText.decode(vertexSource);
        // The 2D sampler is only declared when the source is not an external video texture
        String samplerDeclaration = this.sourceType2 != SourceType.Video ? "layout\u0131binding \u015f 2\u00f6 uniform sampler2D pF\u00c7 " : "";
        // Plain-text header shared by all fragment variants. It requires
        // GL_OES_EGL_image_external_essl3, which samplerExternalOES needs. It places sc1 and sc2
        // at fixed locations 10 and 11. buildShaders never looks these two up by name, so the code
        // that sets them must use these exact numbers.
        String fragmentPrefix = "#version 310 es\n                    #extension GL_OES_EGL_image_external_essl3 : require\n                    precision " + prec + " \u011e\u00c7\n                    precision " + prec + " \u00dc\u00c7 \n                    precision " + prec + " sampler3D\u00c7\n                    precision " + prec + " sampler2D\u00c7\n                    layout(location = 10) " + prec + " uniform \u00e72 sc1;\n                    layout(location = 11) " + prec + " uniform \u00e72 sc2; \n                    ";
        // Declares n1 and n2 with fixed layout locations, so, like sc1 and sc2, they are set by
        // location rather than through the lookups at the end of buildShaders. n2 is declared
        // highp whatever prec is.
        String noiseUniforms = " \n            layout\u0131location \u015f 13\u00f6 " + prec + " uniform \u011e n1\u00c7\n            layout\u0131location \u015f 14\u00f6 highp uniform \u011e n2\u00c7\n        ";
        // Emitted only when hq is set, and hqCode below is generated under the same flag. The two
        // must stay in step: hqCode reads the h1 array declared in this bufferData block, so
        // emitting one without the other would leave an undeclared name and the shader would not
        // compile.
        String hqBuffer = this.settings2.hq ? "  \n            layout\u0131std430\u00fc binding \u015f 1\u00f6 restrict readonly buffer bufferData\n            { \n                \u011e h1[]\u00c7\n            }\u00c7\n        " : "";
        // Fragment declarations in order: the shared header, the noise uniforms, the optional hq
        // block, the inputs a6 and a9, the a11 and a7 floats, the external sampler img, s, o, v1,
        // the 3D sampler p, the optional pF and the fragColor output. img is declared for every
        // source type; pF is added only for non-Video ones.
        String fragmentSource = " " + fragmentPrefix + noiseUniforms + "\n                    " + hqBuffer
                + "\n                    in \u00e72 a6\u00c7 \n                    in \u00e72 a9 \u00c7\n                    " + prec
                + " uniform float a11 \u00c7 \n                    //" + prec
                + " uniform float a18 \u00c7 \n                    \n                    uniform samplerExternalOES img\u00c7 \n                    uniform float a7 \u00c7 \n                    uniform float s \u00c7 \n                    uniform float o \u00c7 \n                    uniform vec4 v1 \u00c7 \n                    layout\u0131binding \u015f 1\u00f6 uniform sampler3D p\u00c7 \n                    "
                + samplerDeclaration + "\n                    "
                + " \n                layout\u0131location \u015f 0\u00f6 out " + prec + " \u00e74 fragColor\u00c7";
        // Extra colour correction, emitted only when hq is set and inserted into mainFunction
        // between forming c2 and the range remap. It scales c2 by 255 into hqindex and hqmix,
        // derives tile indices from a6 and the rectangle in v1, then reads h1 in three similar
        // blocks, one per colour channel. _tileSize is inserted as decimal text, so a tile size of
        // 16 becomes the literal 16 in every spot, and a later change needs a rebuild.
        String hqCode = this.settings2.hq ? "\n                ivec3 hqindex = ivec3(c2*255.0);\n                vec3 hqmix = c2*255.0 - vec3(hqindex);\n                vec3 hq = vec3(0.0);\n               \n               \u011e vx \u015f \u0131a6\u011fx \u00d6 v1 \u011fx\u00f6/\u0131v1 \u011fy \u00d6 v1 \u011fx\u00f6\u00c7 \n                \u011e vy \u015f \u0131a6\u011fy \u00d6 v1 \u011fz\u00f6/\u0131v1 \u011fw \u00d6 v1 \u011fz\u00f6\u00c7\n                \n                \u00dc vx_i \u015f clamp\u0131\u00dc\u0131floor\u0131vx\u015e"
                + this._tileSize + "\u011f0\u015e2\u011f0 \u00f6\u00f6\u00fc 0\u00fc " + this._tileSize
                + " \u015e2 \u00f6\u00c7 \n                \u00dc vy_i \u015f clamp\u0131\u00dc\u0131floor\u0131vy\u015e"
                + this._tileSize + "\u011f0\u015e2\u011f0 \u00f6\u00f6\u00fc 0\u00fc " + this._tileSize
                + " \u015e2 \u00f6\u00c7 \n                vx_i \u015f  clamp\u01312\u00fc0\u00fc"
                + this._tileSize + " \u00d6 1\u00f6\u00c7 \n                vy_i \u015f  clamp\u01312\u00fc0\u00fc" + this._tileSize
                + " \u00d6 1\u00f6\u00c7\n                \u00dc vx_i2 \u015f vx_i \u015f\u015f 0 ? 0 : clamp\u0131vx_i  \u0130 1\u00fc 0\u00fc"
                + this._tileSize + " \u00d6 1 \u00f6\u00c7  \n                \u00dc vy_i2 \u015f vy_i \u015f\u015f 0 ? 0 : clamp\u0131vy_i  \u0130 1\u00fc 0\u00fc" + this._tileSize
                + " \u00d6 1 \u00f6\u00c7 \n                \n                \u011e vw1 \u015f 0\u011f5/"
                + this._tileSize + "\u011f0\u00c7 \n                \u011e vw2 \u015f vw1\u015e2\u011f0\u00c7 \n                \n                \u011e tileStart \u015f clamp\u0131\u00d6vw1 \u0130 vw2 \u015e \u011e\u0131vx_i\u00f6\u00fc 0\u011f0\u00fc 1\u011f0 \u00d6 vw1\u00f6\u00c7 \n                \u011e tileEnd \u015f clamp\u0131\u00d6vw1 \u0130 vw2 \u015e \u011e\u0131vx_i2\u00f6\u00fc vw1\u00fc 1\u011f0\u00f6\u00c7 \n                \u011e wx \u015f clamp\u0131\u0131vx \u00d6 tileStart\u00f6/\u0131tileEnd \u00d6 tileStart\u00f6\u00fc 0\u011f0\u00fc 1\u011f0\u00f6\u00c7  \n                \u011e wy \u015f clamp\u0131\u0131vy \u00d6 \u0131vw2 \u015e \u011e\u0131vy_i\u00f6\u00f6\u00f6/\u0131vw2 \u015e\u011e\u0131vy_i2 \u00d6 vy_i\u00f6\u00f6\u00fc 0\u011f0\u00fc 1\u011f0\u00f6\u00c7\n                \n                \u00e72 w1 \u015f \u00e72\u0131mix\u0131h1[vx_i \u015e "
                + this._tileSize + " \u015e 256 \u0130 vy_i \u015e 256 \u0130 \u00dc\u0131c2\u011fr \u015e 255\u011f0\u00f6]\u00fch1[vx_i2 \u015e "
                + this._tileSize + " \u015e 256 \u0130 vy_i \u015e 256 \u0130 \u00dc\u0131c2\u011fr \u015e 255\u011f0\u00f6]\u00fc wx\u00f6\u00fc\n                mix\u0131h1[vx_i \u015e "
                + this._tileSize + " \u015e 256 \u0130 vy_i2 \u015e 256 \u0130 \u00dc\u0131c2\u011fr \u015e 255\u011f0\u00f6]\u00fch1[vx_i2 \u015e "
                + this._tileSize + " \u015e 256 \u0130 vy_i2 \u015e 256 \u0130 \u00dc\u0131c2\u011fr \u015e 255\u011f0\u00f6]\u00fc wx\u00f6\u00f6\u00c7\n                hq\u011fr \u015f mix\u0131w1\u011fx\u00fcw1\u011fy\u00fcwy\u00f6\u00c7\n                \n                w1 \u015f \u00e72\u0131mix\u0131h1[vx_i \u015e "
                + this._tileSize + " \u015e 256 \u0130 vy_i \u015e 256 \u0130 \u00dc\u0131c2\u011fg \u015e 255\u011f0\u00f6]\u00fch1[vx_i2 \u015e "
                + this._tileSize + " \u015e 256 \u0130 vy_i \u015e 256 \u0130 \u00dc\u0131c2\u011fg \u015e 255\u011f0\u00f6]\u00fc wx\u00f6\u00fc\n                mix\u0131h1[vx_i \u015e "
                + this._tileSize + " \u015e 256 \u0130 vy_i2 \u015e 256 \u0130 \u00dc\u0131c2\u011fg \u015e 255\u011f0\u00f6]\u00fch1[vx_i2 \u015e "
                + this._tileSize + " \u015e 256 \u0130 vy_i2 \u015e 256 \u0130 \u00dc\u0131c2\u011fg \u015e 255\u011f0\u00f6]\u00fc wx\u00f6\u00f6\u00c7\n                hq\u011fg \u015f mix\u0131w1\u011fx\u00fcw1\u011fy\u00fcwy\u00f6\u00c7\n                \n                w1 \u015f \u00e72\u0131mix\u0131h1[vx_i \u015e "
                + this._tileSize + " \u015e 256 \u0130 vy_i \u015e 256 \u0130 \u00dc\u0131c2\u011fb \u015e 255\u011f0\u00f6]\u00fch1[vx_i2 \u015e "
                + this._tileSize + " \u015e 256 \u0130 vy_i \u015e 256 \u0130 \u00dc\u0131c2\u011fb \u015e 255\u011f0\u00f6]\u00fc wx\u00f6\u00fc\n                mix\u0131h1[vx_i \u015e "
                + this._tileSize + " \u015e 256 \u0130 vy_i2 \u015e 256 \u0130 \u00dc\u0131c2\u011fb \u015e 255\u011f0\u00f6]\u00fch1[vx_i2 \u015e "
                + this._tileSize + " \u015e 256 \u0130 vy_i2 \u015e 256 \u0130 \u00dc\u0131c2\u011fb \u015e 255\u011f0\u00f6]\u00fc wx\u00f6\u00f6\u00c7\n                hq\u011fb \u015f mix\u0131w1\u011fx\u00fcw1\u011fy\u00fcwy\u00f6\u00c7\n                \n                c2 \u015f clamp\u0131mix\u0131c2\u00fchq\u00fca18 \u00f6\u00fc\u00e73\u01310\u011f0\u00f6\u00fc \u00e73\u01311\u011f0\u00f6\u00f6\u00c7 " : "";
        // Shared tail of every main body. It forms c2 from c3, runs hqCode if present, then maps
        // each channel linearly from the range sc2.x..sc2.y to sc1.x..sc1.y. Example: with sc2 =
        // (0, 1) and sc1 = (0.1, 0.9), a channel value of 0.25 becomes (0.25 - 0) * 0.8 / 1 + 0.1
        // = 0.3. The mapping divides by sc2.y - sc2.x, so those two values must differ.
        String mainFunction = "  highp \u00e73 c2 \u015f c3\u00c7  \n                  \n                 " + hqCode + "\n                 \n                 c2.x = (c2.x - sc2.x)*(sc1.y - sc1.x)/(sc2.y - sc2.x) + sc1.x;\n                 c2.y = (c2.y - sc2.x)*(sc1.y - sc1.x)/(sc2.y - sc2.x) + sc1.x;\n                 c2.z = (c2.z - sc2.x)*(sc1.y - sc1.x)/(sc2.y - sc2.x) + sc1.x;\n            ";
        // Each of the three fragment variants is this decoded header followed by a separately
        // decoded body, so the header is decoded once and shared by whichever branch is taken.
        String fragmentHeader = ShaderText.decode(fragmentSource);
        // Single-pass helper used only by the default variant. It takes five fetches from sampler
        // around a6, one of them without an offset. It reduces them to per-channel minimum and
        // maximum and feeds a11 into the weighting before the result is clamped. This is where the
        // default variant reads the source texture, so sampler must name a sampler declared in the
        // header.
        String cssFunction = "\n            \u00e73 css\u0131\u00f6\n                {     \n                    \u00e73 a \u015f textureLodOffset\u0131 "
                + sampler
                + " \u00fc a6\u00fc 0\u011f0\u00fc i\u00e72\u01310\u00fc \u00d61\u00f6\u00f6\u011fxyz\u00c7 \n                    \u00e73 b \u015f textureLodOffset\u0131 "
                + sampler
                + " \u00fc a6\u00fc 0\u011f0\u00fc i\u00e72\u0131\u00d61\u00fc 0\u00f6\u00f6\u011fxyz\u00c7  \n                    \u00e73 c \u015f textureLod\u0131 "
                + sampler
                + " \u00fc a6\u00fc 0\u011f0\u00f6\u011fxyz\u00c7\n                    \u00e73 d \u015f textureLodOffset\u0131 "
                + sampler
                + " \u00fc a6\u00fc 0\u011f0\u00fc i\u00e72\u01311\u00fc 0\u00f6\u00f6\u011fxyz\u00c7\n                    \u00e73 e \u015f textureLodOffset\u0131 "
                + sampler
                + " \u00fc a6\u00fc 0\u011f0\u00fc i\u00e72\u01310\u00fc 1\u00f6\u00f6\u011fxyz\u00c7 \n                    \n                    \u00e73 m1 \u015f min\u0131a\u00fc min\u0131b\u00fc min\u0131c\u00fc min\u0131d\u00fc e\u00f6\u00f6\u00f6\u00f6\u00c7\n                    \u00e73 m2 \u015f max\u0131a\u00fc max\u0131b\u00fc max\u0131c\u00fc max\u0131d\u00fc e\u00f6\u00f6\u00f6\u00f6\u00c7  \n                    \u00e73 sam \u015f sqrt\u0131clamp\u0131min\u01311\u011f0 \u00d6 m2\u00fc m1\u00f6 / m2\u00fc 0\u011f0\u00fc 1\u011f0\u00f6\u00f6\u00c7\n                    sam\u011fx \u015f m2\u011fx > 0\u011f004 ? sqrt\u0131min\u01311\u011f0 \u00d6 m2\u011fx\u00fc m1\u011fx\u00f6 / m2\u011fx\u00f6 : 0\u011f0\u00c7\n                    sam\u011fy \u015f m2\u011fy > 0\u011f004 ? sqrt\u0131min\u01311\u011f0 \u00d6 m2\u011fy\u00fc m1\u011fy\u00f6 / m2\u011fy\u00f6 : 0\u011f0\u00c7\n                    sam\u011fz \u015f m2\u011fz > 0\u011f004 ? sqrt\u0131min\u01311\u011f0 \u00d6 m2\u011fz\u00fc m1\u011fz\u00f6 / m2\u011fz\u00f6 : 0\u011f0\u00c7\n                    \u00e73 w \u015f sam \u015e mix\u01310\u011f0\u00fc \u00d60\u011f2\u00fc a11 \u00f6\u00c7\n \n                    \u00e73 c3 \u015f \u0131w \u015e \u0131a \u0130 b \u0130 d \u0130 e\u00f6 \u0130 c\u00f6 / \u01314\u011f0 \u015e w \u0130 1\u011f0\u00f6\u00c7\n                    if \u0131c3\u011fx > 0\u011f2 && c\u011fx < 0\u011f1\u00f6 c3 \u015f c\u00c7 \n                    else if \u0131c3\u011fy > 0\u011f2 && c\u011fy < 0\u011f1\u00f6 c3 \u015f c\u00c7 \n                    else if \u0131c3\u011fz > 0\u011f2 && c\u011fz < 0\u011f1\u00f6 c3 \u015f c\u00c7 \n                     \n                    return clamp\u0131c3\u00fc 0\u011f0\u00fc 1\u011f0\u00f6\u00c7\n                } \n        ";
        // Local contrast, two-pass (css2) or single-pass (css) sharpening
        String fragmentShader = this.settings2.lcEnabled ? "\n                " + fragmentHeader + "\n                " + ShaderText.decode(" \n\t\n            \u00e73 srgb\u0131\u00e73 lrgb\u00f6\n                { \n                    return pow\u0131lrgb\u00fc\u00e73\u0131a7\u00f6\u00f6\u00c7\n                }\n           \n    \n            highp \u00e73 nss\u0131\u00e72 co\u00f6\n            {\n                highp \u011e a \u015f 12\u011f9898\u00c7\n                highp \u011e b \u015f 78\u011f233\u00c7\n                highp \u011e c \u015f 43758\u011f5453\u00c7\n                highp \u011e dt\u015f dot\u0131co\u011fxy \u015e n2\u00fc \u00e72\u0131a\u00fcb\u00f6\u00f6\u00c7\n                highp \u011e sn\u015f mod\u0131dt\u00fc3\u011f14\u00f6\u00c7\n                return \u00e73\u0131fract\u0131sin\u0131sn\u00f6 \u015e c\u00f6\u00f6\u00c7\n            }\n\n         \n    \n                    void main\u0131\u00f6 {   \n                        \u00e73 c3 \u015f localContrastF\u0131\u00f6\u00c7\n                        "
                + mainFunction
                + "   \n                        \n            c2 \u015f textureLod\u0131p\u00fc s\u015esrgb\u0131c2\u00f6\u0130o\u00fc 0\u011f0\u00f6\u011fxyz\u00c7\n          \n                        \n                \u011e threshold \u015f 0\u011f01\u00c7\n                \u00e73 lmn \u015f \u00e73\u01310\u011f299\u00fc 0\u011f587\u00fc 0\u011f114\u00f6\u00c7\n                \u011e dotlu \u015f dot\u0131lmn\u00fc c2\u00f6\u00c7\n                \u011e n3 \u015f mix\u0131n1\u00fcmax\u0131n1\u00fcthreshold\u015e0\u011f1\u00f6\u00fc\u011e\u0131threshold > dotlu\u00f6\u00f6\u00c7\n                \u00e73 ns \u015f c2 \u00d6 nss\u0131a6\u00f6\u015en3 \u0130 n3\u015e0\u011f5\u00c7 \n                c2 \u015f ns\u00c7//mix\u0131ns\u00fcc2\u00fcpow\u0131dotlu\u00fc2\u011f0\u00f6\u00f6\u00c7\n                c2 \u015f clamp\u0131c2\u00fc0\u011f0\u00fc1\u011f0\u00f6\u00c7\n             \n                        \n           \u011e cb \u015f 1\u011f0\u00c7\n           if \u0131a6\u011fx < v1 .x\u00f6 {cb \u015f 0\u011f0\u00c7}\n           else if \u0131a6\u011fx > v1 .y\u00f6 {cb \u015f 0\u011f0\u00c7}\n           else if \u0131a6\u011fy < v1 .z\u00f6 {cb \u015f 0\u011f0\u00c7}\n           else if \u0131a6\u011fy > v1 .w\u00f6 {cb \u015f 0\u011f0\u00c7} \n           c2 \u015f mix\u0131 \u00e73\u01310\u011f0\u00f6\u00fcc2\u00fc \u00e73\u0131cb\u00f6\u00f6\u00c7 \n          \n                        fragColor \u015f \u00e74\u0131c2\u00fc1\u011f0\u00f6\u00c7\n                ") + "                  \n                }\n            " : (this.settings2.doubleShoot ? fragmentHeader + "\n                \n                " + ShaderText.decode(" \n\t\n            \u00e73 srgb\u0131\u00e73 lrgb\u00f6\n                { \n                    return pow\u0131lrgb\u00fc\u00e73\u0131a7\u00f6\u00f6\u00c7\n                }\n        \n    \n            highp \u00e73 nss\u0131\u00e72 co\u00f6\n            {\n                highp \u011e a \u015f 12\u011f9898\u00c7\n                highp \u011e b \u015f 78\u011f233\u00c7\n                highp \u011e c \u015f 43758\u011f5453\u00c7\n                highp \u011e dt\u015f dot\u0131co\u011fxy \u015e n2\u00fc \u00e72\u0131a\u00fcb\u00f6\u00f6\u00c7\n                highp \u011e sn\u015f mod\u0131dt\u00fc3\u011f14\u00f6\u00c7\n                return \u00e73\u0131fract\u0131sin\u0131sn\u00f6 \u015e c\u00f6\u00f6\u00c7\n            }\n\n        \n\t\n            \u00e73 css2\u0131\u00e73 a, \u00e73 b, \u00e73 c, \u00e73 d, \u00e73 e, \u011e sh\u00f6\n                {       \n                    \u00e73 m1 \u015f min\u0131a\u00fc min\u0131b\u00fc min\u0131c\u00fc min\u0131d\u00fc e\u00f6\u00f6\u00f6\u00f6\u00c7\n                    \u00e73 m2 \u015f max\u0131a\u00fc max\u0131b\u00fc max\u0131c\u00fc max\u0131d\u00fc e\u00f6\u00f6\u00f6\u00f6\u00c7  \n                    \u00e73 sam \u015f sqrt\u0131clamp\u0131min\u01311\u011f0 \u00d6 m2\u00fc m1\u00f6 / m2\u00fc 0\u011f0\u00fc 1\u011f0\u00f6\u00f6\u00c7\n                    sam\u011fx \u015f m2\u011fx > 0\u011f004 ? sqrt\u0131min\u01311\u011f0 \u00d6 m2\u011fx\u00fc m1\u011fx\u00f6 / m2\u011fx\u00f6 : 0\u011f0\u00c7\n                    sam\u011fy \u015f m2\u011fy > 0\u011f004 ? sqrt\u0131min\u01311\u011f0 \u00d6 m2\u011fy\u00fc m1\u011fy\u00f6 / m2\u011fy\u00f6 : 0\u011f0\u00c7\n                    sam\u011fz \u015f m2\u011fz > 0\u011f004 ? sqrt\u0131min\u01311\u011f0 \u00d6 m2\u011fz\u00fc m1\u011fz\u00f6 / m2\u011fz\u00f6 : 0\u011f0\u00c7\n                    \u00e73 w \u015f sam \u015e mix\u01310\u011f0\u00fc \u00d60\u011f2\u00fc sh \u00f6\u00c7\n \n                    \u00e73 c3 \u015f \u0131w \u015e \u0131a \u0130 b \u0130 d \u0130 e\u00f6 \u0130 c\u00f6 / \u01314\u011f0 \u015e w \u0130 1\u011f0\u00f6\u00c7\n                    if \u0131c3\u011fx > 0\u011f2 && c\u011fx < 0\u011f1\u00f6 c3 \u015f c\u00c7 \n                    else if \u0131c3\u011fy > 0\u011f2 && c\u011fy < 0\u011f1\u00f6 c3 \u015f c\u00c7 \n                    else if \u0131c3\u011fz > 0\u011f2 && c\u011fz < 0\u011f1\u00f6 c3 \u015f c\u00c7 \n                     \n                    return clamp\u0131c3\u00fc 0\u011f0\u00fc 1\u011f0\u00f6\u00c7\n                } \n        \n                    void main\u0131\u00f6 {   \n                    \u00e73 a1 \u015f textureLodOffset\u0131 "
                + sampler
                + " \u00fc a6\u00fc 0\u011f0\u00fc i\u00e72\u01310\u00fc \u00d62\u00f6\u00f6\u011fxyz\u00c7 \n                        \u00e73 b1 \u015f textureLodOffset\u0131 "
                + sampler
                + " \u00fc a6\u00fc 0\u011f0\u00fc i\u00e72\u0131\u00d61\u00fc \u00d61\u00f6\u00f6\u011fxyz\u00c7  \n                        \u00e73 c1 \u015f textureLodOffset\u0131 "
                + sampler
                + " \u00fc a6\u00fc 0\u011f0\u00fc i\u00e72\u01310\u00fc \u00d61\u00f6\u00f6\u011fxyz\u00c7\n                        \u00e73 d1 \u015f textureLodOffset\u0131 "
                + sampler
                + " \u00fc a6\u00fc 0\u011f0\u00fc i\u00e72\u01311\u00fc \u00d61\u00f6\u00f6\u011fxyz\u00c7\n                        \u00e73 e1 \u015f textureLodOffset\u0131 "
                + sampler
                + " \u00fc a6\u00fc 0\u011f0\u00fc i\u00e72\u01310\u00fc 0\u00f6\u00f6\u011fxyz\u00c7 \n                        \n                        \u00e73 a2 \u015f b1\u00c7 \n                        \u00e73 b2 \u015f textureLodOffset\u0131 "
                + sampler
                + " \u00fc a6\u00fc 0\u011f0\u00fc i\u00e72\u0131\u00d62\u00fc 0\u00f6\u00f6\u011fxyz\u00c7  \n                        \u00e73 c2x \u015f textureLodOffset\u0131 "
                + sampler
                + " \u00fc a6\u00fc 0\u011f0\u00fc i\u00e72\u0131\u00d61\u00fc 0\u00f6\u00f6\u011fxyz\u00c7\n                        \u00e73 d2 \u015f e1\u00c7\n                        \u00e73 e2 \u015f textureLodOffset\u0131 "
                + sampler
                + " \u00fc a6\u00fc 0\u011f0\u00fc i\u00e72\u0131\u00d61\u00fc 1\u00f6\u00f6\u011fxyz\u00c7 \n                        \n                        \u00e73 a3 \u015f c1\u00c7 \n                        \u00e73 b3 \u015f c2x\u00c7  \n                        \u00e73 c3x \u015f d2\u00c7\n                        \u00e73 d3 \u015f textureLodOffset\u0131 "
                + sampler
                + " \u00fc a6\u00fc 0\u011f0\u00fc i\u00e72\u01311\u00fc 0\u00f6\u00f6\u011fxyz\u00c7\n                        \u00e73 e3 \u015f textureLodOffset\u0131 "
                + sampler
                + " \u00fc a6\u00fc 0\u011f0\u00fc i\u00e72\u01310\u00fc 1\u00f6\u00f6\u011fxyz\u00c7 \n                        \n                        \u00e73 a4 \u015f d1\u00c7 \n                        \u00e73 b4 \u015f d2\u00c7  \n                        \u00e73 c4 \u015f d3\u00c7\n                        \u00e73 d4 \u015f textureLodOffset\u0131 "
                + sampler
                + " \u00fc a6\u00fc 0\u011f0\u00fc i\u00e72\u01312\u00fc 0\u00f6\u00f6\u011fxyz\u00c7\n                        \u00e73 e4 \u015f textureLodOffset\u0131 "
                + sampler
                + " \u00fc a6\u00fc 0\u011f0\u00fc i\u00e72\u01311\u00fc 1\u00f6\u00f6\u011fxyz\u00c7 \n                        \n                        \u00e73 a5 \u015f d2\u00c7\n                        \u00e73 b5 \u015f e2\u00c7 \n                        \u00e73 c5 \u015f e3\u00c7\n                        \u00e73 d5 \u015f e4\u00c7\n                        \u00e73 e5 \u015f textureLodOffset\u0131 "
                + sampler
                + " \u00fc a6\u00fc 0\u011f0\u00fc i\u00e72\u01310\u00fc 2\u00f6\u00f6\u011fxyz\u00c7 \n                        \n                        \u00e73 a \u015f css2\u0131a1\u00fcb1\u00fcc1\u00fcd1\u00fce1\u00fc 1\u011f0 \u00f6\u00c7\n                        \u00e73 b \u015f css2\u0131a2\u00fcb2\u00fcc2x\u00fcd2\u00fce2\u00fc 1\u011f0 \u00f6\u00c7\n                        \u00e73 c \u015f css2\u0131a3\u00fcb3\u00fcc3x\u00fcd3\u00fce3\u00fc 1\u011f0 \u00f6\u00c7\n                        \u00e73 d \u015f css2\u0131a4\u00fcb4\u00fcc4\u00fcd4\u00fce4\u00fc 1\u011f0 \u00f6\u00c7\n                        \u00e73 e \u015f css2\u0131a5\u00fcb5\u00fcc5\u00fcd5\u00fce5\u00fc 1\u011f0 \u00f6\u00c7\n                        \n                        \u00e73 c3 \u015f css2\u0131a\u00fcb\u00fcc\u00fcd\u00fce\u00fc a11 \u00f6\u00c7\n                        "
                + mainFunction
                + "   \n                        \n            c2 \u015f textureLod\u0131p\u00fc s\u015esrgb\u0131c2\u00f6\u0130o\u00fc 0\u011f0\u00f6\u011fxyz\u00c7\n          \n                        \n                \u011e threshold \u015f 0\u011f01\u00c7\n                \u00e73 lmn \u015f \u00e73\u01310\u011f299\u00fc 0\u011f587\u00fc 0\u011f114\u00f6\u00c7\n                \u011e dotlu \u015f dot\u0131lmn\u00fc c2\u00f6\u00c7\n                \u011e n3 \u015f mix\u0131n1\u00fcmax\u0131n1\u00fcthreshold\u015e0\u011f1\u00f6\u00fc\u011e\u0131threshold > dotlu\u00f6\u00f6\u00c7\n                \u00e73 ns \u015f c2 \u00d6 nss\u0131a6\u00f6\u015en3 \u0130 n3\u015e0\u011f5\u00c7 \n                c2 \u015f ns\u00c7//mix\u0131ns\u00fcc2\u00fcpow\u0131dotlu\u00fc2\u011f0\u00f6\u00f6\u00c7\n                c2 \u015f clamp\u0131c2\u00fc0\u011f0\u00fc1\u011f0\u00f6\u00c7\n             \n                        \n           \u011e cb \u015f 1\u011f0\u00c7\n           if \u0131a6\u011fx < v1 .x\u00f6 {cb \u015f 0\u011f0\u00c7}\n           else if \u0131a6\u011fx > v1 .y\u00f6 {cb \u015f 0\u011f0\u00c7}\n           else if \u0131a6\u011fy < v1 .z\u00f6 {cb \u015f 0\u011f0\u00c7}\n           else if \u0131a6\u011fy > v1 .w\u00f6 {cb \u015f 0\u011f0\u00c7} \n           c2 \u015f mix\u0131 \u00e73\u01310\u011f0\u00f6\u00fcc2\u00fc \u00e73\u0131cb\u00f6\u00f6\u00c7 \n          \n                        fragColor \u015f \u00e74\u0131c2\u00fc1\u011f0\u00f6\u00c7 \n                ") + "                   \n                }\n                " : fragmentHeader + "\n                \n                " + ShaderText.decode(" \n\t\n            \u00e73 srgb\u0131\u00e73 lrgb\u00f6\n                { \n                    return pow\u0131lrgb\u00fc\u00e73\u0131a7\u00f6\u00f6\u00c7\n                }\n           \n    \n            highp \u00e73 nss\u0131\u00e72 co\u00f6\n            {\n                highp \u011e a \u015f 12\u011f9898\u00c7\n                highp \u011e b \u015f 78\u011f233\u00c7\n                highp \u011e c \u015f 43758\u011f5453\u00c7\n                highp \u011e dt\u015f dot\u0131co\u011fxy \u015e n2\u00fc \u00e72\u0131a\u00fcb\u00f6\u00f6\u00c7\n                highp \u011e sn\u015f mod\u0131dt\u00fc3\u011f14\u00f6\u00c7\n                return \u00e73\u0131fract\u0131sin\u0131sn\u00f6 \u015e c\u00f6\u00f6\u00c7\n            }\n\n        \n\t"
                + cssFunction
                + "\n                    void main\u0131\u00f6 {   \n                        \u00e73 c3 \u015f css\u0131\u00f6\u00c7\n                        "
                + mainFunction
                + "   \n                        \n            c2 \u015f textureLod\u0131p\u00fc s\u015esrgb\u0131c2\u00f6\u0130o\u00fc 0\u011f0\u00f6\u011fxyz\u00c7\n          \n                        \n                \u011e threshold \u015f 0\u011f01\u00c7\n                \u00e73 lmn \u015f \u00e73\u01310\u011f299\u00fc 0\u011f587\u00fc 0\u011f114\u00f6\u00c7\n                \u011e dotlu \u015f dot\u0131lmn\u00fc c2\u00f6\u00c7\n                \u011e n3 \u015f mix\u0131n1\u00fcmax\u0131n1\u00fcthreshold\u015e0\u011f1\u00f6\u00fc\u011e\u0131threshold > dotlu\u00f6\u00f6\u00c7\n                \u00e73 ns \u015f c2 \u00d6 nss\u0131a6\u00f6\u015en3 \u0130 n3\u015e0\u011f5\u00c7 \n                c2 \u015f ns\u00c7//mix\u0131ns\u00fcc2\u00fcpow\u0131dotlu\u00fc2\u011f0\u00f6\u00f6\u00c7\n                c2 \u015f clamp\u0131c2\u00fc0\u011f0\u00fc1\u011f0\u00f6\u00c7\n             \n                        \n           \u011e cb \u015f 1\u011f0\u00c7\n           if \u0131a6\u011fx < v1 .x\u00f6 {cb \u015f 0\u011f0\u00c7}\n           else if \u0131a6\u011fx > v1 .y\u00f6 {cb \u015f 0\u011f0\u00c7}\n           else if \u0131a6\u011fy < v1 .z\u00f6 {cb \u015f 0\u011f0\u00c7}\n           else if \u0131a6\u011fy > v1 .w\u00f6 {cb \u015f 0\u011f0\u00c7} \n           c2 \u015f mix\u0131 \u00e73\u01310\u011f0\u00f6\u00fcc2\u00fc \u00e73\u0131cb\u00f6\u00f6\u00c7 \n          \n                        fragColor \u015f \u00e74\u0131c2\u00fc1\u011f0\u00f6\u00c7\n                ") + "                   \n                }\n                ");
        // fragmentShader is one of three variants, checked in order. lcEnabled takes precedence
        // over doubleShoot, and doubleShoot over the default path, so setting both flags yields
        // the localContrastF body. The doubleShoot body defines its own css2, applies it to five
        // fetched neighbourhoods, then applies it once more to those five results with a11, the
        // uniform draw updates.
        this.renderProgram = GlUtil.createProgram(vertexShader, fragmentShader);
        // A renderProgram of 0 is treated as failure. The lookups below need a linked program, so
        // building stops with an exception and leaves no location fields half set.
        if (this.renderProgram == 0) {
            throw new RuntimeException("Unable to create program");
        } else {
            // Every name looked up from here on must match a declaration in the generated text
            // exactly. Each result is passed straight to checkLocation with that name. The lookups
            // may run in any order, but all must follow the successful link.
            this.mvpMatrixLoc = GLES20.glGetUniformLocation(this.renderProgram, "a1");
            GlUtil.checkLocation(this.mvpMatrixLoc, "a1");
            // a7 is a float uniform in the fragment header and is read inside the srgb helper that
            // each variant defines.
            this.gammaLoc = GLES20.glGetUniformLocation(this.renderProgram, "a7");
            GlUtil.checkLocation(this.gammaLoc, "a7");
            // s and o are float uniforms declared next to a7. Each main body uses them together
            // with the 3D sampler p.
            this.scaleLoc = GLES20.glGetUniformLocation(this.renderProgram, "s");
            GlUtil.checkLocation(this.scaleLoc, "s");
            this.offsetLoc = GLES20.glGetUniformLocation(this.renderProgram, "o");
            GlUtil.checkLocation(this.offsetLoc, "o");
            // p is the 3D sampler declared in the header. Every main body reads it after the range
            // remap.
            this.textureLoc = GLES20.glGetUniformLocation(this.renderProgram, "p");
            GlUtil.checkLocation(this.textureLoc, "p");
            int loc = 0;
            // For a Video source the shader declares no pF, so both the lookup and its check are
            // skipped and texture2DLoc keeps 0. Both conditions must match the one used for
            // samplerDeclaration.
            if (this.sourceType2 != SourceType.Video) {
                loc = GLES20.glGetUniformLocation(this.renderProgram, "pF");
            }

            this.texture2DLoc = loc;
            if (this.sourceType2 != SourceType.Video) {
                GlUtil.checkLocation(loc, "pF");
            }

            // a2 is the second matrix uniform of the vertex stage; a6 is derived from it, so a
            // wrong value here shifts every fetch.
            this.texMatrixLoc = GLES20.glGetUniformLocation(this.renderProgram, "a2");
            GlUtil.checkLocation(this.texMatrixLoc, "a2");
            // v1 is the vec4 that every main body compares against a6. With hq set, it also feeds
            // the tile coordinates in hqCode.
            this.vertex1Loc = GLES20.glGetUniformLocation(this.renderProgram, "v1");
            GlUtil.checkLocation(this.vertex1Loc, "v1");
            // The one location this class adds; draw writes settings2.sharpness to it on every
            // frame.
            this._sharpnessLocation = GLES20.glGetUniformLocation(this.renderProgram, "a11");
            GlUtil.checkLocation(this._sharpnessLocation, "a11");
            // a3 and a4 are vertex inputs, so they are resolved with glGetAttribLocation rather
            // than the uniform lookup used above.
            this.positionLoc = GLES20.glGetAttribLocation(this.renderProgram, "a3");
            GlUtil.checkLocation(this.positionLoc, "a3");
            this.texCoordLoc = GLES20.glGetAttribLocation(this.renderProgram, "a4");
            GlUtil.checkLocation(this.texCoordLoc, "a4");
        }
    }
}
