package com.vk.movika.sdk.base.presenter;

import com.vk.movika.sdk.base.model.Manifest;

/**
 * Manifest state
 *
 * @property manifest Instance of [Manifest]
 * @property payload Payload of state
 *
 * @constructor Constructor with [Manifest] and payload
 *
 * @param manifest Instance of [Manifest]
 * @param payload Payload
 */
public final class ManifestState {
    /**
     * Manifest model
     */
    public final Manifest manifest;
    /**
     * Payload data
     */
    public final Object payload;

    /**
     * Both references are stored as given; the payload is untyped, so readers must cast it
     * themselves.
     */
    public ManifestState(Manifest manifest, Object payload) {
        this.manifest = manifest;
        this.payload = payload;
    }
}
