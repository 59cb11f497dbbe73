/*
 * File and media helpers for images. They create destinations for new JPEGs, write bitmaps, read
 * content URIs and look up file paths. On API 29 (Q) and later, a new image becomes a MediaStore
 * row under Pictures/<app name>. On older versions it is a file in imageDirectory, shared through
 * the FileProvider whose authority is the package name plus ".provider". Static fields read
 * EmqApplication.contextOfApplication when the class is loaded, so that context must be set before
 * this class is first used.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import timber.log.Timber;

public class ImageFileHelper {
    public static final String logTag = ImageFileHelper.class.getSimpleName();
    /**
     * Resolved once, at class load, from the application context; it names both the folder and the
     * relative path.
     */
    public static final String appFolderName = EmqApplication.contextOfApplication
                                                              .getResources()
                                                              .getString(R.string.app_name);

    /**
     * Only the pre-Q paths use this directory; it is created on demand by createImageUri and
     * saveBitmapToUri.
     */
    public static File imageDirectory = new File(
            Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), appFolderName
    );

    /**
     * Returns the DATA column of the first matching row, or null when the query gives no cursor or
     * no rows. getColumnIndexOrThrow throws if the provider lacks that column.
     */
    public static String queryFilePath(Context context, Uri uri,
            String selection, String[] selectionArgs) {
        String[] filePathColumn = { MediaStore.Images.ImageColumns.DATA };

        String filePath = null;
        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(uri, filePathColumn, selection, selectionArgs, null);

            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                filePath = cursor.getString(columnIndex);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return filePath;
    }

    public static String generateImageName() {
        // The name has one-second resolution, so two calls within the same second produce the same
        // name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        return "IMG_" + timeStamp;
    }

    /**
     * Copies the whole stream into memory in 1 KB chunks and returns the bytes, or null if opening
     * or reading fails. The stream is closed by try-with-resources.
     */
    public static byte[] readUriBytes(Context context, Uri uri) {
        try (InputStream iStream = context.getContentResolver().openInputStream(uri)) {

            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];

            int len = 0;

            while ((len = iStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }

            return byteBuffer.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns a File in the app's private files directory, creating it empty if it is absent. A
     * creation failure is only logged, and the File is still returned.
     */
    public static File createInternalFile(String fileName) {
        Context ctx = EmqApplication.contextOfApplication.getApplicationContext();
        File localFile = new File(ctx.getFilesDir(), fileName);
        if (!localFile.exists()) {
            Timber.tag(logTag).d("create file in internal storage -> %s", fileName);
            try {
                localFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return localFile;
    }

    /**
     * On Q and later, inserting the row both reserves the image and yields its content URI. On
     * older versions, no file is created here; only a FileProvider URI for a fresh path is
     * returned. Returns null when the directory cannot be made.
     */
    public static Uri createImageUri(Context context) throws FileNotFoundException {
        String imageName = generateImageName();

        Uri imageUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String relativeLocation = Environment.DIRECTORY_PICTURES + File.separator + appFolderName;

            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, imageName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);

            ContentResolver resolver = EmqApplication.contextOfApplication.getContentResolver();

            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else {
            // Proceeds when the directory already exists or mkdirs succeeds; otherwise the URI
            // stays null.
            if (!imageDirectory.exists() && !imageDirectory.mkdirs()) {
                Timber.d("Oops! Failed create %s directory", appFolderName);
            } else {
                File imagePath = getImageFile();
                imageUri = getFileUri(context, imagePath);
            }
        }
        return imageUri;
    }

    public static File getImageFile() {
        // Builds imageDirectory/IMG_<timestamp>.jpg; it does not create the file.
        return new File(imageDirectory.getPath() + File.separator + generateImageName() + ".jpg");
    }

    public static Uri getFileUri(Context context, File file) {
        String providerName = context.getApplicationContext().getPackageName() + ".provider";
        // getUriForFile throws if no provider with this authority covers the file's location.
        return FileProvider.getUriForFile(context, providerName, file);
    }

    /**
     * Compresses the bitmap as JPEG at quality 100 into a new image and returns its URI. Returns
     * null when the pre-Q directory cannot be made. FileNotFoundException from opening the file or
     * stream is passed to the caller.
     */
    public static Uri saveBitmapToUri(Context context,
            Bitmap selectedImage) throws FileNotFoundException {

        Uri imageUri = null;
        OutputStream outputStream = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            String relativeLocation = Environment.DIRECTORY_PICTURES + File.separator + appFolderName;

            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, generateImageName());
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);

            ContentResolver resolver = EmqApplication.contextOfApplication.getContentResolver();

            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            // Writes go into the MediaStore row just inserted, so the row and its data share the
            // same URI.
            outputStream = resolver.openOutputStream(imageUri);
        } else {
            if (!imageDirectory.exists() && !imageDirectory.mkdirs()) {
                Timber.d("Oops! Failed create %s directory", appFolderName);
                return null;
            } else {
                File imagePath = getImageFile();
                // The file is created here, before the FileProvider URI is taken for it.
                outputStream = new FileOutputStream(imagePath);

                imageUri = getFileUri(context, imagePath);
            }
        }

        // try-with-resources closes the stream after compressing; IOException from closing is
        // logged, and the URI is still returned.
        try (OutputStream stream = outputStream) {
            selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return imageUri;
    }

}
