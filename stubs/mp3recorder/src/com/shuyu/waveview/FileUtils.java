// Stand-in for the waveview library's FileUtils (com.shuyu.waveview), which ships with the MP3 recorder
// the app uses: only the call the app makes, deleting a recording.
package com.shuyu.waveview;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /** Deletes the file at path if it is a file; returns whether it is gone. */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return !file.isFile() || file.delete();
    }
}
