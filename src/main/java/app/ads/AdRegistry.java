/*
 * Exposes one static WeakHashMap whose entries drop once their keys are garbage collected.
 */
package app.ads;

import java.util.WeakHashMap;

@Deprecated
public final class AdRegistry {

    public static final WeakHashMap registry = new WeakHashMap();
}
