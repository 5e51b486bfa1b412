package com.belvitro.assistant.me;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The device's part for the pickers: pictures taken with the camera (small JPEG files under
 * external storage DCIM/Camera) and the media store that lists them, newest first, as a phone's
 * media provider does for MediaStore.Images.
 */
public final class DevicePhotos extends ContentProvider {
    private static final List<String> PATHS = new ArrayList<String>();
    private static final Path SDCARD = Paths.get("/sdcard");
    private static boolean linked;

    /** Writes count pictures of width x height (each its own colour) and lists them in the media store. */
    static List<String> take(int count, int width, int height) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        PATHS.clear();
        for (int i = 0; i < count; i++) {
            Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.rgb(40 * i, 200 - 40 * i, 120));
            File f = new File(dir, "IMG_" + i + ".jpg");
            FileOutputStream out = new FileOutputStream(f);
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            PATHS.add(0, f.getPath());
        }
        Robolectric.setupContentProvider(DevicePhotos.class, MediaStore.AUTHORITY);
        return new ArrayList<String>(PATHS);
    }

    /**
     * The SD card mounted, also as /sdcard, the name under which a phone shows its external
     * storage (the app writes there by that name): a link to Robolectric's external storage while
     * a test runs.
     */
    static void mountSdcard() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        if (Files.isSymbolicLink(SDCARD)) {
            Files.delete(SDCARD);
        }
        if (!Files.exists(SDCARD)) {
            Files.createSymbolicLink(SDCARD, Environment.getExternalStorageDirectory().toPath());
            linked = true;
        }
    }

    static void unmountSdcard() throws IOException {
        if (linked) {
            Files.delete(SDCARD);
            linked = false;
        }
    }

    /** The content URI the gallery hands back for a listed picture. */
    static Uri uri(String path) {
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(PATHS.indexOf(path) + 1));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection
                : new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
        MatrixCursor c = new MatrixCursor(columns);
        for (int i = 0; i < PATHS.size(); i++) {
            Object[] row = new Object[columns.length];
            for (int k = 0; k < columns.length; k++) {
                row[k] = MediaStore.Images.Media.DATA.equals(columns[k]) ? PATHS.get(i) : Integer.valueOf(i + 1);
            }
            c.addRow(row);
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
