// Replaces com.bumptech.glide.Glide (AAR-only image loader): the entry point that gives a request manager for a context.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
