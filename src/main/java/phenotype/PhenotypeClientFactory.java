/*
 * Builds the Phenotype API client for a GoogleApiClient by passing the context, looper, settings
 * and both connection callbacks to zze.
 */
package phenotype;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.phenotype.zze;

public final class PhenotypeClientFactory extends Api.AbstractClientBuilder {

    @Override
    public final Api.Client buildClient(Context context, Looper looper,
                                     ClientSettings settings, Object object,
                                     GoogleApiClient.ConnectionCallbacks apiCallback,
                                     GoogleApiClient.OnConnectionFailedListener apiFailure) {
        // The options object is not passed on, so zze receives only the other five arguments.
        return new zze(context, looper, settings, apiCallback, apiFailure);
    }
}
