/*
 * Wraps a remote execute-app-function service behind a future-returning SDK. Factory turns one
 * package name and a list of further package names into bind intents that share a single action,
 * and passes them with a fixed service name to ExecuteAppFunctionServiceRemoteSdk. Each
 * onExecuteFunction call builds a one-shot request object that is also a binder callback. The
 * object is handed to submit, and its execute forwards the call to the typed service. The service
 * replies through onSuccess or onError, and either path completes the future the caller already
 * holds.
 */
package com.yandex.tv.features.appfunctions.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.yandex.tv.features.appfunctions.sdk.ipc.ExecuteAppFunctionRequestIpc;
import com.yandex.tv.features.appfunctions.sdk.ipc.ExecuteAppFunctionResponseIpc;
import com.yandex.tv.services.common.ServiceException;
import com.yandex.tv.services.common.ServiceFuture;
import com.yandex.tv.services.common.ServiceSdk2;
import com.yandex.tv.services.common.internal.AbstractServiceRemoteSdk;
import com.yandex.tv.services.common.internal.CompletableServiceFuture;
import com.yandex.tv.services.common.internal.IAsyncResult;
import com.yandex.tv.services.common.internal.SdkLog;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK interface for executing app functions in a bound remote service.
 */
public interface ExecuteAppFunctionServiceSdk2 extends ServiceSdk2 {

    public boolean isShutdown();

    public ServiceFuture<ExecuteAppFunctionResponseIpc> onExecuteFunction(ExecuteAppFunctionRequestIpc request, String callingPackage);

    public void shutdown();

    public void shutdownNow();

    public static final class Factory {
        /**
         * Delegates with an empty package list, so only the single default intent is built.
         */
        public static ExecuteAppFunctionServiceSdk2 create(Context context) {
            return create(context, "", new ArrayList());
        }

        public static ExecuteAppFunctionServiceSdk2 create(
                final Context context,
                final String uniquePackageName,
                final List<String> packageNames
        ) {
            // Every intent, the primary one or one from the list, carries the same bind action and
            // differs only by package. An empty list adds no extra intents, and a null list throws
            // NullPointerException in the loop.
            final Intent serviceIntent = createDefaultIntent(uniquePackageName);
            final List<Intent> packageNameIntents = new ArrayList<>();

            for (String packageName : packageNames) {
                packageNameIntents.add(createDefaultIntent(packageName));
            }

            return new ExecuteAppFunctionServiceRemoteSdk(
                    context,
                    "ExecuteAppFunctionService",
                    serviceIntent,
                    packageNameIntents
            );
        }

        /**
         * Builds an intent restricted to one package, with the fixed action that the bound
         * service's intent filter has to match.
         */
        private static Intent createDefaultIntent(String packageName) {
            final Intent intent = new Intent();
            intent.setPackage(packageName);
            intent.setAction("com.yandex.tv.action.BIND_EXECUTE_APP_FUNCTION_SERVICE");

            return intent;
        }
    }

    final class ExecuteAppFunctionServiceRemoteSdk extends AbstractServiceRemoteSdk<IExecuteAppFunctionService> implements ExecuteAppFunctionServiceSdk2 {

        public ExecuteAppFunctionServiceRemoteSdk(Context context, String s, Intent intent, List<Intent> list) {
            super(context, s, intent, list);
        }

        @Override
        public IExecuteAppFunctionService getTypedService(IBinder binder) {
            // Turns the connected binder into the typed interface: the stub itself when it lives
            // in this process, otherwise a Proxy that marshals each call.
            return IExecuteAppFunctionService.Stub.asInterface(binder);
        }

        @Override
        public ServiceException doConnect(boolean forceRebind) {
            // Passes straight through to the base connect logic; its exception, or null, is
            // returned unchanged.
            final ServiceException serviceException = super.doConnect(forceRebind);
            return serviceException;
        }

        @Override
        public ServiceFuture<ExecuteAppFunctionResponseIpc> onExecuteFunction(ExecuteAppFunctionRequestIpc request, String callingPackage) {
            SdkLog.debug("ExecuteAppFunctionService", "[Service] onExecuteFunction call");

            // The future is returned before the remote call finishes and is completed only from
            // the callback methods below.
            final CompletableServiceFuture<ExecuteAppFunctionResponseIpc> result = new CompletableServiceFuture<>();

            // One local class plays both roles: as an IAsyncResult binder it receives the reply,
            // and as a ServiceRequest it issues the call. Because it passes itself as the
            // callback, the reply reaches the same future.
            class RequestImpl extends IAsyncResult.Stub implements AbstractServiceRemoteSdk.ServiceRequest<IExecuteAppFunctionService> {
                @Override
                public void onError(ServiceException exception) {
                    // A null exception is replaced with one carrying code 1, so the future is
                    // never failed with null.
                    if (exception == null) {
                        SdkLog.warn("ExecuteAppFunctionService", "[Service] onExecuteFunction returned null exception");
                        exception = new ServiceException(1, "ExecuteAppFunctionService.onExecuteFunction returned null exception");
                    }

                    result.completeExceptionally(exception);

                    SdkLog.error("ExecuteAppFunctionService", "[Service] onExecuteFunction exception", exception);
                }

                @Override
                public void onSuccess(Bundle data) {
                    // A missing bundle is routed through onError, so the caller sees a failure
                    // instead of a null response.
                    if (data == null) {
                        SdkLog.warn("ExecuteAppFunctionService", "[Service] onExecuteFunction returned null bundle");
                        onError(new ServiceException(1, "ExecuteAppFunctionService.onExecuteFunction returned null bundle"));
                        return;
                    }
                    // The bundle needs the SDK's class loader to unparcel
                    // ExecuteAppFunctionResponseIpc, because the default loader may not find that
                    // class.
                    data.setClassLoader(ExecuteAppFunctionServiceSdk2.class.getClassLoader());
                    result.complete(data.<ExecuteAppFunctionResponseIpc>getParcelable(null));
                    SdkLog.debug("ExecuteAppFunctionService", "[Service] onExecuteFunction done");
                }

                @Override
                public void execute(IExecuteAppFunctionService service) throws RemoteException {
                    // Passing this object as the callback sends the service's reply to onSuccess
                    // or onError above.
                    service.onExecuteFunction(request, callingPackage, this);
                }
            }

            submit(new RequestImpl());
            return result;
        }
    }
}
