package com.vk.movika.sdk.base.asset;

/**
 * Represents an error result in the manifest assets loading process.
 */
public final class ManifestAssetsResultError extends ManifestAssetsResult {
    /**
     * Error results are never cached by SingleManifestAssets, so a later load tries again.
     */
    public final Throwable error;

    public ManifestAssetsResultError(Throwable error) {
        super();
        this.error = error;
    }

    // Getter for error
    public final Throwable getError() {
        return this.error;
    }
}
