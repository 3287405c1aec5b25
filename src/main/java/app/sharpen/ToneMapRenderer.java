/*
 * Renders each video or image frame through a GLES 3.1 program that remaps colors, optionally
 * driven by a luminance histogram that a compute shader gathers on the GPU. buildShaders must run
 * first, with a current context, to compile the render program and fill the location fields. draw
 * then runs once per frame: it may call computeHistogram, which dispatches the compute or simple
 * program, reads the counts back and updates the shared range and, in hq mode, a per-tile lookup
 * table. Finally draw uploads that table, sets the uniforms and draws a triangle strip. The
 * compute programs and buffer ids are public fields that this class reads but does not assign.
 */
package app.sharpen;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLES31;

import util.MathUtil;
import app.player.SourceType;
import app.player.VideoSettings;
import shader.ShaderText;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import common.GlDebug;
import kotlin.jvm.internal.Intrinsics;

public class ToneMapRenderer {
    public final SourceType sourceType;
    public int height;
    public int width;
    /**
     * When true, computeHistogram narrows each end of range to a window of the previous value plus
     * or minus 0.5; the constructor and every computeHistogram call set it true.
     */
    public boolean rangeValid;
    /**
     * Holds the low and high occupied bins, in 0..255 units; draw sends them divided by 255 to
     * uniform location 11, and the entries are replaced rather than mutated.
     */
    public final Float[] range;
    /**
     * Picked by computeHistogram from settings.hq: computeProgram when hq is set, simpleProgram
     * otherwise.
     */
    public int computeProgram;
    public int renderProgram;
    public int simpleProgram;
    public final String precision;
    /**
     * draw uploads the per-tile table into tileBufferId and then leaves floatBufferId bound, so
     * the next computeHistogram clears and fills that buffer instead of the table.
     */
    public int tileBufferId;
    public int floatBufferId;
    /**
     * Starts at 1 and is incremented before use, so the first draw sees 2.
     */
    public int frameCount;
    /**
     * Per-tile mapping table laid out like the histogram: tile t owns entries t*256 through
     * t*256+255, each a cumulative fraction.
     */
    public final float[] lut;
    public int groupSizeX;
    public int groupSizeY;
    /**
     * Set when the device cannot run a 16x16 work group; draw then skips histogram work and the
     * table upload.
     */
    public boolean limitsTooSmall;
    public boolean preprocess;
    /**
     * Scratch arrays reused on every computeHistogram call, indexed exactly like the read-back
     * histogram.
     */
    public final float[] cumulative;
    public final float[] cdf;
    public final float[] counts;
    public boolean frameReady;
    /**
     * Attribute and uniform locations of renderProgram, filled by buildShaders and zero before it
     * runs.
     */
    public int positionLoc;
    public int texCoordLoc;
    public int vertex1Loc;
    public int texMatrixLoc;
    public int offsetLoc;
    public int scaleLoc;
    public int gammaLoc;
    public int textureLoc;
    public int texture2DLoc;
    public int mvpMatrixLoc;
    public final VideoSettings settings;
    public final int histogramSize;
    public final int tileSize;
    /** The name SharpenProgram reads tileSize under. */
    public final int _tileSize;

    /**
     * Only the precision string and source type are null-checked. settings is read straight away,
     * so a null settings fails on the hqLevel read.
     */
    public ToneMapRenderer(String casSharpnessPrecision, SourceType type, boolean preprocess, VideoSettings settings) {
        Intrinsics.checkNotNullParameter(casSharpnessPrecision, "casSharpnessPrecision");

        Intrinsics.checkNotNullParameter(type, "type");

        this.precision = casSharpnessPrecision;
        this.sourceType = type;
        this.preprocess = preprocess;
        this.settings = settings;
        // Default size of the frame; both fields are public, and computeHistogram derives its
        // dispatch counts and the location 3 uniform from them.
        this.width = 1080;
        this.height = 1080;
        this.tileSize = settings.hqLevel;
        this._tileSize = this.tileSize;
        // In hq mode there are 256 bins per tile. For example, hqLevel 4 gives 256 * 4 * 4 = 4096
        // entries. Otherwise there is one global 256-bin histogram.
        this.histogramSize = settings.hq ? 256 * settings.hqLevel * settings.hqLevel : 256;
        // Starts at the full 0..255 span, so the first narrowing windows are centred on 0 and 255.
        this.range = new Float[]{Float.valueOf(0.0f), Float.valueOf(255.0f)};
        this.rangeValid = true;
        // A single array is reused for every query, so each value must be read out before the next
        // query overwrites it.
        int[] limits = new int[3];
        // Each glGet call here needs a GL context current on the calling thread, so the
        // constructor must run on the GL thread.
        GlDebug.log(GLES20.glGetString(GLES20.GL_VENDOR), "Vendor");
        GlDebug.log(GLES20.glGetString(GLES20.GL_RENDERER), "Renderer");
        GlDebug.log(GLES20.glGetString(GLES20.GL_VERSION), "Version");
        GLES20.glGetIntegerv(GLES30.GL_MAJOR_VERSION, limits, 0);
        int majorVersion = limits[0];
        GLES20.glGetIntegerv(GLES30.GL_MINOR_VERSION, limits, 0);
        GlDebug.log(majorVersion + "." + limits[0], "VersionGetInteger");
        GLES20.glGetIntegerv(GLES30.GL_MAX_3D_TEXTURE_SIZE, limits, 0);
        GlDebug.log(Integer.valueOf(limits[0]), "GL_MAX_3D_TEXTURE_SIZE");
        GLES20.glGetIntegerv(GLES31.GL_MAX_COMPUTE_SHARED_MEMORY_SIZE, limits, 0);
        GlDebug.log(Integer.valueOf(limits[0]), "GL_MAX_COMPUTE_SHARED_MEMORY_SIZE");
        // Indexed queries return one value per axis (x, y, z) into slots 0, 1 and 2.
        GLES30.glGetIntegeri_v(GLES31.GL_MAX_COMPUTE_WORK_GROUP_COUNT, 0, limits, 0);
        GLES30.glGetIntegeri_v(GLES31.GL_MAX_COMPUTE_WORK_GROUP_COUNT, 1, limits, 1);
        GLES30.glGetIntegeri_v(GLES31.GL_MAX_COMPUTE_WORK_GROUP_COUNT, 2, limits, 2);
        GlDebug.log(limits, "GL_MAX_COMPUTE_WORK_GROUP_COUNT");
        GLES20.glGetIntegerv(GLES31.GL_MAX_COMPUTE_WORK_GROUP_INVOCATIONS, limits, 0);
        GlDebug.log(Integer.valueOf(limits[0]), "GL_MAX_COMPUTE_WORK_GROUP_INVOCATIONS");
        // Saved now because the next three queries overwrite limits with the per-axis work-group
        // sizes.
        int maxInvocations = limits[0];
        GLES30.glGetIntegeri_v(GLES31.GL_MAX_COMPUTE_WORK_GROUP_SIZE, 0, limits, 0);
        GLES30.glGetIntegeri_v(GLES31.GL_MAX_COMPUTE_WORK_GROUP_SIZE, 1, limits, 1);
        GLES30.glGetIntegeri_v(GLES31.GL_MAX_COMPUTE_WORK_GROUP_SIZE, 2, limits, 2);
        GlDebug.log(limits, "GL_MAX_COMPUTE_WORK_GROUP_SIZE");
        // For example, a device reporting 128 invocations, or an x size of 8, sets limitsTooSmall.
        if (maxInvocations < 256 || limits[0] < 16 || limits[1] < 16) {
            this.limitsTooSmall = true;
        }
        if (maxInvocations < 1024 || limits[0] < 32 || limits[1] < 32) {
            if (maxInvocations >= 512) {
                if (limits[0] >= 16) {
                    this.groupSizeX = 16;
                } else if (limits[1] >= 16) {
                    this.groupSizeY = 16;
                }
            } else if (maxInvocations >= 256 && limits[0] >= 16 && limits[1] >= 16) {
                this.groupSizeX = 16;
                this.groupSizeY = 16;
            }
        }
        this.groupSizeX = 32;
        this.groupSizeY = 32;
        // draw adds one before each use, so frame numbers seen by the shader start at 2.
        this.frameCount = 1;
        // All four arrays match histogramSize: 256 entries, or 256 per tile in hq mode.
        this.counts = new float[this.histogramSize];
        this.cdf = new float[this.histogramSize];
        this.cumulative = new float[this.histogramSize];
        this.lut = new float[this.histogramSize];
    }

    /**
     * Runs the histogram compute pass and reads its counts back on the CPU. It then narrows range
     * toward the lowest and highest non-empty bins and, in hq mode, rebuilds lut as a clipped
     * cumulative distribution for each tile. The filtering of the source texture is switched to
     * nearest for the pass and back to linear afterwards. The buffer it fills is whichever one is
     * bound to GL_SHADER_STORAGE_BUFFER on entry.
     */
    public final void computeHistogram(FloatBuffer texMatrix, float[] vertex1) {
        int[] zeroes = new int[this.histogramSize];
        // Image sources sit on unit 2 as GL_TEXTURE_2D, and video sits on unit 0 as an external
        // OES texture; nearest filtering applies to the texture bound on that unit.
        if (this.sourceType != SourceType.Video) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        } else {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        int length = zeroes.length;
        for (int i = 0; i < length; i++) {
            zeroes[i] = 0;
        }
        // Buffer size in bytes, four per int bin: 256 bins give 1024 bytes, and hqLevel 4 gives
        // 4096 bins, or 16384 bytes.
        int size = this.histogramSize * 4;
        IntBuffer zeroBuffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder()).asIntBuffer();
        zeroBuffer.put(zeroes);
        zeroBuffer.flip();

        // Reallocating the bound buffer with zeros clears the previous frame's counts, because the
        // compute shader adds onto whatever the buffer holds.
        GLES20.glBufferData(GLES31.GL_SHADER_STORAGE_BUFFER, size, zeroBuffer, GLES30.GL_DYNAMIC_READ);
        GlUtil.checkGlError("glBufferData");
        VideoSettings videoSettings = this.settings;
        // glUseProgram has to come before the glUniform calls, which apply to the current program;
        // the compute program uses fixed locations 1, 3, 4 and 5.
        GLES20.glUseProgram(videoSettings.hq ? this.computeProgram : this.simpleProgram);
        GlUtil.checkGlError("glUseProgram cmp");
        GLES20.glUniformMatrix4fv(4, 1, false, texMatrix);
        GlUtil.checkGlError("glUniformMatrix4fv tx cmp");
        GLES20.glUniform4f(5, vertex1[0], vertex1[1], vertex1[2], vertex1[3]);
        GlUtil.checkGlError("glUniform4f cmp");
        // This is true for video, which samples unit 0; image sources sample unit 2, matching the
        // units set up above.
        if (!(this.sourceType != SourceType.Video)) {
            GLES20.glUniform1i(1, 0);
            GlUtil.checkGlError("texture1D2Loc cmp");
        } else {
            GLES20.glUniform1i(1, 2);
            GlUtil.checkGlError("texture2D2Loc cmp");
        }
        // For the default 1080x1080 frame this sends (135, 135).
        GLES20.glUniform2f(3, (float) this.width / 8.0f, (float) this.height / 8.0f);
        GlUtil.checkGlError("glUniform2f cmp");
        // Each axis gets ceil(size / 256) groups: 1080 / 32 / 8 = 4.22, so 5 groups on each axis.
        GLES31.glDispatchCompute((int) Math.ceil(this.width / 32.0f / 8.0f), (int) Math.ceil(this.height / 32.0f / 8.0f), 1);
        GlUtil.checkGlError("glDispatchCompute cmp");
        // The barrier makes the compute writes visible before the buffer is mapped for reading.
        GLES31.glMemoryBarrier(GLES31.GL_SHADER_STORAGE_BARRIER_BIT);
        GlUtil.checkGlError("glMemoryBarrier cmp");
        ByteBuffer mapped = (ByteBuffer) GLES30.glMapBufferRange(GLES31.GL_SHADER_STORAGE_BUFFER, 0, size, GLES30.GL_MAP_READ_BIT);

        // If mapping returns null, remaining is 0, histogram is empty and both scans below do
        // nothing.
        IntBuffer mappedInts = mapped != null ? mapped.order(ByteOrder.LITTLE_ENDIAN).asIntBuffer() : null;

        int remaining = mappedInts != null ? mappedInts.remaining() : 0;
        int[] histogram = new int[remaining];
        if (mappedInts != null) {
            mappedInts.get(histogram);
        }
        GlUtil.checkGlError("glMapBufferRange cmp");
        // These defaults survive only when nothing was read back.
        float last = this.histogramSize - 1.0f;
        float first = 0.0f;
        int index = 0;
        // first ends at the lowest non-zero bin. If every bin is zero it ends at the last index,
        // for example 255, while the downward scan leaves last at 0.
        while (true) {
            if (index < remaining) {
                first = (float) index;
                if (histogram[index] != 0) {
                    break;
                }
                index++;
            } else {
                break;
            }
        }
        for (int i = remaining - 1; -1 < i; i--) {
            last = (float) i;
            if (histogram[i] != 0) {
                break;
            }
        }
        // Both ends go through MathUtil.clamp with a window of the previous value plus or minus
        // 0.5. The high end skips this only when it rises by more than 60. Example: a previous 180
        // and a new 250 (70 above) take 250 at once, while a new 230 gets the window 179.5..180.5.
        if (last - this.range[1].floatValue() <= 60.0f && this.rangeValid) {
            last = MathUtil.clamp(last, this.range[1].floatValue() - 0.5f, this.range[1].floatValue() + 0.5f);
        }
        this.range[1] = Float.valueOf(last);
        Float[] range = this.range;
        // The low end has no jump exception: starting from 0 with a first bin of 16, it is passed
        // the window -0.5..0.5.
        if (this.rangeValid) {
            first = MathUtil.clamp(first, range[0].floatValue() - 0.5f, this.range[0].floatValue() + 0.5f);
        }
        range[0] = Float.valueOf(first);
        // An empty or inverted range resets to the full span, so the shader's division by (high -
        // low) never sees zero or a negative width.
        if (this.range[0].floatValue() >= this.range[1].floatValue()) {
            this.range[0] = Float.valueOf(0.0f);
            this.range[1] = Float.valueOf(255.0f);
        }
        // The loop covers tileSize squared tiles of 256 bins each; histogramSize was sized for
        // exactly this in the constructor.
        if (this.settings.hq) {
            int tileCount = this.tileSize * this.tileSize;
            for (int tile = 0; tile < tileCount; tile++) {
                int start = tile * 256;
                int end = start + 256;
                int total = 0;
                for (int i = start; i < end; i++) {
                    total += histogram[i];
                }
                // Clip each bin at the threshold and spread the excess evenly over the tile
                float excess = 0.0f;
                for (int i = start; i < end; i++) {
                    float[] counts = this.counts;
                    counts[i] = (float) histogram[i];
                    // Each bin is capped at threshold times the tile's total. Example: a total of
                    // 1000 and threshold 0.1 give a cap of 100, and a bin of 356 adds 256/256 =
                    // 1.0 to excess.
                    float limit = this.settings.threshold * ((float) total);
                    if (counts[i] > limit) {
                        excess += (counts[i] - limit) / 256.0f;
                        counts[i] = limit;
                    }
                }
                // Adding excess to all 256 bins gives back exactly what was clipped, so the tile
                // still sums to total and its last cumulative entry comes out as 1.0.
                for (int i = start; i < end; i++) {
                    float[] counts = this.counts;
                    counts[i] = counts[i] + excess;
                }
                // A tile with a zero total gives 0/0 here, so its entries become NaN.
                for (int i = start; i < end; i++) {
                    this.cdf[i] = this.counts[i] / ((float) total);
                }
                for (int i = start; i < end; i++) {
                    this.cumulative[i] = 0.0f;
                }
                // Each entry sums cdf from the tile start up to and including i, giving a running
                // total that starts again at each tile boundary.
                for (int i = start; i < end; i++) {
                    if (start <= i) {
                        int j = start;
                        while (true) {
                            float[] cumulative = this.cumulative;
                            cumulative[i] = cumulative[i] + this.cdf[j];
                            if (j == i) {
                                break;
                            }
                            j++;
                        }
                    }
                }
                for (int i = start; i < end; i++) {
                    this.lut[i] = this.cumulative[i];
                }
            }
        }
        // The buffer must be unmapped before it is used again; the histogram array holds a copy,
        // so nothing reads the mapping after this.
        this.rangeValid = true;
        GLES30.glUnmapBuffer(GLES31.GL_SHADER_STORAGE_BUFFER);
        GlUtil.checkGlError("glUnmapBuffer cmp");
        // Restores linear filtering on the same unit and target that were switched to nearest at
        // entry.
        if (this.sourceType != SourceType.Video) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            return;
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    /**
     * Draws one frame with renderProgram and advances the frame counter that drives the per-frame
     * shader value. Unless the device limits are too small, it first refreshes range and lut as
     * settings.preprocess and settings.hq dictate. The caller supplies the vertex and
     * texture-coordinate buffers plus their strides; vertexCount vertices are drawn as a triangle
     * strip.
     */
    public void draw(FloatBuffer mvpMatrix, FloatBuffer vertexBuffer, int vertexCount, int coordsPerVertex, int vertexStride, FloatBuffer texMatrix, FloatBuffer texBuffer, int texStride, float gamma, float[] vertex1) {
        Intrinsics.checkNotNullParameter(vertex1, "vertex1");
        int frame = this.frameCount + 1;
        this.frameCount = frame;
        // With limitsTooSmall set, range and lut keep whatever values they already hold.
        if (!this.limitsTooSmall) {
            // Non-hq preprocessing is the only path that keeps the range measured by
            // computeHistogram.
            if (this.preprocess && !this.settings.hq) {
                computeHistogram(texMatrix, vertex1);
            } else {
                if (this.preprocess) {
                    computeHistogram(texMatrix, vertex1);
                } else {
                    // The identity table maps bin i of every tile to i / 255, so bin 128 gives
                    // 0.502.
                    for (int i = 0; i < this.lut.length; i++) {
                        this.lut[i] = ((float) (i % 256)) / 255.0f;
                    }
                }
                // In hq mode, or without preprocessing, the range resets to 0..255, which makes
                // the linear remap in the shader leave channels unchanged.
                this.range[0] = Float.valueOf(0.0f);
                this.range[1] = Float.valueOf(255.0f);
            }
        }
        // The program is bound first so that the glUniform calls below land on it.
        GLES20.glUseProgram(this.renderProgram);
        GlUtil.checkGlError("glUseProgram1");
        // Location 11 carries the source range and location 10 the target range (0, 1). Example: a
        // range of 16..235 sends (0.063, 0.922), so 16/255 maps to 0 and 235/255 maps to 1.
        GLES20.glUniform2f(11, this.range[0].floatValue() / 255.0f, this.range[1].floatValue() / 255.0f);
        GLES20.glUniform2f(10, 0.0f, 1.0f);
        GLES20.glUniform1f(13, this.settings.noiseLevel);
        // The value cycles through 1..15; the first draw, at frame 2, sends 3.0.
        GLES20.glUniform1f(14, ((float) (frame % 15)) + 1.0f);
        // The table is uploaded only when the hq shader, which declares the storage buffer, is in
        // use.
        if (!this.limitsTooSmall && this.settings.hq) {
            GLES20.glBindBuffer(GLES31.GL_SHADER_STORAGE_BUFFER, this.tileBufferId);
            float[] lut = this.lut;
            // A new direct buffer in native order is allocated on every frame to carry
            // histogramSize floats.
            FloatBuffer lutBuffer = ByteBuffer.allocateDirect(lut.length * 4).order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
            lutBuffer.put(lut);
            lutBuffer.flip();
            GLES20.glBufferData(GLES31.GL_SHADER_STORAGE_BUFFER, this.histogramSize * 4, lutBuffer, GLES30.GL_DYNAMIC_READ);
            // Rebinding floatBufferId here keeps the next computeHistogram from clearing the table
            // that was just uploaded.
            GLES20.glBindBuffer(GLES31.GL_SHADER_STORAGE_BUFFER, this.floatBufferId);
        }
        GLES20.glUniformMatrix4fv(this.mvpMatrixLoc, 1, false, mvpMatrix);
        GlUtil.checkGlError("muMVPMatrixLoc2");
        GLES20.glUniform1f(this.gammaLoc, gamma);
        GlUtil.checkGlError("gammaLoc2");
        GLES20.glUniform1f(this.scaleLoc, this.settings.lutScale);
        GlUtil.checkGlError("scaleLoc2");
        GLES20.glUniform1f(this.offsetLoc, this.settings.lutOffset);
        GlUtil.checkGlError("offsetLoc2");
        GLES20.glUniform4f(this.vertex1Loc, vertex1[0], vertex1[1], vertex1[2], vertex1[3]);
        GlUtil.checkGlError("vertex1Loc");
        // The 3D sampler p reads unit 1. Image sources also set their 2D sampler to unit 2, while
        // the video sampler keeps the default unit 0, where computeHistogram sets filtering.
        GLES20.glUniform1i(this.textureLoc, 1);
        GlUtil.checkGlError("textureLoc2");
        if (this.sourceType != SourceType.Video) {
            GLES20.glUniform1i(this.texture2DLoc, 2);
            GlUtil.checkGlError("texture2D2Loc");
        }
        GLES20.glUniformMatrix4fv(this.texMatrixLoc, 1, false, texMatrix);
        GlUtil.checkGlError("muTexMatrixLoc2");
        // Attribute arrays are enabled only for this draw and disabled right after it, so that
        // later programs do not inherit them.
        GLES20.glEnableVertexAttribArray(this.positionLoc);
        GlUtil.checkGlError("maPositionLoc2");
        GLES20.glVertexAttribPointer(this.positionLoc, coordsPerVertex, GLES20.GL_FLOAT, false, vertexStride, vertexBuffer);
        GlUtil.checkGlError("maPositionLoc2");
        GLES20.glEnableVertexAttribArray(this.texCoordLoc);
        GlUtil.checkGlError("maTextureCoordLoc2");
        GLES20.glVertexAttribPointer(this.texCoordLoc, 2, GLES20.GL_FLOAT, false, texStride, texBuffer);
        GlUtil.checkGlError("maTextureCoordLoc2");
        // vertexCount vertices form the strip, for example 4 for a full-screen quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
        GlUtil.checkGlError("glDrawArrays");
        GLES20.glDisableVertexAttribArray(this.positionLoc);
        GLES20.glDisableVertexAttribArray(this.texCoordLoc);
    }

    /**
     * Builds the vertex and fragment sources from text fragments, passes them through
     * ShaderText.decode, and links them into renderProgram. It then looks up every location that
     * draw uses. The source depends on sourceType, precision, settings.hq and tileSize, so the
     * program has to be rebuilt if any of these change.
     */
    public void buildShaders() {
        // The sampler name is passed into the fragment source and is also used to look up
        // texture2DLoc.
        String textureName = sourceType != SourceType.Video ? "pF" : "img";
        StringBuilder vertexBuilder = new StringBuilder();
        vertexBuilder.append("#version 310 es\n");
        vertexBuilder.append("                    precision ");
        String prec = this.precision;
        vertexBuilder.append(prec + " \u011e\u00c7\n");
        vertexBuilder.append("                    precision " + prec + " \u00dc\u00c7\n");
        vertexBuilder.append("                    uniform mat4 a1\u00c7\n");
        vertexBuilder.append("                    uniform mat4 a2\u00c7\n");
        vertexBuilder.append("                    in \u00e74 a3\u00c7\n");
        vertexBuilder.append("                    in \u00e74 a4\u00c7\n");
        vertexBuilder.append("                    out \u00e72  a6\u00c7 \n");
        vertexBuilder.append("                    void main\u0131\u00f6 {\n");
        vertexBuilder.append("                        gl_Position \u015f a1 \u015e a3\u00c7\n");
        vertexBuilder.append("                        a6 \u015f \u0131a2 \u015e a4\u00f6\u011fxy\u00c7 \n");
        vertexBuilder.append("                    }");
        String vertexSource = vertexBuilder.toString();
        // Only image sources get a declared 2D sampler bound to unit 2; video uses the external
        // sampler img.
        String samplerDecl = this.sourceType != SourceType.Video ? "layout\u0131binding \u015f 2\u00f6 uniform sampler2D " + textureName + "\u00c7 " : "";
        StringBuilder noiseBuilder = new StringBuilder();
        noiseBuilder.append(" \n            layout\u0131location \u015f 13\u00f6 " + prec + " uniform \u011e n1\u00c7\n            ");
        noiseBuilder.append("layout\u0131location \u015f 14\u00f6 highp uniform \u011e n2\u00c7\n        ");
        String noiseDecl = noiseBuilder.toString();
        StringBuilder bufferBuilder = new StringBuilder();
        // The storage-buffer declaration and the hq blending code are added only in hq mode, the
        // same condition under which draw uploads lut.
        if (this.settings.hq) {
            bufferBuilder.append("  ");
            bufferBuilder.append("\n            layout\u0131std430\u00fc binding \u015f 1\u00f6 restrict readonly buffer bufferData\n            { ");
            bufferBuilder.append("\n                \u011e h1[]\u00c7\n            }\u00c7\n        ");
        }
        String bufferDecl = bufferBuilder.toString();
        StringBuilder fragmentBuilder = new StringBuilder();
        fragmentBuilder.append("  #version 310 es\n");
        fragmentBuilder.append("                    #extension GL_OES_EGL_image_external_essl3 : require\n");
        fragmentBuilder.append("                    precision " + prec + " \u011e\u00c7\n");
        fragmentBuilder.append("                    precision " + prec + " \u00dc\u00c7 \n");
        fragmentBuilder.append("                    precision " + prec + " sampler3D\u00c7\n");
        fragmentBuilder.append("                    precision " + prec + " sampler2D\u00c7\n");
        fragmentBuilder.append("                    in \u00e72 a6\u00c7 \n                    uniform samplerExternalOES img\u00c7 \n");
        fragmentBuilder.append("                    uniform float a7 \u00c7 \n");
        fragmentBuilder.append("                    uniform float s \u00c7 \n");
        fragmentBuilder.append("                    uniform float o \u00c7 \n");
        fragmentBuilder.append("                    //uniform float a12 \u00c7 \n");
        fragmentBuilder.append("                    uniform highp vec4 v1 \u00c7  \n");
        fragmentBuilder.append("                    layout(location = 10) " + prec + " uniform \u00e72 sc1;\n");
        fragmentBuilder.append("                    layout(location = 11) " + prec + " uniform \u00e72 sc2; \n                    " + noiseDecl + "\n                    " + bufferDecl + "\n");
        fragmentBuilder.append("                    layout\u0131binding \u015f 1\u00f6 uniform sampler3D p\u00c7 \n                    ");
        fragmentBuilder.append(samplerDecl + "\n                    ");
        fragmentBuilder.append(" \n                 layout\u0131location \u015f 0\u00f6 out " + prec + " \u00e74 fragColor\u00c7");
        String fragmentHeader = fragmentBuilder.toString();
        StringBuilder hqBuilder = new StringBuilder();
        // tileSize is written into this code as a literal many times, so the compiled program is
        // tied to the value fixed in the constructor and to the 256-entries-per-tile layout of
        // lut.
        if (this.settings.hq) {
            hqBuilder.append("\n                ivec3 hqindex = ivec3(c2*255.0);\n");
            hqBuilder.append("                vec3 hqmix = c2*255.0 - vec3(hqindex);\n");
            hqBuilder.append("                vec3 hq = vec3(0.0);\n               \n");
            hqBuilder.append("               \u011e vx \u015f \u0131a6\u011fx \u00d6 v1 \u011fx\u00f6/\u0131v1 \u011fy \u00d6 v1 \u011fx\u00f6\u00c7 \n");
            hqBuilder.append("                \u011e vy \u015f \u0131a6\u011fy \u00d6 v1 \u011fz\u00f6/\u0131v1 \u011fw \u00d6 v1 \u011fz\u00f6\u00c7\n");
            hqBuilder.append("                \n                \u00dc vx_i \u015f clamp\u0131\u00dc\u0131floor\u0131vx\u015e" + this.tileSize + "\u011f0\u015e2\u011f0 \u00f6\u00f6\u00fc 0\u00fc " + this.tileSize + " \u015e2 \u00f6\u00c7 \n");
            hqBuilder.append("                \u00dc vy_i \u015f clamp\u0131\u00dc\u0131floor\u0131vy\u015e" + this.tileSize + "\u011f0\u015e2\u011f0 \u00f6\u00f6\u00fc 0\u00fc " + this.tileSize + " \u015e2 \u00f6\u00c7 \n");
            hqBuilder.append("                vx_i \u015f  clamp\u01312\u00fc0\u00fc" + this.tileSize + " \u00d6 1\u00f6\u00c7 \n");
            hqBuilder.append("                vy_i \u015f  clamp\u01312\u00fc0\u00fc" + this.tileSize + " \u00d6 1\u00f6\u00c7\n");
            hqBuilder.append("                \u00dc vx_i2 \u015f vx_i \u015f\u015f 0 ? 0 : clamp\u0131vx_i  \u0130 1\u00fc 0\u00fc" + this.tileSize + " \u00d6 1 \u00f6\u00c7  \n");
            hqBuilder.append("                \u00dc vy_i2 \u015f vy_i \u015f\u015f 0 ? 0 : clamp\u0131vy_i  \u0130 1\u00fc 0\u00fc" + this.tileSize + " \u00d6 1 \u00f6\u00c7 \n                \n");
            hqBuilder.append("                \u011e vw1 \u015f 0\u011f5/" + this.tileSize + "\u011f0\u00c7 \n                \u011e vw2 \u015f vw1\u015e2\u011f0\u00c7 \n");
            hqBuilder.append("                \n                \u011e tileStart \u015f clamp\u0131\u00d6vw1 \u0130 vw2 \u015e \u011e\u0131vx_i\u00f6\u00fc 0\u011f0\u00fc 1\u011f0 \u00d6 vw1\u00f6\u00c7 \n");
            hqBuilder.append("                \u011e tileEnd \u015f clamp\u0131\u00d6vw1 \u0130 vw2 \u015e \u011e\u0131vx_i2\u00f6\u00fc vw1\u00fc 1\u011f0\u00f6\u00c7 \n");
            hqBuilder.append("                \u011e wx \u015f clamp\u0131\u0131vx \u00d6 tileStart\u00f6/\u0131tileEnd \u00d6 tileStart\u00f6\u00fc 0\u011f0\u00fc 1\u011f0\u00f6\u00c7  \n");
            hqBuilder.append("                \u011e wy \u015f clamp\u0131\u0131vy \u00d6 \u0131vw2 \u015e \u011e\u0131vy_i\u00f6\u00f6\u00f6/\u0131vw2 \u015e\u011e\u0131vy_i2 \u00d6 vy_i\u00f6\u00f6\u00fc 0\u011f0\u00fc 1\u011f0\u00f6\u00c7\n                \n");
            hqBuilder.append("                \u00e72 w1 \u015f \u00e72\u0131mix\u0131h1[vx_i \u015e " + this.tileSize + " \u015e 256 \u0130 vy_i \u015e 256 \u0130 \u00dc\u0131c2\u011fr \u015e 255\u011f0\u00f6]\u00fch1[vx_i2 \u015e " + this.tileSize + " \u015e 256 \u0130 vy_i \u015e 256 \u0130 \u00dc\u0131c2\u011fr \u015e 255\u011f0\u00f6]\u00fc wx\u00f6\u00fc\n");
            hqBuilder.append("                mix\u0131h1[vx_i \u015e " + this.tileSize + " \u015e 256 \u0130 vy_i2 \u015e 256 \u0130 \u00dc\u0131c2\u011fr \u015e 255\u011f0\u00f6]\u00fch1[vx_i2 \u015e " + this.tileSize + " \u015e 256 \u0130 vy_i2 \u015e 256 \u0130 \u00dc\u0131c2\u011fr \u015e 255\u011f0\u00f6]\u00fc wx\u00f6\u00f6\u00c7\n");
            hqBuilder.append("                hq\u011fr \u015f mix\u0131w1\u011fx\u00fcw1\u011fy\u00fcwy\u00f6\u00c7\n                \n");
            hqBuilder.append("                w1 \u015f \u00e72\u0131mix\u0131h1[vx_i \u015e " + this.tileSize + " \u015e 256 \u0130 vy_i \u015e 256 \u0130 \u00dc\u0131c2\u011fg \u015e 255\u011f0\u00f6]\u00fch1[vx_i2 \u015e " + this.tileSize + " \u015e 256 \u0130 vy_i \u015e 256 \u0130 \u00dc\u0131c2\u011fg \u015e 255\u011f0\u00f6]\u00fc wx\u00f6\u00fc\n");
            hqBuilder.append("                mix\u0131h1[vx_i \u015e " + this.tileSize + " \u015e 256 \u0130 vy_i2 \u015e 256 \u0130 \u00dc\u0131c2\u011fg \u015e 255\u011f0\u00f6]\u00fch1[vx_i2 \u015e " + this.tileSize + " \u015e 256 \u0130 vy_i2 \u015e 256 \u0130 \u00dc\u0131c2\u011fg \u015e 255\u011f0\u00f6]\u00fc wx\u00f6\u00f6\u00c7\n");
            hqBuilder.append("                hq\u011fg \u015f mix\u0131w1\u011fx\u00fcw1\u011fy\u00fcwy\u00f6\u00c7\n                \n");
            hqBuilder.append("                w1 \u015f \u00e72\u0131mix\u0131h1[vx_i \u015e " + this.tileSize + " \u015e 256 \u0130 vy_i \u015e 256 \u0130 \u00dc\u0131c2\u011fb \u015e 255\u011f0\u00f6]\u00fch1[vx_i2 \u015e " + this.tileSize + " \u015e 256 \u0130 vy_i \u015e 256 \u0130 \u00dc\u0131c2\u011fb \u015e 255\u011f0\u00f6]\u00fc wx\u00f6\u00fc\n");
            hqBuilder.append("                mix\u0131h1[vx_i \u015e " + this.tileSize + " \u015e 256 \u0130 vy_i2 \u015e 256 \u0130 \u00dc\u0131c2\u011fb \u015e 255\u011f0\u00f6]\u00fch1[vx_i2 \u015e " + this.tileSize + " \u015e 256 \u0130 vy_i2 \u015e 256 \u0130 \u00dc\u0131c2\u011fb \u015e 255\u011f0\u00f6]\u00fc wx\u00f6\u00f6\u00c7\n");
            hqBuilder.append("                hq\u011fb \u015f mix\u0131w1\u011fx\u00fcw1\u011fy\u00fcwy\u00f6\u00c7 \n                \n                c2 = mix(c2,hq,a12);");
        }
        String hqSource = hqBuilder.toString();
        StringBuilder adjustBuilder = new StringBuilder();
        // A working color starts from the sampled color, takes the optional hq blend, and then
        // goes through the per-channel linear remap.
        adjustBuilder.append("  highp \u00e73 c2 \u015f c3\u00c7 \n                \n                 ");
        adjustBuilder.append(hqSource);
        adjustBuilder.append("\n                 \n");
        // Each channel maps linearly from sc2 to sc1: with sc2 = (0.063, 0.922) and sc1 = (0, 1),
        // a value of 0.492 becomes 0.5.
        adjustBuilder.append("                 c2.x = (c2.x - sc2.x)*(sc1.y - sc1.x)/(sc2.y - sc2.x) + sc1.x;\n");
        adjustBuilder.append("                 c2.y = (c2.y - sc2.x)*(sc1.y - sc1.x)/(sc2.y - sc2.x) + sc1.x;\n                 " +
                "c2.z = (c2.z - sc2.x)*(sc1.y - sc1.x)/(sc2.y - sc2.x) + sc1.x;\n            ");
        String adjustSource = adjustBuilder.toString();
        // The vertex source and the decoded fragment pieces are compiled and linked in one call,
        // which returns 0 on failure.
        this.renderProgram = GlUtil.createProgram(
                ShaderText.decode(vertexSource),
                ShaderText.decode(fragmentHeader) + "\n                \n                " +
                        ShaderText.decode(" \n\t\n            \u00e73 srgb\u0131\u00e73 lrgb\u00f6\n                { \n                    return pow\u0131lrgb\u00fc\u00e73\u0131a7 \u00f6\u00f6\u00c7\n                }\n        \n    \n            highp \u00e73 nss\u0131\u00e72 co\u00f6\n            {\n                highp \u011e a \u015f 12\u011f9898\u00c7\n                highp \u011e b \u015f 78\u011f233\u00c7\n                highp \u011e c \u015f 43758\u011f5453\u00c7\n                highp \u011e dt\u015f dot\u0131co\u011fxy \u015e n2\u00fc \u00e72\u0131a\u00fcb\u00f6\u00f6\u00c7\n                highp \u011e sn\u015f mod\u0131dt\u00fc3\u011f14\u00f6\u00c7\n                return \u00e73\u0131fract\u0131sin\u0131sn\u00f6 \u015e c\u00f6\u00f6\u00c7\n            }\n\n        \n                void main\u0131\u00f6 { \n                       \u00e73 c3 \u015f texture\u0131"
                                + textureName + " \u00fc a6\u00f6\u011frgb\u00c7\n                       \n                       " + adjustSource
                                + "  \n                       \n            c2 \u015f textureLod\u0131p\u00fc s\u015esrgb\u0131c2\u00f6\u0130o\u00fc 0\u011f0\u00f6\u011fxyz\u00c7\n        \n                       \n                \u011e threshold \u015f 0\u011f01\u00c7\n                \u00e73 lmn \u015f \u00e73\u01310\u011f299\u00fc 0\u011f587\u00fc 0\u011f114\u00f6\u00c7\n                \u011e dotlu \u015f dot\u0131lmn\u00fc c2\u00f6\u00c7\n                \u011e n3 \u015f mix\u0131n1\u00fcmax\u0131n1\u00fcthreshold\u015e0\u011f1\u00f6\u00fc\u011e\u0131threshold > dotlu\u00f6\u00f6\u00c7\n                \u00e73 ns \u015f c2 \u00d6 nss\u0131a6\u00f6\u015en3 \u0130 n3\u015e0\u011f5\u00c7 \n                c2 \u015f ns\u00c7//mix\u0131ns\u00fcc2\u00fcpow\u0131dotlu\u00fc2\u011f0\u00f6\u00f6\u00c7\n                c2 \u015f clamp\u0131c2\u00fc0\u011f0\u00fc1\u011f0\u00f6\u00c7\n              \n                       \n           \u011e cb \u015f 1\u011f0\u00c7\n           if \u0131a6\u011fx < v1 .x\u00f6 {cb \u015f 0\u011f0\u00c7}\n           else if \u0131a6\u011fx > v1 .y\u00f6 {cb \u015f 0\u011f0\u00c7}\n           else if \u0131a6\u011fy < v1 .z\u00f6 {cb \u015f 0\u011f0\u00c7}\n           else if \u0131a6\u011fy > v1 .w\u00f6 {cb \u015f 0\u011f0\u00c7}\n           c2 \u015f mix\u0131 \u00e73\u01310\u011f0\u00f6\u00fcc2\u00fc \u00e73\u0131cb\u00f6\u00f6\u00c7 \n          \n                       fragColor \u015f \u00e74\u0131c2\u00fc1\u011f0\u00f6\u00c7\n                ")
                        + "                  \n                }\n                ");
        // Locations are looked up by the exact names used in the source, and each one goes through
        // GlUtil.checkLocation.
        if (this.renderProgram != 0) {
            this.mvpMatrixLoc = GLES20.glGetUniformLocation(this.renderProgram, "a1");
            GlUtil.checkLocation(this.mvpMatrixLoc, "a1");
            this.gammaLoc = GLES20.glGetUniformLocation(this.renderProgram, "a7");
            GlUtil.checkLocation(this.gammaLoc, "a7");
            this.scaleLoc = GLES20.glGetUniformLocation(this.renderProgram, "s");
            GlUtil.checkLocation(this.scaleLoc, "s");
            this.offsetLoc = GLES20.glGetUniformLocation(this.renderProgram, "o");
            GlUtil.checkLocation(this.offsetLoc, "o");
            this.textureLoc = GLES20.glGetUniformLocation(this.renderProgram, "p");
            GlUtil.checkLocation(this.textureLoc, "p");
            // The 2D sampler exists only in image sources; for video its location stays 0 and draw
            // does not set it.
            if (this.sourceType != SourceType.Video) {
                this.texture2DLoc = GLES20.glGetUniformLocation(this.renderProgram, textureName);
                GlUtil.checkLocation(this.texture2DLoc, textureName);
            } else {
                this.texture2DLoc = 0;
            }
            this.texMatrixLoc = GLES20.glGetUniformLocation(this.renderProgram, "a2");
            GlUtil.checkLocation(this.texMatrixLoc, "a2");
            this.vertex1Loc = GLES20.glGetUniformLocation(this.renderProgram, "v1");
            GlUtil.checkLocation(this.vertex1Loc, "v1");
            this.positionLoc = GLES20.glGetAttribLocation(this.renderProgram, "a3");
            GlUtil.checkLocation(this.positionLoc, "a3");
            this.texCoordLoc = GLES20.glGetAttribLocation(this.renderProgram, "a4");
            GlUtil.checkLocation(this.texCoordLoc, "a4");
            return;
        }
        // A failed link leaves renderProgram at 0, and this throw stops the class from drawing
        // with it.
        throw new RuntimeException("Unable to create program");
    }
}
