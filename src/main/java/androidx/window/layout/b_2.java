/*
 * Marks the job being built as important while the app is in the foreground.
 */
package androidx.window.layout;

import android.app.job.JobInfo;

public final class b_2 {
    public static final void c(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }
}
