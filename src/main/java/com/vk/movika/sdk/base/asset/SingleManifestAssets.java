/*
 * Shares one in-flight load among many callers and caches its success. load either restarts,
 * replays the cached success, or joins through startLoad, which calls the subclass's singleLoad
 * only while no load is running. deliverResult then notifies every queued callback once and resets
 * the state. Errors are not cached, so a later load tries again, and clear cancels and forgets
 * everything.
 */
package com.vk.movika.sdk.base.asset;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

public abstract class SingleManifestAssets implements ManifestAssets {
    /**
     * Callbacks waiting for the current load. A listener added twice is notified twice.
     */
    public final ArrayList callbacks = new ArrayList();
    public ManifestAssetsResultSuccess success;
    public volatile boolean loading;

    public volatile Cancelable loadCall;

    public static final void noOp() {
    }

    /**
     * Subclasses start the real load here and must report through the given listener, either at
     * once or later.
     */
    public abstract Cancelable singleLoad(ManifestAssetsCallback listener);

    /**
     * Returning true makes every load cancel the running call and start again instead of using the
     * cached success.
     */
    public boolean onLoadCall() {
        return false;
    }

    public void clear() {
        Cancelable loadCall = this.loadCall;
        if (loadCall != null) {
            loadCall.cancel();
        }
        this.loadCall = null;
        this.loading = false;
        callbacks.clear();
        success = null;
    }

    public static final void deliverResult(SingleManifestAssets assets, ManifestAssetsResult result) {
        if (result instanceof ManifestAssetsResultSuccess) {
            assets.success = (ManifestAssetsResultSuccess) result;
        }
        // Iterate over a copy so callbacks may register new listeners safely
        Iterator iterator = CollectionsKt.toList(assets.callbacks).iterator();
        while (iterator.hasNext()) {
            ((ManifestAssetsCallback) iterator.next()).onResult(result);
        }
        assets.callbacks.clear();
        assets.loadCall = null;
        assets.loading = false;
    }

    public final Cancelable startLoad(ManifestAssetsCallback listener) {
        if (listener != null) {
            callbacks.add(listener);
        }
        // A null listener still starts the load, and its success is then cached for later calls.
        if (!loading) {
            loading = true;
            // If singleLoad reports synchronously, deliverResult resets loadCall and loading
            // before this assignment, so loadCall then keeps the returned handle.
            loadCall = singleLoad(result -> {
                deliverResult(SingleManifestAssets.this, result);
            });
        }
        Cancelable loadCall = this.loadCall;
        return loadCall == null ? SingleManifestAssets::noOp : loadCall;
    }

    // Getter for manifestSuccess
    public final ManifestAssetsResultSuccess getManifestSuccess() {
        return this.success;
    }

    public final boolean isLoading() {
        return this.loading;
    }

    public static void noOpCancel() {
    }

    @Override
    public final Cancelable load(ManifestAssetsCallback callback) {
        Cancelable loadCall;
        boolean onLoadCall = onLoadCall();
        if (onLoadCall) {
            Cancelable loadCall2 = this.loadCall;
            if (loadCall2 != null) {
                loadCall2.cancel();
            }
            this.loadCall = null;
            this.loading = false;
            return startLoad(callback);
        }
        ManifestAssetsResultSuccess manifestAssetsResultSuccess = this.success;
        if (manifestAssetsResultSuccess != null) {
            if (callback != null) {
                callback.onResult(manifestAssetsResultSuccess);
            }
            loadCall = SingleManifestAssets::noOpCancel;
        } else {
            loadCall = startLoad(callback);
        }
        return loadCall;
    }

}
