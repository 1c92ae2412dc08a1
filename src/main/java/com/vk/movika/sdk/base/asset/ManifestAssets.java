package com.vk.movika.sdk.base.asset;

/**
 * Where an interactive video's manifest comes from. load starts loading and reports the result
 * through the callback; the returned Cancelable stops a load still running.
 */
public interface ManifestAssets {

    Cancelable load(ManifestAssetsCallback callback);
}
