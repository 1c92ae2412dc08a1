/*
 * Manages a binding to a remote service and a queue of requests for it. Public entry points such
 * as submit, shutdown and shutdownNow only post messages, and ExecutionHandler runs the matching
 * do* methods on one background looper that all instances share. As a result, the queue, the stub
 * and the connection flags are touched from that thread alone. A submit starts a bind, trying the
 * primary intent and then the fallbacks, and queues the request until the binder arrives. Timers
 * fail queued requests when no connection comes and rebind after a disconnect.
 */
package com.yandex.tv.services.common.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.yandex.tv.services.common.ServiceException;
import com.yandex.tv.services.common.ServiceSdk2;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base class for client Remote Services SDKs: binds to the service, queues requests until the
 * service is connected and reconnects automatically.
 *
 * @param <S> service stub
 */
public abstract class AbstractServiceRemoteSdk<S> implements ServiceSdk2 {

    /**
     * Values only ever advance, through compareAndSet: shutdown() moves functioning to shutdown,
     * and shutdownNow() moves either of them to destroyed; isShutdown relies on this order when it
     * uses >=.
     */
    private static final int STATE_FUNCTIONING = 1;
    private static final int STATE_SHUTDOWN = 2;
    private static final int STATE_DESTROYED = 3;

    /**
     * A bind must produce onServiceConnected within 10 s or the queued requests fail; after a
     * disconnect, the system gets 2 s to reconnect before a manual rebind.
     */
    private static final long CONNECT_TIMEOUT_MS = 10000;
    private static final long AUTO_RECONNECT_TIMEOUT_MS = 2000;

    /**
     * Static holder, so the thread starts when this class is first used, and one looper serves
     * every SDK instance.
     */
    public static class ExecutionLooperHolder {
        public static final Looper looper;

        static {
            HandlerThread thread = new HandlerThread("sdk2-execution-thread");
            thread.start();
            looper = thread.getLooper();
        }
    }

    public interface ServiceRequest<S> extends IAsyncResult {
        void execute(S stub) throws RemoteException;
    }

    /**
     * Connection callbacks are only forwarded as messages, so binder and disconnect handling run
     * on the execution thread, in order with submits.
     */
    public class ServiceConnectionImpl implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            executionHandler.obtainMessage(MSG_ON_CONNECTED, service).sendToTarget();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            executionHandler.sendEmptyMessage(MSG_ON_DISCONNECTED);
        }
    }

    public class ExecutionHandler extends Handler {
        public ExecutionHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Dispatches on the message code and ignores unknown codes; MSG_SHUTDOWN_NOW leads to
            // doDestroy.
            switch (msg.what) {
                case MSG_RUN_SUBMIT:
                    doSubmit((ServiceRequest<S>) msg.obj);
                    break;
                case MSG_ON_CONNECTED:
                    doOnConnected((IBinder) msg.obj);
                    break;
                case MSG_ON_DISCONNECTED:
                    doOnDisconnected();
                    break;
                case MSG_ON_AUTO_RECONNECT_TIMEOUT:
                    doOnAutoReconnectTimeout();
                    break;
                case MSG_ON_CONNECT_TIMEOUT:
                    doOnConnectTimeout();
                    break;
                case MSG_SHUTDOWN:
                    doShutdown();
                    break;
                case MSG_SHUTDOWN_NOW:
                    doDestroy();
                    break;
            }
        }
    }

    private static final int MSG_RUN_SUBMIT = 1;
    private static final int MSG_ON_CONNECTED = 2;
    private static final int MSG_ON_DISCONNECTED = 3;
    private static final int MSG_ON_CONNECT_TIMEOUT = 4;
    private static final int MSG_ON_AUTO_RECONNECT_TIMEOUT = 5;
    private static final int MSG_SHUTDOWN = 6;
    private static final int MSG_SHUTDOWN_NOW = 7;

    /**
     * Held weakly so the SDK does not keep an activity alive; once the context is collected,
     * doConnect shuts the SDK down and doDisconnect can no longer unbind.
     */
    private final WeakReference<Context> context;
    final ExecutionHandler executionHandler = new ExecutionHandler(ExecutionLooperHolder.looper);
    private final ServiceConnection connection = new ServiceConnectionImpl();
    private final AtomicInteger state = new AtomicInteger(STATE_FUNCTIONING);

    /**
     * A plain LinkedList, because only the execution thread touches it; a request stays here until
     * it is executed or failed.
     */
    private final Queue<ServiceRequest<S>> requests = new LinkedList<>();

    private final Intent bindIntent;
    private final List<Intent> fallbackBindIntents;
    /**
     * True from a successful bindService call until doDisconnect unbinds; while it is true,
     * doConnect does not bind again.
     */
    private boolean connectionRequested = false;
    /**
     * Set by doShutdown and doDestroy; it refuses explicit submits while the requests already
     * queued still drain.
     */
    private boolean denyNewRequests = false;

    /**
     * Typed stub, non-null only between doOnConnected and the next disconnect or unbind;
     * doExecPendingRequests does nothing while it is null.
     */
    private S service = null;
    private final List<ServiceConnectionObserver> connectionObservers = new CopyOnWriteArrayList<>();
    /**
     * Observer callbacks are posted here so that they run on the main thread, not on the execution
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected final String serviceName;

    public AbstractServiceRemoteSdk(Context context, String serviceName, Intent bindIntent, List<Intent> fallbackBindIntents) {
        this.context = new WeakReference<>(context);
        this.serviceName = serviceName;
        this.bindIntent = bindIntent;
        this.fallbackBindIntents = fallbackBindIntents;
    }

    /**
     * Subclasses turn the raw binder from onServiceConnected into the stub type that requests run
     * against.
     */
    public abstract S getTypedService(IBinder binder);

    /**
     * Each observer gets its own posted Runnable; iterating the copy-on-write list works on a
     * snapshot, so observers can be added or removed meanwhile.
     */
    private void onConnected() {
        for (final ServiceConnectionObserver connectionObserver : connectionObservers) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    connectionObserver.onConnected();
                }
            });
        }
    }

    private void onDisconnected() {
        for (final ServiceConnectionObserver connectionObserver : connectionObservers) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    connectionObserver.onDisconnected();
                }
            });
        }
    }

    @Deprecated
    public void addServiceConnectionObserver(ServiceConnectionObserver connectionObserver) {
        connectionObservers.add(connectionObserver);
    }

    /**
     * True once shutdown or shutdownNow has moved the state, even while queued requests are still
     * draining.
     */
    public boolean isShutdown() {
        return state.get() >= STATE_SHUTDOWN;
    }

    /* execution thread */
    public ServiceException doConnect(boolean explicitRequest) {
        // Returns null when a bind is in place or has just been started, and otherwise the error
        // to report to the caller; a collected context also destroys the SDK and yields code 2.
        final Context context = this.context.get();
        if (context == null) {
            SdkLog.warn(serviceName, "[Service] cannot submit: dead context. That means that SDK was used after activity/application was destroyed");
            shutdownNow();
            return new ServiceException(2, "submit() called after sdk shutdown");
        }

        // Only explicit submits are refused after shutdown; auto-reconnect passes false, so queued
        // requests can still be delivered.
        if (denyNewRequests && explicitRequest) {
            return new ServiceException(2, "submit() called after sdk shutdown");
        }

        if (!connectionRequested) {
            SdkLog.debug(serviceName, "[Service] bind request " + bindIntent.getPackage());
            SecurityException lastException = null;
            try {
                // A SecurityException is kept as the cause of the final error instead of
                // propagating; a false return leaves connectionRequested false, so the fallback
                // intents are tried.
                connectionRequested = context.bindService(bindIntent, connection, Context.BIND_AUTO_CREATE);
            } catch (SecurityException se) {
                lastException = se;
            }

            // Fallback intents are tried in list order, and the loop stops at the first one that
            // bindService accepts; lastException keeps the most recent SecurityException, so it
            // may come from an earlier intent when a later one merely returns false.
            if (!connectionRequested && !fallbackBindIntents.isEmpty()) {
                for (Intent fallbackBindIntent : fallbackBindIntents) {
                    SdkLog.debug(serviceName, "[Service] bind fallback request " + fallbackBindIntent.getPackage());
                    try {
                        connectionRequested = context.bindService(fallbackBindIntent, connection, Context.BIND_AUTO_CREATE);
                    } catch (SecurityException se) {
                        lastException = se;
                    }
                    if (connectionRequested) {
                        break;
                    }
                }
            }

            if (!connectionRequested) {
                return new ServiceException(3, "Service is not found or you don't have permission to bind to it", lastException);
            }

            // Avoids stacking timers when doConnect runs again before the first timeout fires;
            // doOnConnected removes the timer once the binder arrives.
            if (executionHandler.hasMessages(MSG_ON_CONNECT_TIMEOUT)) {
                SdkLog.debug(serviceName, "[Service] connection timeout already set");
            } else {
                SdkLog.debug(serviceName, "[Service] launch connection timeout");
                executionHandler.sendEmptyMessageDelayed(MSG_ON_CONNECT_TIMEOUT, CONNECT_TIMEOUT_MS);
            }
        }
        return null;
    }

    private void doFailPendingRequestsWithTimeoutError() {
        ServiceRequest<S> request;
        // Drains the whole queue and sends code 5 to each request; an exception from one callback
        // is logged, and the remaining requests are still failed.
        while ((request = requests.poll()) != null) {
            try {
                request.onError(new ServiceException(5, "bind timeout"));
            } catch (RemoteException e) {
                SdkLog.errorWithCause(serviceName, "unexpected exception", e);
            }
        }
    }

    /* execution thread */
    public void doExecPendingRequests() {
        // Without a stub the requests stay queued; doOnConnected calls this method again once the
        // service connects.
        if (service == null) {
            return;
        }

        try {
            ServiceRequest<S> request;
            while ((request = requests.peek()) != null) {
                // Stops as soon as shutdownNow has run and leaves the rest to doDestroy, which is
                // already posted and fails them.
                if (state.get() == STATE_DESTROYED) {
                    return;
                }

                // If execute throws a RemoteException, the catch below ends the loop and this
                // request stays at the head of the queue, to be run again on the next call.
                request.execute(service);

                // The request leaves the queue only after it has been handed to the service.
                requests.poll();
            }

            // Reached only when the queue emptied without an error; after shutdown() this
            // completes the move to destroyed.
            if (denyNewRequests) {
                shutdownNow();
            }
        } catch (RemoteException e) {
            SdkLog.warnWithCause(serviceName, "[Service] RemoteException", e);
        }
    }

    /**
     * Stops accepting new requests; the SDK is destroyed once the pending requests are executed.
     */
    public void shutdown() {
        // Only the first call made in the functioning state posts MSG_SHUTDOWN; later calls, and
        // calls after shutdownNow, do nothing.
        if (state.compareAndSet(STATE_FUNCTIONING, STATE_SHUTDOWN)) {
            executionHandler.sendEmptyMessage(MSG_SHUTDOWN);
        }
    }

    /* execution thread */
    public void doShutdown() {
        denyNewRequests = true;
        // With nothing queued the SDK is destroyed at once; otherwise doExecPendingRequests calls
        // shutdownNow after the last queued request runs.
        if (requests.isEmpty()) {
            shutdownNow();
        }
    }

    public void shutdownNow() {
        // Either starting state moves to destroyed, and only the caller whose compareAndSet wins
        // posts the message, so doDestroy runs at most once.
        if (state.compareAndSet(STATE_FUNCTIONING, STATE_DESTROYED) || state.compareAndSet(STATE_SHUTDOWN, STATE_DESTROYED)) {
            executionHandler.sendEmptyMessage(MSG_SHUTDOWN_NOW);
        }
    }

    /* execution thread */
    public void doDestroy() {
        // Unbinds first, so observers still get onDisconnected posted before the list is cleared;
        // it then fails every queued request with code 2.
        denyNewRequests = true;
        doDisconnect();
        connectionObservers.clear();
        ServiceRequest<S> request;
        while ((request = requests.poll()) != null) {
            try {
                request.onError(new ServiceException(2, "sdk was shutdown before request executed"));
            } catch (RemoteException e) {
                SdkLog.errorWithCause(serviceName, "unexpected exception", e);
            }
        }
    }

    @Deprecated
    public boolean removeConnectionObserver(ServiceConnectionObserver connectionObserver) {
        return connectionObservers.remove(connectionObserver);
    }

    /**
     * Callable from any thread: the request travels as a message and is handled by doSubmit on the
     * execution thread, in posting order.
     */
    public void submit(ServiceRequest<S> request) {
        executionHandler.obtainMessage(MSG_RUN_SUBMIT, request).sendToTarget();
    }

    /* execution thread */
    public void doSubmit(ServiceRequest<S> request) {
        // Any bind failure goes straight to the request's onError, and the request is not queued.
        final ServiceException serviceException = doConnect(true);
        if (serviceException != null) {
            try {
                request.onError(serviceException);
            } catch (RemoteException e) {
                SdkLog.errorWithCause(serviceName, "unexpected exception", e);
            }
            return;
        }

        // The request is queued even when the service is not yet connected; it runs here at once
        // only if a stub is already present.
        requests.add(request);
        doExecPendingRequests();
    }

    /* execution thread */
    public void doOnConnected(IBinder service) {
        SdkLog.debug(serviceName, "[Service] connected");
        // Sets the stub before cancelling both timers and flushing the queue, so that
        // doExecPendingRequests can run the waiting requests.
        this.service = getTypedService(service);
        onConnected();

        executionHandler.removeMessages(MSG_ON_CONNECT_TIMEOUT);
        executionHandler.removeMessages(MSG_ON_AUTO_RECONNECT_TIMEOUT);
        doExecPendingRequests();
    }

    /* execution thread */
    public void doOnDisconnected() {
        SdkLog.debug(serviceName, "[Service] disconnected");
        // The binding is kept, so connectionRequested stays true; the system may reconnect on its
        // own, and the delayed message rebinds if it has not done so within 2 s.
        boolean wasBound = service != null;
        service = null;
        if (wasBound) {
            onDisconnected();
        }

        executionHandler.sendEmptyMessageDelayed(MSG_ON_AUTO_RECONNECT_TIMEOUT, AUTO_RECONNECT_TIMEOUT_MS);
    }

    /* execution thread */
    public void doOnConnectTimeout() {
        // If a connection is already present, or a shutdown left nothing to fail, the timeout does
        // nothing.
        if (service != null) {
            return;
        }
        if (denyNewRequests && requests.isEmpty()) {
            return;
        }

        SdkLog.debug(serviceName, "[Service] connection timeout, no response received at all");
        // Unbinding clears connectionRequested, so the next submit starts a new bind and a new
        // timeout.
        doDisconnect();

        SdkLog.debug(serviceName, "[Service] connection clear all requests");
        doFailPendingRequestsWithTimeoutError();
    }

    /* execution thread */
    public void doOnAutoReconnectTimeout() {
        // Nothing to do if the system has already reconnected, or if no queued work remains after
        // a shutdown.
        if (service != null || (denyNewRequests && requests.isEmpty())) {
            return;
        }

        SdkLog.debug(serviceName, "[Service] auto-reconnect timeout, trying manually");
        doDisconnect();
        // Passes false so that a reconnect still happens after shutdown; a failure is only logged,
        // and the queued requests stay in the queue.
        final ServiceException exception = doConnect(false);
        if (exception != null) {
            SdkLog.warnWithCause(serviceName, "cannot reconnect", exception);
        }
    }

    /* execution thread */
    private void doDisconnect() {
        // Unbinds only if a bind was requested; connectionRequested is reset even when the context
        // is gone, and an IllegalArgumentException from unbindService is logged instead of thrown.
        if (connectionRequested) {
            final Context context = this.context.get();
            if (context == null) {
                SdkLog.warn(serviceName, "[Service] possible ServiceConnection leak. Context was destroyed so there is no Context to call unbindService");
            } else {
                SdkLog.debug(serviceName, "[Service] unbind");
                try {
                    context.unbindService(connection);
                } catch (IllegalArgumentException e) {
                    SdkLog.error(serviceName, "[Service] cannot unbind service. Possibly the connection was leaked and unbound by the system");
                }
            }
            connectionRequested = false;
        }

        // Observers hear of the disconnect only if a stub was actually held.
        final boolean wasBound = service != null;
        service = null;
        if (wasBound) {
            onDisconnected();
        }
    }

}
