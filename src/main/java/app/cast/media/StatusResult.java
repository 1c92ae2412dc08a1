/*
 * Request result whose only content is the Status given at construction, which getStatus returns
 * unchanged.
 */
package app.cast.media;

import com.google.android.gms.common.api.Status;

public final class StatusResult implements CastSessionImpl.RequestResult {
    public final Status status;

    public StatusResult(CastSessionBuilder builder, Status status)
    {
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return status;
    }
}
