// Stands in for com.google.android.gms.tasks.Task (Play services, not served here): a finished task that hands its result, if any, to success listeners.
package com.google.android.gms.tasks;

public class Task<TResult> {
    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    /**
     * Null means failed here, though a Play services task can succeed with a null result.
     */
    public boolean isSuccessful() {
        return result != null;
    }

    public TResult getResult() {
        return result;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (result != null) listener.onSuccess(result);
        return this;
    }
}
