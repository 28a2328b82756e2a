/* Stand-in for Google Play services (not served): lets the app's code run here. */
package com.google.android.gms.tasks;

/** A finished task: holds a result, or the exception that getResult throws. */
public class Task<T> {
    private final T result;
    private final Exception exception;

    public Task(T result, Exception exception) { this.result = result; this.exception = exception; }

    public <X extends Throwable> T getResult(Class<X> type) throws X {
        if (exception != null) {
            if (type.isInstance(exception)) throw type.cast(exception);
            throw new RuntimeException(exception);
        }
        return result;
    }
}
