/*
 * Turns shader source into a linked program and returns 0 for every failure, after logging why. GL
 * errors are only logged; checkLocation is the one check that throws.
 */
package app.sharpen;

import android.opengl.GLES20;
import android.util.Log;

/** Program building and error checks for ToneMapRenderer and SharpenProgram. */
public final class GlUtil {
    private static final String TAG = "GlUtil";

    private GlUtil() {
    }

    /** Compiles both stages and links them; returns 0 when any step fails. */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertexShader == 0) {
            return 0;
        }
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        // The vertex shader, already compiled, is deleted so that a failed fragment stage leaves
        // nothing behind.
        if (fragmentShader == 0) {
            GLES20.glDeleteShader(vertexShader);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        checkGlError("glCreateProgram");
        if (program == 0) {
            Log.e(TAG, "Could not create program");
            return 0;
        }
        GLES20.glAttachShader(program, vertexShader);
        checkGlError("glAttachShader");
        GLES20.glAttachShader(program, fragmentShader);
        checkGlError("glAttachShader");
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        // GL_LINK_STATUS reads GL_TRUE only after a successful link; when it does not, the info
        // log explains the failure.
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "Could not link program: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        checkGlError("glCreateShader type=" + type);
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A status of 0 (GL_FALSE) means compilation failed; the shader is then deleted and 0 is
        // returned.
        if (compiled[0] == 0) {
            Log.e(TAG, "Could not compile shader " + type + ": " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /** Logs any pending GL error under the operation's name; drawing goes on. */
    public static void checkGlError(String op) {
        // glGetError returns and clears one error flag per call, so any further recorded errors
        // wait for the next check.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            // For example, GL_INVALID_OPERATION is logged as glError 0x502.
            Log.e(TAG, op + ": glError 0x" + Integer.toHexString(error));
        }
    }

    /** A location below 0 means the name is missing from the linked program. */
    public static void checkLocation(int location, String label) {
        // glGet*Location gives -1 for a name the program lacks, including one the linker dropped
        // because no stage uses it.
        if (location < 0) {
            throw new RuntimeException("Unable to locate '" + label + "' in program");
        }
    }
}
