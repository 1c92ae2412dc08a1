/*
 * Serves the app-function binder interface inside the service process. Each incoming call reads
 * the caller's uid on the binder thread, then queues a task on the executor. That task turns the
 * uid into a package name, calls the matching AppFunctionServiceApi method with that context, and
 * reports the outcome through the IAsyncResult callback. Success always carries an empty Bundle
 * because none of these calls returns a value. Failures are logged, wrapped in a ServiceException
 * and sent through onError. The binder thread returns as soon as the task is queued, so callers
 * learn the outcome only through the callback.
 */
package com.yandex.tv.features.appfunctions.sdk;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;

import com.yandex.tv.services.common.ApiCallContext;
import com.yandex.tv.services.common.ServiceException;
import com.yandex.tv.services.common.internal.IAsyncResult;
import com.yandex.tv.services.common.internal.SdkLog;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppFunctionServiceBinder extends IAppFunctionService.Stub {
    /**
     * Package name reported when no Context is held, when the uid maps to no package, or when the
     * lookup throws a SecurityException.
     */
    private static final String UNKNOWN_PACKAGE = "unknown";
    /**
     * Null when built through either constructor that takes no Context; every call is then
     * attributed to UNKNOWN_PACKAGE.
     */
    private final Context context;
    private final AppFunctionServiceApi serviceApi;
    /**
     * Runs every call off the binder thread. With the default single-thread executor, calls run
     * one at a time in the order they were queued.
     */
    private final ExecutorService executorService;

    /**
     * Uses a new single-thread executor and no Context, so calling packages are never resolved and
     * every ApiCallContext carries UNKNOWN_PACKAGE.
     */
    public AppFunctionServiceBinder(AppFunctionServiceApi serviceApi) {
        this(serviceApi, Executors.newSingleThreadExecutor());
    }

    /**
     * Built on the executor thread, once per call, so the PackageManager query below delays only
     * the queue and not the binder thread.
     */
    private ApiCallContext createApiCallContext(int callingUid) {
        return new ApiCallContext(getCallingPackageName(callingUid));
    }

    /**
     * Takes the first package for the uid, so a uid shared by packages [a, b] yields a; a null or
     * empty array yields UNKNOWN_PACKAGE.
     */
    private String getCallingPackageName(int callingUid) {
        if (context == null) {
            return UNKNOWN_PACKAGE;
        }

        try {
            String[] packages = context.getPackageManager().getPackagesForUid(callingUid);
            return (packages != null && packages.length > 0) ? packages[0] : UNKNOWN_PACKAGE;
        } catch (SecurityException e) {
            SdkLog.report("AppFunctionService", "Security exception getting calling package", e);
            return UNKNOWN_PACKAGE;
        }
    }

    /**
     * Lets the caller supply the executor, for example one that runs tasks directly; both
     * arguments must be non-null or construction throws NullPointerException.
     */
    public AppFunctionServiceBinder(AppFunctionServiceApi serviceApi, ExecutorService executorService) {
        context = null;
        this.serviceApi = Objects.requireNonNull(serviceApi);
        this.executorService = Objects.requireNonNull(executorService);
    }

    /**
     * The only constructor that keeps a Context, and so the only way calls get real package names.
     * context is not null-checked; a null one behaves like the other constructors.
     */
    public AppFunctionServiceBinder(Context context, AppFunctionServiceApi serviceApi) {
        this.context = context;
        this.serviceApi = Objects.requireNonNull(serviceApi);
        this.executorService = Executors.newSingleThreadExecutor();
    }

    @Override
    public void applicationClosed(IAsyncResult __asyncResult) {
        // Read here on the binder thread. Inside the executor task no transaction is in progress,
        // so Binder.getCallingUid would report this process's own uid instead of the caller's.
        final int callingUid = Binder.getCallingUid();
        executorService.submit(new Runnable() {
            @Override public void run() {
                try {
                    // Left empty because applicationClosed has no result; the client side treats
                    // any non-null bundle as success.
                    final Bundle __result = new Bundle();
                    serviceApi.applicationClosed(createApiCallContext(callingUid));
                    __asyncResult.onSuccess(__result);
                } catch (RemoteException re) {
                    // The caller can no longer be reached.
                } catch (Throwable re) {
                    // Any other throwable from the API is logged and forwarded as a
                    // ServiceException. If sending that error also fails, it is dropped, because
                    // the client cannot be reached.
                    try {
                        SdkLog.report("AppFunctionService", "[Service] applicationClosed failed", re);
                        __asyncResult.onError(ServiceException.wrap(re));
                    } catch (RemoteException re1) {
                    }

                    // An Error is rethrown only after the client has been told; ordinary
                    // exceptions end here.
                    if (re instanceof Error)
                        throw re;
                }
            }
        });
    }

    @Override
    public void applicationOpened(IAsyncResult __asyncResult) {
        final int callingUid = Binder.getCallingUid();
        executorService.submit(new Runnable() {
            @Override public void run() {
                try {
                    final Bundle __result = new Bundle();
                    // Same steps as applicationClosed; only the API method and the log text
                    // differ.
                    serviceApi.applicationOpened(createApiCallContext(callingUid));
                    __asyncResult.onSuccess(__result);
                } catch (RemoteException re) {
                    // The caller can no longer be reached.
                } catch (Throwable re) {
                    try {
                        SdkLog.report("AppFunctionService", "[Service] applicationOpened failed", re);
                        __asyncResult.onError(ServiceException.wrap(re));
                    } catch (RemoteException re1) {
                    }

                    if (re instanceof Error)
                        throw re;
                }
            }
        });
    }

    @Override
    public void disableAppFunction(java.lang.String functionIdentifier, IAsyncResult __asyncResult) {
        final int callingUid = Binder.getCallingUid();
        executorService.submit(new Runnable() {
            @Override public void run() {
                try {
                    final Bundle __result = new Bundle();
                    // The binder does not check functionIdentifier; it goes to serviceApi exactly
                    // as received, after the caller context.
                    serviceApi.disableAppFunction(createApiCallContext(callingUid), functionIdentifier);
                    __asyncResult.onSuccess(__result);
                } catch (RemoteException re) {
                    // The caller can no longer be reached.
                } catch (Throwable re) {
                    try {
                        SdkLog.report("AppFunctionService", "[Service] disableAppFunction failed", re);
                        __asyncResult.onError(ServiceException.wrap(re));
                    } catch (RemoteException re1) {
                    }

                    if (re instanceof Error)
                        throw re;
                }
            }
        });
    }

    @Override
    public void disableAppFunctionsBySchemaCategory(java.lang.String schemaCategory, IAsyncResult __asyncResult) {
        final int callingUid = Binder.getCallingUid();
        executorService.submit(new Runnable() {
            @Override public void run() {
                try {
                    final Bundle __result = new Bundle();
                    // schemaCategory is passed through unchecked, in the same way as
                    // functionIdentifier in disableAppFunction.
                    serviceApi.disableAppFunctionsBySchemaCategory(createApiCallContext(callingUid), schemaCategory);
                    __asyncResult.onSuccess(__result);
                } catch (RemoteException re) {
                    // The caller can no longer be reached.
                } catch (Throwable re) {
                    try {
                        SdkLog.report("AppFunctionService", "[Service] disableAppFunctionsBySchemaCategory failed", re);
                        __asyncResult.onError(ServiceException.wrap(re));
                    } catch (RemoteException re1) {
                    }

                    if (re instanceof Error)
                        throw re;
                }
            }
        });
    }

    @Override
    public void enableAppFunction(java.lang.String functionIdentifier, IAsyncResult __asyncResult) {
        final int callingUid = Binder.getCallingUid();
        executorService.submit(new Runnable() {
            @Override public void run() {
                try {
                    final Bundle __result = new Bundle();
                    // The enable calls mirror the disable calls; enable and disable requests share
                    // the executor, so with the default executor they take effect in arrival
                    // order.
                    serviceApi.enableAppFunction(createApiCallContext(callingUid), functionIdentifier);
                    __asyncResult.onSuccess(__result);
                } catch (RemoteException re) {
                    // The caller can no longer be reached.
                } catch (Throwable re) {
                    try {
                        SdkLog.report("AppFunctionService", "[Service] enableAppFunction failed", re);
                        __asyncResult.onError(ServiceException.wrap(re));
                    } catch (RemoteException re1) {
                    }

                    if (re instanceof Error)
                        throw re;
                }
            }
        });
    }

    @Override
    public void enableAppFunctionsBySchemaCategory(java.lang.String schemaCategory, IAsyncResult __asyncResult) {
        final int callingUid = Binder.getCallingUid();
        executorService.submit(new Runnable() {
            @Override public void run() {
                try {
                    final Bundle __result = new Bundle();
                    serviceApi.enableAppFunctionsBySchemaCategory(createApiCallContext(callingUid), schemaCategory);
                    __asyncResult.onSuccess(__result);
                } catch (RemoteException re) {
                    // The caller can no longer be reached.
                } catch (Throwable re) {
                    try {
                        SdkLog.report("AppFunctionService", "[Service] enableAppFunctionsBySchemaCategory failed", re);
                        __asyncResult.onError(ServiceException.wrap(re));
                    } catch (RemoteException re1) {
                    }

                    if (re instanceof Error)
                        throw re;
                }
            }
        });
    }

}
