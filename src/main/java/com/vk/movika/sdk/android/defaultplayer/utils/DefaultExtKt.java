package com.vk.movika.sdk.android.defaultplayer.utils;

import android.os.Bundle;

import com.vk.movika.sdk.android.defaultplayer.interactive.DefaultContainersController;

public final class DefaultExtKt {
    /**
     * Returns null when the key is absent. A value of another Parcelable type fails the cast.
     */
    public static final DefaultContainersController.DefaultContainersControllerState getDefaultEventControllerState(Bundle bundle, String key) {
        return (DefaultContainersController.DefaultContainersControllerState) bundle.getParcelable(key);
    }

    /**
     * Stored as a Parcelable under key. Read it back with getDefaultEventControllerState and the
     * same key.
     */
    public static final void putDefaultEventControllerState(Bundle bundle, String key, DefaultContainersController.DefaultContainersControllerState defaultContainersControllerState) {
        bundle.putParcelable(key, defaultContainersControllerState);
    }
}
