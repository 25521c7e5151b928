/*
 * Turns a picked image Uri into a readable file path. A file Uri gives its own path, and any other
 * Uri is copied into the app cache.
 */
package app.device.qrcode;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gives a file path for a picked picture whose content provider reports none: a file Uri gives
 * its own path, any other Uri is copied to the cache directory. Null when it cannot be read.
 */
public class UriPathHelper {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // The name is fixed, so each copy overwrites the file left by the previous call.
        File file = new File(context.getCacheDir(), "picked_qrcode_image");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // By this point FileOutputStream has already created or emptied the cache file, so a
            // null stream leaves an empty file behind.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } catch (Exception e) {
            // Any failure to open, read or write the file gives null instead of a path.
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
