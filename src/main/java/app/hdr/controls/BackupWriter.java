/*
 * Prepares where a settings backup goes. preparePath builds a folder under the public Documents
 * directory and stores a new file's path string in legacyPath. context keeps the activity given to
 * the constructor.
 */
package app.hdr.controls;

import android.os.Environment;

import com.bistarma.hdrvideo.MainActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds what the settings backup writes with: the context, and before API 29 the file path of
 * the backup in Documents/Lumen Viewer Backups. The descriptors are closed after writing when a
 * caller has opened them; this flow writes through a stream and leaves them null.
 */
public final class BackupWriter {
    public final Object context;
    public Object legacyPath;
    public Object inputDescriptor;
    public Object outputDescriptor;

    public BackupWriter(MainActivity activity) {
        this.context = activity;
    }

    /** Creates the backup folder and names a new timestamped XML file in it. */
    public void preparePath() {
        // An existing folder is reused, because mkdirs only creates the parts that are missing.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Lumen Viewer Backups");
        folder.mkdirs();
        // The timestamp only goes down to seconds, so two calls within the same second produce the
        // same name.
        String name = "Lumen ViewerHDRBACKUP" + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date()) + ".xml";
        legacyPath = new File(folder, name).getPath();
    }
}
