/*
 * Serves the execute-function binder call. It reads the caller's uid on the binder thread, queues
 * the work on the executor, and asks ExecuteAppFunctionServiceApi to run the requested function.
 * The function's result goes back to the client inside a Bundle through IAsyncResult. Failures are
 * logged, wrapped in a ServiceException and sent through onError, and an Error is rethrown
 * afterwards.
 */
package com.yandex.tv.features.appfunctions.sdk;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;

import com.yandex.tv.features.appfunctions.sdk.ipc.ExecuteAppFunctionRequestIpc;
import com.yandex.tv.services.common.ApiCallContext;
import com.yandex.tv.services.common.ServiceException;
import com.yandex.tv.services.common.internal.IAsyncResult;
import com.yandex.tv.services.common.internal.SdkLog;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecuteAppFunctionServiceBinder extends IExecuteAppFunctionService.Stub {
    private static final String UNKNOWN_PACKAGE = "unknown";
    /**
     * Null unless the Context constructor was used; getCallingPackageName then always returns
     * UNKNOWN_PACKAGE.
     */
    private final Context context;
    private final ExecuteAppFunctionServiceApi serviceApi;
    private final ExecutorService executorService;

    public ExecuteAppFunctionServiceBinder(ExecuteAppFunctionServiceApi serviceApi) {
        this(serviceApi, Executors.newSingleThreadExecutor());
    }

    private ApiCallContext createApiCallContext(int callingUid) {
        return new ApiCallContext(getCallingPackageName(callingUid));
    }

    /**
     * Uses the uid's first package; a null or empty array, or a SecurityException, gives
     * UNKNOWN_PACKAGE.
     */
    private String getCallingPackageName(int callingUid) {
        if (context == null) {
            return UNKNOWN_PACKAGE;
        }

        try {
            String[] packages = context.getPackageManager().getPackagesForUid(callingUid);
            return (packages != null && packages.length > 0) ? packages[0] : UNKNOWN_PACKAGE;
        } catch (SecurityException e) {
            SdkLog.report("ExecuteAppFunctionService", "Security exception getting calling package", e);
            return UNKNOWN_PACKAGE;
        }
    }

    /**
     * Both arguments must be non-null, or construction throws NullPointerException.
     */
    public ExecuteAppFunctionServiceBinder(ExecuteAppFunctionServiceApi serviceApi, ExecutorService executorService) {
        context = null;
        this.serviceApi = Objects.requireNonNull(serviceApi);
        this.executorService = Objects.requireNonNull(executorService);
    }

    public ExecuteAppFunctionServiceBinder(Context context, ExecuteAppFunctionServiceApi serviceApi) {
        this.context = context;
        this.serviceApi = Objects.requireNonNull(serviceApi);
        this.executorService = Executors.newSingleThreadExecutor();
    }

    @Override
    public void onExecuteFunction(final ExecuteAppFunctionRequestIpc request, final java.lang.String callingPackage, IAsyncResult __asyncResult) {
        final int callingUid = Binder.getCallingUid();
        executorService.submit(new Runnable() {
            @Override public void run() {
                try {
                    final Bundle __result = new Bundle();
                    // The API's return value is stored in the bundle under a null key, and that
                    // bundle is the whole reply sent through onSuccess.
                    __result.putParcelable(null, serviceApi.onExecuteFunction(request, callingPackage));
                    __asyncResult.onSuccess(__result);
                } catch (RemoteException re) {
                    // The caller can no longer be reached.
                } catch (Throwable re) {
                    // A thrown API exception is logged and passed to the client as a
                    // ServiceException. A failure while sending it is dropped, because the client
                    // cannot be reached.
                    try {
                        SdkLog.report("ExecuteAppFunctionService", "[Service] onExecuteFunction failed", re);
                        __asyncResult.onError(ServiceException.wrap(re));
                    } catch (RemoteException re1) {
                    }

                    // An Error is rethrown only after the client has been told; other throwables
                    // stop here.
                    if (re instanceof Error)
                        throw re;
                }
            }
        });
    }

}
