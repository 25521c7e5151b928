// Replaces com.bumptech.glide.request.RequestOptions (AAR-only image loader): options of one image request.
package com.bumptech.glide.request;

public class RequestOptions extends BaseRequestOptions<RequestOptions> {
}
