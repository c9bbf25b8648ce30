/*
 * Sets the network a job requires by handing the request to the given JobInfo builder.
 */
package androidx.window.layout;

import android.app.job.JobInfo;
import android.net.NetworkRequest;

public final class a_2 {
    public static final void d(JobInfo.Builder builder, NetworkRequest networkRequest) {
        builder.setRequiredNetwork(networkRequest);
    }
}
