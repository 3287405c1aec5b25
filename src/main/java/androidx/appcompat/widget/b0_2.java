// The app's renderer under an R8 name (ctor ToneMapRenderer, r, draw), merged by R8 with Play Billing helpers (ctor (int kind, Object): p/q builder fields, D/E billing log).
package androidx.appcompat.widget;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.Matrix;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import app.sharpen.ToneMapRenderer;

public final class b0_2 {
    /**
     * 33 entries per axis gives 33 × 33 × 33 = 35,937 RGBA texels, or 143,748 floats.
     */
    private static final int LUT_SIZE = 33;

    /** Renderer role: the tone mapper whose shaders sample these textures. */
    public final ToneMapRenderer toneMapper;
    /** Renderer role: the 33x33x33 RGBA float LUT texture on unit 1 (0 until r runs). */
    public int lutTextureId;
    /** Renderer role: the external (camera/video) texture on unit 0 (0 until r runs). */
    public int externalTextureId;

    /** Billing role: kind 22 = ProductDetailsParams.Builder, 23 = Product.Builder, others = logger / broadcast manager. */
    public final int kind;
    /** Billing role: product details / product id / Context. */
    public Object p;
    /** Billing role: offer token / product type / receiver. */
    public Object q;

    public b0_2(ToneMapRenderer toneMapper) {
        this.toneMapper = toneMapper;
        this.kind = -1;
    }

    /**
     * In the billing constructor toneMapper stays null, so draw must not be called on an object
     * built here.
     */
    public b0_2(int kind, Object p) {
        this.toneMapper = null;
        this.kind = kind;
        this.p = p;
    }

    /**
     * Creates the 3-D LUT texture on unit 1 from lut (33^3 RGBA floats) and the external texture on
     * unit 0 that video frames arrive in; returns the external texture's id (unit 0 stays active).
     */
    public Integer r(FloatBuffer lut) {
        int[] ids = new int[2];
        GLES20.glGenTextures(2, ids, 0);
        lutTextureId = ids[0];
        externalTextureId = ids[1];

        // r leaves the LUT bound on unit 1 when it switches to unit 0; it does not unbind it.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES30.GL_TEXTURE_3D, lutTextureId);
        // Linear filtering interpolates between neighbouring LUT entries. Clamping S, T and R
        // keeps lookups at 0 or 1 from blending with the far edge.
        GLES20.glTexParameteri(GLES30.GL_TEXTURE_3D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES30.GL_TEXTURE_3D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES30.GL_TEXTURE_3D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES30.GL_TEXTURE_3D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES30.GL_TEXTURE_3D, GLES30.GL_TEXTURE_WRAP_R, GLES20.GL_CLAMP_TO_EDGE);
        // Rewinding starts the upload at the first float, whatever the caller has already read.
        lut.position(0);
        // RGBA16F stores the floats as half floats. A 3-D texture needs the ES 3 context that
        // EglHdrSession creates.
        GLES30.glTexImage3D(GLES30.GL_TEXTURE_3D, 0, GLES30.GL_RGBA16F, LUT_SIZE, LUT_SIZE, LUT_SIZE, 0,
                GLES20.GL_RGBA, GLES20.GL_FLOAT, lut);

        // Unit 0 is left active on return, so the caller's later binds land on it.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, externalTextureId);
        // External textures allow only NEAREST or LINEAR filtering and CLAMP_TO_EDGE wrapping.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return externalTextureId;
    }

    /** Renderer role: the full-screen quad (triangle strip) and its texture coordinates. */
    private static final FloatBuffer QUAD = floats(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f);
    private static final FloatBuffer QUAD_TEX = floats(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f);

    private static FloatBuffer floats(float... values) {
        // GL's Java vertex calls read direct, native-order buffers. After put the position is 8;
        // flip then sets the limit to 8 and the position back to 0.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) buffer.put(values)).flip();
        return buffer;
    }

    /**
     * Renderer role: latches the newest frame of texture and draws it through the tone mapper, zoomed
     * by zoom around center (a fraction of the frame) and turned by rotation degrees.
     */
    public void draw(float zoom, float[] center, int rotation, SurfaceTexture texture, float gamma) {
        float[] mvp = new float[16];
        float[] texMatrix = new float[16];
        // Each call multiplies on the right, so a vertex is shifted first, then zoomed, then
        // turned about the screen centre.
        Matrix.setRotateM(mvp, 0, rotation, 0f, 0f, 1f);
        Matrix.scaleM(mvp, 0, zoom, zoom, 1f);
        // A centre of 0.5 gives no shift. For example, zoom 2 with center (0.25, 0.5) shifts x by
        // 0.5, so quad x -1..0 (texture s 0..0.5, before the SurfaceTexture transform) fills the
        // screen, centred on s 0.25.
        Matrix.translateM(mvp, 0, 1f - 2f * center[0], 1f - 2f * center[1], 0f);
        // updateTexImage must run on the thread whose context owns the texture, which is why
        // requestRender posts this to the GL thread. The matrix read next belongs to the frame
        // just latched.
        texture.updateTexImage();
        texture.getTransformMatrix(texMatrix);
        toneMapper.draw(FloatBuffer.wrap(mvp), QUAD, 4, 2, 8, FloatBuffer.wrap(texMatrix), QUAD_TEX, 8, gamma,
                new float[] {0f, 0f, 1f, 1f});
    }

    /** Billing role: logs a billing failure event. */
    public void D(Object logEvent) {
        Log.w("BillingLogger", "billing failure: " + logEvent);
    }

    /** Billing role: logs a billing success event. */
    public void E(Object logEvent) {
        Log.d("BillingLogger", "billing event: " + logEvent);
    }
}
