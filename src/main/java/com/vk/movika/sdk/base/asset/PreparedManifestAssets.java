/*
 * Serves a Manifest that is already built. Each load call reports it at once as a success and
 * returns a cancel handle that does nothing, because no work is ever pending.
 */
package com.vk.movika.sdk.base.asset;

import com.vk.movika.sdk.base.model.Manifest;

public final class PreparedManifestAssets implements ManifestAssets {
    public final Manifest manifest;

    public PreparedManifestAssets(Manifest manifest) {
        this.manifest = manifest;
    }

    public static final void noOp() {
    }

    // Getter for manifest
    public final Manifest getManifest() {
        return this.manifest;
    }

    @Override
    public Cancelable load(ManifestAssetsCallback callback) {
        // A null callback receives nothing.
        if (callback != null) {
            callback.onResult(new ManifestAssetsResultSuccess(manifest));
        }
        return PreparedManifestAssets::noOp;
    }
}
