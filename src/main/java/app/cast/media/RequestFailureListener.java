/*
 * On a failed send, reports the request id and a status code to the session's media channel. The
 * code is the ApiException's status code when there is one, and 13 otherwise, so any
 * non-ApiException failure is reported as 13.
 */
package app.cast.media;

import app.cast.tasks.FailureListener;

import com.google.android.gms.common.api.ApiException;

public final class RequestFailureListener implements FailureListener {
    public final RequestSenderImpl sender;
    public final long requestId;

    public RequestFailureListener(RequestSenderImpl sender, long requestId)
    {
        this.sender = sender;
        this.requestId = requestId;
    }

    @Override
    public final void onFailure(Exception e) {
        int i = 13;
        if (e instanceof ApiException) {
            i = ((ApiException) e).getStatusCode();
        }
        CastSessionImpl.getMediaChannel(sender.controller).onRequestFailed(requestId, i);
    }
}
