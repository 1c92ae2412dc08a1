/*
 * Client-side proxy for the app-function service. Factory builds one bind Intent for a primary
 * package and one for each secondary package, all with the same action, and wraps them in
 * AppFunctionServiceRemoteSdk. Each API method creates a CompletableServiceFuture and a local
 * RequestImpl that serves as both the request and the binder callback. The request goes to the
 * inherited submit, and its execute forwards the call to the typed service with itself as the
 * IAsyncResult. The service's later onSuccess or onError completes the future, so callers get the
 * future at once and never block on the remote call.
 */
package com.yandex.tv.features.appfunctions.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.yandex.tv.services.common.ServiceException;
import com.yandex.tv.services.common.ServiceFuture;
import com.yandex.tv.services.common.ServiceSdk2;
import com.yandex.tv.services.common.internal.AbstractServiceRemoteSdk;
import com.yandex.tv.services.common.internal.CompletableServiceFuture;
import com.yandex.tv.services.common.internal.IAsyncResult;
import com.yandex.tv.services.common.internal.SdkLog;

import java.util.ArrayList;
import java.util.List;

public interface AppFunctionServiceSdk2 extends ServiceSdk2 {
    public final class Factory {
        public static AppFunctionServiceSdk2 create(Context context) {
            // Defaults to a fixed primary package and an empty secondary list, so only the primary
            // Intent is built.
            return Factory.create(context, "com.yandex.io.sdk", new ArrayList<String>());
        }

        public static AppFunctionServiceSdk2 create(Context context, String primaryAppPackage,
                List<String> secondaryAppPackages) {
            // setPackage limits resolution to components of that one package that handle the bind
            // action.
            Intent intent = new Intent();
            intent.setPackage(primaryAppPackage);
            intent.setAction("com.yandex.tv.action.BIND_APP_FUNCTION_SERVICE");
            List<Intent> secondaryIntents = new ArrayList<>();
            // Secondary intents keep the list's order; an empty list yields none, and a null list
            // throws NullPointerException here.
            for (String app : secondaryAppPackages) {
                Intent secondaryIntent = new Intent();
                secondaryIntent.setPackage(app);
                secondaryIntent.setAction("com.yandex.tv.action.BIND_APP_FUNCTION_SERVICE");
                secondaryIntents.add(secondaryIntent);
            }
            return new AppFunctionServiceRemoteSdk(context, "AppFunctionService", intent, secondaryIntents);
        }
    }

    /**
     * Every API method here follows the same pattern; only the remote call in execute, the
     * captured argument and the log text differ.
     */
    public final class AppFunctionServiceRemoteSdk extends AbstractServiceRemoteSdk<IAppFunctionService> implements AppFunctionServiceSdk2 {
        public AppFunctionServiceRemoteSdk(Context context, String sdkTag, Intent primaryIntent, List<Intent> secondaryIntents) {
            super(context, sdkTag, primaryIntent, secondaryIntents);
        }

        @Override
        public IAppFunctionService getTypedService(IBinder service) {
            // asInterface returns the local implementation when the binder lives in this process
            // and a proxy otherwise.
            return IAppFunctionService.Stub.asInterface(service);
        }

        @Override
        public ServiceException doConnect(boolean forceConnect) {
            return super.doConnect(forceConnect);
        }

        @Override
        public ServiceFuture<Void> applicationClosed() {
            SdkLog.debug("AppFunctionService", "[Service] applicationClosed call");
            // Created before the request so that both callbacks can complete it; the same object
            // is returned to the caller.
            final CompletableServiceFuture<Void> __future = new CompletableServiceFuture<>();
            // A local class so it can capture __future. Extending IAsyncResult.Stub makes it a
            // binder object the service can call back from another process.
            class RequestImpl extends IAsyncResult.Stub
                    implements AbstractServiceRemoteSdk.ServiceRequest<IAppFunctionService> {
                @Override
                public void onError(ServiceException __error) {
                    // A null error still fails the future, with code 1, so the caller is never
                    // left waiting and never sees a null cause.
                    if (__error == null) {
                        SdkLog.warn("AppFunctionService", "[Service] applicationClosed returned null exception");
                        __error = new ServiceException(1, "AppFunctionService.applicationClosed returned null exception");
                    }
                    __future.completeExceptionally(__error);
                    SdkLog.error("AppFunctionService", "[Service] applicationClosed exception", __error);
                }

                @Override
                public void onSuccess(Bundle __result) {
                    if (__result == null) {
                        SdkLog.warn("AppFunctionService", "[Service] applicationClosed returned null bundle");
                        // A null bundle is routed into onError, so the future completes
                        // exceptionally with code 1 instead of succeeding.
                        onError(new ServiceException(1, "AppFunctionService.applicationClosed returned null bundle"));
                        return;
                    }
                    // Makes parcelables in the bundle unpack with this library's class loader; for
                    // this Void call nothing is read back.
                    __result.setClassLoader(AppFunctionServiceSdk2.class.getClassLoader());
                    // The result type is Void, so success completes the future with null.
                    __future.complete(null);
                    SdkLog.debug("AppFunctionService", "[Service] applicationClosed done");
                }

                @Override
                public void execute(IAppFunctionService service2) throws RemoteException {
                    // Passes this object as the callback, which is how the service's reply reaches
                    // this future.
                    service2.applicationClosed(this);
                }
            }
            // Hands the request to the base class's submit; the future is returned without waiting
            // for the remote call.
            this.submit(new RequestImpl());
            return __future;
        }

        @Override
        public ServiceFuture<Void> applicationOpened() {
            SdkLog.debug("AppFunctionService", "[Service] applicationOpened call");
            final CompletableServiceFuture<Void> __future = new CompletableServiceFuture<>();
            class RequestImpl extends IAsyncResult.Stub
                    implements AbstractServiceRemoteSdk.ServiceRequest<IAppFunctionService> {
                @Override
                public void onError(ServiceException __error) {
                    if (__error == null) {
                        SdkLog.warn("AppFunctionService", "[Service] applicationOpened returned null exception");
                        __error = new ServiceException(1, "AppFunctionService.applicationOpened returned null exception");
                    }
                    __future.completeExceptionally(__error);
                    // Logged after completion, so code waiting on the future may resume before
                    // this line runs.
                    SdkLog.error("AppFunctionService", "[Service] applicationOpened exception", __error);
                }

                @Override
                public void onSuccess(Bundle __result) {
                    if (__result == null) {
                        SdkLog.warn("AppFunctionService", "[Service] applicationOpened returned null bundle");
                        onError(new ServiceException(1, "AppFunctionService.applicationOpened returned null bundle"));
                        return;
                    }
                    __result.setClassLoader(AppFunctionServiceSdk2.class.getClassLoader());
                    __future.complete(null);
                    SdkLog.debug("AppFunctionService", "[Service] applicationOpened done");
                }

                @Override
                public void execute(IAppFunctionService service2) throws RemoteException {
                    service2.applicationOpened(this);
                }
            }
            this.submit(new RequestImpl());
            return __future;
        }

        @Override
        public ServiceFuture<Void> disableAppFunction(final java.lang.String functionIdentifier) {
            SdkLog.debug("AppFunctionService", "[Service] disableAppFunction call");
            final CompletableServiceFuture<Void> __future = new CompletableServiceFuture<>();
            class RequestImpl extends IAsyncResult.Stub
                    implements AbstractServiceRemoteSdk.ServiceRequest<IAppFunctionService> {
                @Override
                public void onError(ServiceException __error) {
                    if (__error == null) {
                        SdkLog.warn("AppFunctionService", "[Service] disableAppFunction returned null exception");
                        __error = new ServiceException(1, "AppFunctionService.disableAppFunction returned null exception");
                    }
                    __future.completeExceptionally(__error);
                    SdkLog.error("AppFunctionService", "[Service] disableAppFunction exception", __error);
                }

                @Override
                public void onSuccess(Bundle __result) {
                    if (__result == null) {
                        SdkLog.warn("AppFunctionService", "[Service] disableAppFunction returned null bundle");
                        onError(new ServiceException(1, "AppFunctionService.disableAppFunction returned null bundle"));
                        return;
                    }
                    __result.setClassLoader(AppFunctionServiceSdk2.class.getClassLoader());
                    __future.complete(null);
                    SdkLog.debug("AppFunctionService", "[Service] disableAppFunction done");
                }

                @Override
                public void execute(IAppFunctionService service2) throws RemoteException {
                    // The identifier is sent unchanged; any check on it happens in the service.
                    service2.disableAppFunction(functionIdentifier, this);
                }
            }
            this.submit(new RequestImpl());
            return __future;
        }

        @Override
        public ServiceFuture<Void> disableAppFunctionsBySchemaCategory(final java.lang.String schemaCategory) {
            SdkLog.debug("AppFunctionService", "[Service] disableAppFunctionsBySchemaCategory call");
            final CompletableServiceFuture<Void> __future = new CompletableServiceFuture<>();
            class RequestImpl extends IAsyncResult.Stub
                    implements AbstractServiceRemoteSdk.ServiceRequest<IAppFunctionService> {
                @Override
                public void onError(ServiceException __error) {
                    if (__error == null) {
                        SdkLog.warn("AppFunctionService", "[Service] disableAppFunctionsBySchemaCategory returned null exception");
                        __error = new ServiceException(1, "AppFunctionService.disableAppFunctionsBySchemaCategory returned null exception");
                    }
                    __future.completeExceptionally(__error);
                    SdkLog.error("AppFunctionService", "[Service] disableAppFunctionsBySchemaCategory exception", __error);
                }

                @Override
                public void onSuccess(Bundle __result) {
                    if (__result == null) {
                        SdkLog.warn("AppFunctionService", "[Service] disableAppFunctionsBySchemaCategory returned null bundle");
                        onError(new ServiceException(1, "AppFunctionService.disableAppFunctionsBySchemaCategory returned null bundle"));
                        return;
                    }
                    // The class loader is set before completing, matching the other methods, even
                    // though nothing is read from the bundle.
                    __result.setClassLoader(AppFunctionServiceSdk2.class.getClassLoader());
                    __future.complete(null);
                    SdkLog.debug("AppFunctionService", "[Service] disableAppFunctionsBySchemaCategory done");
                }

                @Override
                public void execute(IAppFunctionService service2) throws RemoteException {
                    service2.disableAppFunctionsBySchemaCategory(schemaCategory, this);
                }
            }
            this.submit(new RequestImpl());
            return __future;
        }

        @Override
        public ServiceFuture<Void> enableAppFunction(final java.lang.String functionIdentifier) {
            SdkLog.debug("AppFunctionService", "[Service] enableAppFunction call");
            final CompletableServiceFuture<Void> __future = new CompletableServiceFuture<>();
            class RequestImpl extends IAsyncResult.Stub
                    implements AbstractServiceRemoteSdk.ServiceRequest<IAppFunctionService> {
                @Override
                public void onError(ServiceException __error) {
                    if (__error == null) {
                        SdkLog.warn("AppFunctionService", "[Service] enableAppFunction returned null exception");
                        __error = new ServiceException(1, "AppFunctionService.enableAppFunction returned null exception");
                    }
                    __future.completeExceptionally(__error);
                    SdkLog.error("AppFunctionService", "[Service] enableAppFunction exception", __error);
                }

                @Override
                public void onSuccess(Bundle __result) {
                    if (__result == null) {
                        SdkLog.warn("AppFunctionService", "[Service] enableAppFunction returned null bundle");
                        onError(new ServiceException(1, "AppFunctionService.enableAppFunction returned null bundle"));
                        return;
                    }
                    __result.setClassLoader(AppFunctionServiceSdk2.class.getClassLoader());
                    __future.complete(null);
                    SdkLog.debug("AppFunctionService", "[Service] enableAppFunction done");
                }

                @Override
                public void execute(IAppFunctionService service2) throws RemoteException {
                    // Passes the identifier first and the callback second, in the order the
                    // service-side binder method expects.
                    service2.enableAppFunction(functionIdentifier, this);
                }
            }
            this.submit(new RequestImpl());
            return __future;
        }

        @Override
        public ServiceFuture<Void> enableAppFunctionsBySchemaCategory(final java.lang.String schemaCategory) {
            SdkLog.debug("AppFunctionService", "[Service] enableAppFunctionsBySchemaCategory call");
            final CompletableServiceFuture<Void> __future = new CompletableServiceFuture<>();
            class RequestImpl extends IAsyncResult.Stub
                    implements AbstractServiceRemoteSdk.ServiceRequest<IAppFunctionService> {
                @Override
                public void onError(ServiceException __error) {
                    if (__error == null) {
                        SdkLog.warn("AppFunctionService", "[Service] enableAppFunctionsBySchemaCategory returned null exception");
                        __error = new ServiceException(1, "AppFunctionService.enableAppFunctionsBySchemaCategory returned null exception");
                    }
                    __future.completeExceptionally(__error);
                    SdkLog.error("AppFunctionService", "[Service] enableAppFunctionsBySchemaCategory exception", __error);
                }

                @Override
                public void onSuccess(Bundle __result) {
                    if (__result == null) {
                        SdkLog.warn("AppFunctionService", "[Service] enableAppFunctionsBySchemaCategory returned null bundle");
                        onError(new ServiceException(1, "AppFunctionService.enableAppFunctionsBySchemaCategory returned null bundle"));
                        return;
                    }
                    __result.setClassLoader(AppFunctionServiceSdk2.class.getClassLoader());
                    __future.complete(null);
                    SdkLog.debug("AppFunctionService", "[Service] enableAppFunctionsBySchemaCategory done");
                }

                @Override
                public void execute(IAppFunctionService service2) throws RemoteException {
                    // The service replies through this object's onSuccess or onError, which
                    // completes the future returned below.
                    service2.enableAppFunctionsBySchemaCategory(schemaCategory, this);
                }
            }
            this.submit(new RequestImpl());
            return __future;
        }
    }

    /**
     * Each method returns at once. Its future completes with null on success, or exceptionally
     * with a ServiceException from the service or from a null reply.
     */
    public ServiceFuture<Void> applicationClosed();

    public ServiceFuture<Void> applicationOpened();

    public ServiceFuture<Void> disableAppFunction(java.lang.String functionIdentifier);

    public ServiceFuture<Void> disableAppFunctionsBySchemaCategory(java.lang.String schemaCategory);

    public ServiceFuture<Void> enableAppFunction(java.lang.String functionIdentifier);

    public ServiceFuture<Void> enableAppFunctionsBySchemaCategory(java.lang.String schemaCategory);

    public boolean isShutdown();

    public void shutdown();

    public void shutdownNow();

}
