/*
 * Keeps a single static zzi delegate for the process; setDelegate checks for null only while the
 * field is empty, and later calls return without touching it.
 */
package maps.parcel;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.maps.zzi;

public final class DelegateHolder {
    public static zzi delegate;

    // Only the first delegate is kept
    public static void setDelegate(zzi factoryDelegate) {
        if (delegate == null) {
            delegate = Preconditions.checkNotNull(factoryDelegate, "delegate must not be null");
        }
    }
}
