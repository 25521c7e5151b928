// Replaces com.bumptech.glide.request.BaseRequestOptions (AAR-only image loader): the placeholder, error image and target size of a request.
package com.bumptech.glide.request;

public class BaseRequestOptions<T extends BaseRequestOptions<T>> {
    public int placeholderId;
    public int errorId;
    public int width;
    public int height;

    @SuppressWarnings("unchecked")
    public T placeholder(int resourceId) {
        placeholderId = resourceId;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T error(int resourceId) {
        errorId = resourceId;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T override(int width, int height) {
        this.width = width;
        this.height = height;
        return (T) this;
    }
}
