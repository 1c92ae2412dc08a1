package maps.parcel;

import cd.CameraUpdateDelegate;
import com.google.android.gms.common.internal.Preconditions;

public final class DelegateWrapper {
    public final CameraUpdateDelegate delegate;

    /**
     * checkNotNull throws on null, so the delegate is never null once constructed.
     */
    public DelegateWrapper(CameraUpdateDelegate cameraUpdateDelegate) {
        this.delegate = Preconditions.checkNotNull(cameraUpdateDelegate);
    }

    public final CameraUpdateDelegate getDelegate() {
        return this.delegate;
    }
}
