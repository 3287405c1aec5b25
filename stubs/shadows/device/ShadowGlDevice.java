// Stand-in for the device's GLES driver: Robolectric's ShadowGLES20, with switches that make program linking fail as on a GPU that rejects the shaders, report a phone GPU's compute limits, and hand back the histogram counts a compute pass would have written.
package device;

import android.opengl.GLES20;
import android.opengl.GLES30;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Enable with {@code @Config(shadows = ShadowGlDevice.class)}, and with {@link Gles30} as well for the compute
 * limits and the read-back; the switches are static, so set them back after use (reset()).
 */
@Implements(GLES20.class)
public class ShadowGlDevice extends ShadowGLES20 {
    private static final int MAX_COMPUTE_WORK_GROUP_INVOCATIONS = 37099;
    private static final int MAX_COMPUTE_WORK_GROUP_SIZE = 37311;

    private static volatile boolean linkFails;
    private static volatile boolean computeLimits;
    private static volatile int[] histogram = new int[0];

    public static void setLinkFails(boolean fails) {
        linkFails = fails;
    }

    /** With true the GPU reports a phone GPU's compute limits (1024 invocations, groups up to 1024x1024x64). */
    public static void setComputeLimits(boolean phone) {
        computeLimits = phone;
    }

    /** The counts the compute pass leaves in the mapped storage buffer (the rest zero; none by default); null makes mapping fail. */
    public static void setHistogram(int... counts) {
        histogram = counts;
    }

    public static void reset() {
        linkFails = false;
        computeLimits = false;
        histogram = new int[0];
    }

    @Implementation
    protected static void glGetIntegerv(int pname, int[] params, int offset) {
        // Every other query leaves params untouched, even with computeLimits off, whereas GLES
        // writes the queried value.
        if (computeLimits && pname == MAX_COMPUTE_WORK_GROUP_INVOCATIONS) {
            params[offset] = 1024;
        }
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, int[] params, int offset) {
        ShadowGLES20.glGetProgramiv(program, pname, params, offset);
        if (linkFails && pname == GLES20.GL_LINK_STATUS) {
            params[offset] = GLES20.GL_FALSE;
        }
    }

    /** The GLES 3.0 entry points of the same driver: compute limits by index and buffer mapping. */
    @Implements(GLES30.class)
    public static class Gles30 {
        @Implementation
        protected static void glGetIntegeri_v(int target, int index, int[] data, int offset) {
            // As in glGetIntegerv, other targets write nothing into data.
            if (computeLimits && target == MAX_COMPUTE_WORK_GROUP_SIZE) {
                data[offset] = index == 2 ? 64 : 1024;
            }
        }

        @Implementation
        protected static Buffer glMapBufferRange(int target, int offset, int length, int access) {
            int[] counts = histogram;
            if (counts == null) {
                return null;
            }
            // Target, offset and access are ignored, and each call allocates a new buffer, so
            // writes through it reach no buffer object as they would on a GPU.
            ByteBuffer mapped = ByteBuffer.allocateDirect(length).order(ByteOrder.LITTLE_ENDIAN);
            mapped.asIntBuffer().put(counts, 0, Math.min(counts.length, length / 4));
            return mapped;
        }
    }
}
