// Stand-in for the device's GLES driver: Robolectric's ShadowGLES20, with a switch that makes program linking fail as on a GPU that rejects the shaders.
package device;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/** Enable with {@code @Config(shadows = ShadowGlDevice.class)}; the switch is static, so set it back after use. */
@Implements(GLES20.class)
public class ShadowGlDevice extends ShadowGLES20 {
    private static volatile boolean linkFails;

    public static void setLinkFails(boolean fails) {
        linkFails = fails;
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, int[] params, int offset) {
        ShadowGLES20.glGetProgramiv(program, pname, params, offset);
        if (linkFails && pname == GLES20.GL_LINK_STATUS) {
            params[offset] = GLES20.GL_FALSE;
        }
    }
}
