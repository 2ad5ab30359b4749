/*
 * Prepares image input for a picker. createCameraAndFileChooser builds one chooser that offers the
 * gallery and, when possible, a camera capture into a fresh file from getPictureFile. The capture
 * file's content URI and path go to the listener before the chooser launches. That way the caller
 * already knows where a captured photo will be when the launcher's result arrives.
 */
package com.torteren.phonelocker.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.FileProvider;

import com.torteren.phonelocker.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    public interface OnUpdateValuesFromFileUtils {
        void updateValues(Uri cameraImageUri, String photoPath);
    }

    /**
     * Creates an empty .jpg in a folder named after the app under the public Pictures directory,
     * named web plus a 12-digit stamp with minute resolution. createTempFile adds random
     * characters, so two calls in the same minute still get distinct files. Returns null if the
     * file cannot be created.
     */
    public static java.io.File getPictureFile(Context context) {
        String timeStamp = new SimpleDateFormat(
                "yyyyMMddHHmm", Locale.getDefault()
        ).format(new Date());
        String imageFileName = "web" + timeStamp;
        java.io.File storageDir = new java.io.File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
        ), context.getString(R.string.app_name));
        if (!storageDir.exists())
            storageDir.mkdirs();
        try {
            return java.io.File.createTempFile(
                    imageFileName,
                    ".jpg",
                    storageDir
            );
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds an ACTION_GET_CONTENT chooser for any openable image. When some app can handle image
     * capture, it adds the camera as a second option that writes the full image into the prepared
     * file through EXTRA_OUTPUT.
     */
    public static void createCameraAndFileChooser(
            Context context, ActivityResultLauncher<Intent> launcher, OnUpdateValuesFromFileUtils listener) {
        // Create the camera_intent ACTION_IMAGE_CAPTURE it will open the camera for capture the image
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Create the File where the photo should go
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            java.io.File photoFile = getPictureFile(context);
            if (photoFile != null) {
                String photoPath = photoFile.getAbsolutePath();
                String takenPhotoUri = "file:" + photoFile.getAbsolutePath();
                // The camera app gets a content URI rather than a file path; getUriForFile throws
                // IllegalArgumentException if the folder is not covered by the provider's
                // configured paths.
                Uri photoImageUri = FileProvider.getUriForFile(
                        context,
                        context.getPackageName() + Constants.FILE_PROVIDER,
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoImageUri);
                takePictureIntent.putExtra("PhotoPath", takenPhotoUri);

                // Called only when a capture file exists; when none was made, the listener keeps
                // whatever values it already had.
                listener.updateValues(photoImageUri, photoPath);
            } else {
                // Without a file the capture option is dropped, and the chooser offers only the
                // gallery.
                takePictureIntent = null;
            }
        }
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType(Constants.IMAGE_FILE_TYPE);
        Intent chooserIntent = Intent.createChooser(
                contentSelectionIntent,
                context.getString(R.string.select_photo)
        );
        // Puts the camera capture, when there is one, next to the gallery picker in a single chooser.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                takePictureIntent == null ? new Intent[0] : new Intent[]{takePictureIntent});
        launcher.launch(chooserIntent);
    }
}
