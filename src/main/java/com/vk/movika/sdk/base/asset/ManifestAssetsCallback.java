package com.vk.movika.sdk.base.asset;

/**
 * A callback interface for handling the result of a manifest assets loading process.
 */
public interface ManifestAssetsCallback {
    /**
     * Called when the manifest assets loading process completes.
     *
     * @param result The result of the assets loading, either a success or an error.
     */
    void onResult(ManifestAssetsResult result);
}
