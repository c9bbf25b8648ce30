/*
 * Creates a measurement DeletionRequest builder and discards it without building anything.
 */
package app.exec;

import android.adservices.measurement.DeletionRequest;

public final class DeletionRequestHelper {

    public static void warmUpBuilder() {
        new DeletionRequest.Builder();
    }
}
