package shader;

/** Shader source helper for ToneMapRenderer. */
public final class ShaderText {
    private ShaderText() {
    }

    /**
     * The shader sources are kept as hidden text; no decoder is part of this project, so the text
     * is handed on unchanged (the same as util.ViewUtils.prepareShader).
     */
    public static String decode(String text) {
        return text;
    }
}
