package com.vk.movika.sdk.base.asset;

import com.vk.movika.sdk.base.model.Manifest;

/**
 * Represents a successful result of manifest assets loading.
 */
public final class ManifestAssetsResultSuccess extends ManifestAssetsResult {
    /**
     * Only this result type is cached by SingleManifestAssets and handed straight to later load
     * calls.
     */
    public final Manifest manifest;

    public ManifestAssetsResultSuccess(Manifest manifest) {
        super();
        this.manifest = manifest;
    }

    // Getter for manifest
    public final Manifest getManifest() {
        return this.manifest;
    }
}
