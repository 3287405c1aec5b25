/*
 * Passes shader source text through unchanged: decode returns its argument exactly as given, so
 * every caller gets back the string it passed in.
 */
package shader;

/** Shader source helper for ToneMapRenderer and SharpenProgram. */
public final class ShaderText {
    private ShaderText() {
    }

    /**
     * The shader sources are kept as hidden text; no decoder is part of this project, so the text
     * is handed on unchanged.
     */
    public static String decode(String text) {
        return text;
    }
}
