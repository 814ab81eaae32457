/*
 * Starts the camera app once, on first creation, asking it to write into a FileProvider uri for
 * the file named by the extra. It grants the camera write permission and waits for the result.
 * When the result arrives, RESULT_OK with the file uri is set only if the camera reported success
 * and the file is non-empty. The activity finishes either way. After recreation with saved state
 * the camera is not started again; the activity only waits for the pending result.
 */
package com.veldafen.medialib.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;

/**
 * Takes a photo into the "filePath" extra through the phone's camera app ("isFront": ask for the
 * front camera) and hands back Uri.fromFile(filePath) as the result's data once the file holds it.
 */
@Route(path = "/media/ImageTakeActivity")
public class ImageTakeActivity extends Activity {

    /**
     * The only request this activity starts, which is why onActivityResult does not check the
     * request code.
     */
    private static final int REQUEST_CAPTURE = 1;

    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt from the extra on every creation, including recreation, so onActivityResult can
        // still check the file. A missing extra makes the File constructor throw
        // NullPointerException.
        file = new File(getIntent().getStringExtra("filePath"));
        if (savedInstanceState == null) {
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The authority is the package name plus ".FileProvider". getUriForFile throws
            // IllegalArgumentException if no provider with that authority covers the file's
            // directory.
            capture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", file));
            if (getIntent().getBooleanExtra("isFront", false)) {
                capture.putExtra("android.intent.extras.CAMERA_FACING", 1);
            }
            capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(capture, REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a cancelled capture or an empty file no result is set, so the caller gets the default
        // RESULT_CANCELED with no data.
        if (resultCode == RESULT_OK && file.length() > 0) {
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        }
        finish();
    }
}
