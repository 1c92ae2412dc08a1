/*
 * Stand-in for play-services-phenotype's client class com.google.android.gms.internal.phenotype.zze (not served
 * by Maven Central), as phenotype.PhenotypeClientFactory builds it: a GmsClient bound to the Play services'
 * phenotype service.
 */
package com.google.android.gms.internal.phenotype;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class zze extends GmsClient<IInterface> {

    private static final String SERVICE_DESCRIPTOR = "com.google.android.gms.phenotype.internal.IPhenotypeService";

    public zze(Context context, Looper looper, ClientSettings settings,
               GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failure) {
        super(context, looper, 51, settings, callbacks, failure);
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        IInterface local = binder.queryLocalInterface(SERVICE_DESCRIPTOR);
        // A remote binder gets a bare IInterface that only hands it back, not the typed service
        // proxy that Play services clients build.
        return local != null ? local : () -> binder;
    }

    @Override
    protected String getServiceDescriptor() {
        return SERVICE_DESCRIPTOR;
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.android.gms.phenotype.service.START";
    }
}
