/*
 * Reads and writes a DefaultEventControllerState in a Bundle under a caller-chosen key as a
 * Parcelable.
 */
package com.vk.movika.sdk.android.defaultplayer.utils;

import android.os.Bundle;

import com.vk.movika.sdk.android.defaultplayer.interactive.DefaultEventController;

public final class DefaultExtKt {
    public static final DefaultEventController.DefaultEventControllerState getDefaultEventControllerState(Bundle bundle, String key) {
        // Bundle.getParcelable returns null for a missing key, so this yields null then. A
        // different Parcelable stored under the key causes a ClassCastException.
        return (DefaultEventController.DefaultEventControllerState) bundle.getParcelable(key);
    }

    public static final void putDefaultEventControllerState(Bundle bundle, String key, DefaultEventController.DefaultEventControllerState defaultContainersControllerState) {
        bundle.putParcelable(key, defaultContainersControllerState);
    }
}
