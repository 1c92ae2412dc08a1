/*
 * Wraps an IObjectWrapper in a holder with a final field; the constructor throws on null, so
 * getDelegate never returns null.
 */
package maps.parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.common.internal.Preconditions;

public final class DelegateWrapper {
    public final IObjectWrapper delegate;

    public DelegateWrapper(IObjectWrapper cameraUpdateDelegate) {
        this.delegate = Preconditions.checkNotNull(cameraUpdateDelegate);
    }

    public final IObjectWrapper getDelegate() {
        return this.delegate;
    }
}
