// Replaces com.bumptech.glide.RequestBuilder (AAR-only image loader): decodes an image with BitmapFactory into an ImageView.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.request.BaseRequestOptions;

import java.io.FileInputStream;
import java.io.InputStream;

public class RequestBuilder {
    private final Context context;
    private final Uri uri;
    private BaseRequestOptions<?> options = new com.bumptech.glide.request.RequestOptions();

    RequestBuilder(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public RequestBuilder apply(BaseRequestOptions<?> options) {
        this.options = options;
        return this;
    }

    /** Shows the placeholder, then the decoded image (scaled down to the override size), or the error image. */
    public void into(ImageView view) {
        // Decodes at once on the calling thread, with no cache and no main-thread check, unlike
        // Glide, which loads in the background, caches and throws when into is called off the main
        // thread.
        if (options.placeholderId != 0) view.setImageResource(options.placeholderId);
        Bitmap bitmap = uri == null ? null : decode();
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (options.errorId != 0) {
            view.setImageResource(options.errorId);
        }
    }

    private Bitmap decode() {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = open()) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;
            while (options.width > 0 && options.height > 0 && bounds.outWidth / (opts.inSampleSize * 2) >= options.width
                    && bounds.outHeight / (opts.inSampleSize * 2) >= options.height) {
                opts.inSampleSize *= 2;
            }
            try (InputStream in = open()) {
                return BitmapFactory.decodeStream(in, null, opts);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** A file Uri (or a bare path) is read from the file, any other through the content resolver. */
    private InputStream open() throws Exception {
        String scheme = uri.getScheme();
        return scheme == null || "file".equals(scheme) ? new FileInputStream(uri.getPath()) : context.getContentResolver().openInputStream(uri);
    }
}
