package au.com.evnelia.graha.app.util;

/**
 * Receives the result of a task that finishes later, such as a permission request, a download or
 * an install.
 */
public interface ResultCallback<T> {

    void onResult(T result);
}
