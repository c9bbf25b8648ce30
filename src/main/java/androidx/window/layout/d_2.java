/*
 * Constructs a WebView TracingConfig builder and discards it, building and returning nothing.
 */
package androidx.window.layout;

import android.webkit.TracingConfig;

public final class d_2 {
    public static final void b() {
        new TracingConfig.Builder();
    }
}
