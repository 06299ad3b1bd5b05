/*
 * Prepares a camera capture: dispatchTakePictureIntent creates a new empty JPEG file and returns
 * an intent telling the camera to write there. getCurrentPhotoPath later gives that file's path,
 * e.g. to read the photo after the camera returns.
 */
package com.pelrenor.waimaibiz.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

/**
 * Builds the camera intent and remembers the file the photo goes to.
 */
public class ImageCaptureManager {
    private final Context context;
    private String currentPhotoPath;

    public ImageCaptureManager(Context context) {
        this.context = context;
    }

    public Intent dispatchTakePictureIntent() throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds a random part between "IMG_" and ".jpg", so each call gets a new
        // file; only the latest path is kept.
        File photo = File.createTempFile("IMG_", ".jpg", dir);
        currentPhotoPath = photo.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        return intent;
    }

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }
}
