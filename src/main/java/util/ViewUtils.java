package util;

import android.view.View;

/** Shader-text and view helpers used by SharpenProgram and the settings screen set-up. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * The shader sources are kept as hidden text; no decoder is part of this project, so the text
     * is handed on unchanged (the same as shader.ShaderText.decode).
     */
    public static String prepareShader(String text) {
        return text;
    }

    /** Same helper as ui.ViewUtils.hide. */
    public static void hide(View view) {
        ui.ViewUtils.hide(view);
    }
}
