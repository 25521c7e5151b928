// Replaces com.bumptech.glide.RequestManager (AAR-only image loader): starts image requests for a context.
package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;

public class RequestManager {
    final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder load(Uri uri) {
        return new RequestBuilder(context, uri);
    }
}
