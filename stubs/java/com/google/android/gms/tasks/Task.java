// Stand-in for Play services' Task: the outcome of a call the stand-ins finish at once (no
// network); listeners still run later on the main thread, as with the real library.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    /** The result; a failure of type X is thrown as itself, any other as an IllegalStateException. */
    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (exception == null) {
            return result;
        }
        if (exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        // Play services throws RuntimeExecutionException here, not IllegalStateException.
        throw new IllegalStateException(exception);
    }

    /** Posts the listener to the main thread; it is dropped if the activity is gone by then. */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // A stopped activity still gets the call; Play services drops the listener at onStop.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                listener.onComplete(this);
            }
        });
        return this;
    }
}
