/*
 * Turns the options object handed to a Google API client builder into a
 * cast.client.CastClientImpl, taking the device, flags, listener and extras from a
 * ScopeItemBinder.CastOptions and passing the context, looper, settings and both connection
 * callbacks through unchanged.
 */
package cast.session;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.Preconditions;

/* ApiClient builder */
public final class CastClientBuilder extends Api.AbstractClientBuilder {
    /* This is called to generate the ApiClient */
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object object, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        // Cast Options
        ScopeItemBinder.CastOptions optBuilder = (ScopeItemBinder.CastOptions) object;
        // The cast runs first, so an object of another type fails there. A null options object
        // passes the cast and is rejected here with the given message.
        Preconditions.checkNotNull(optBuilder, "Setting the API options is required.");
        // Return client built with specified options
        return new cast.client.CastClientImpl(context, looper, clientSettings, optBuilder.castDevice, optBuilder.castFlags, optBuilder.castListener, optBuilder.extras, connectionCallbacks, failedListener);
    }
}
