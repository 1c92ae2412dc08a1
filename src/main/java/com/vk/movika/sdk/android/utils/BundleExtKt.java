/*
 * Stores a player state in a Bundle as a JSON string and reads it back. Both methods use the state
 * type's own serializer, so a value written by putPlayerState can be restored by getPlayerState
 * under the same key.
 */
package com.vk.movika.sdk.android.utils;

import android.os.Bundle;

import com.vk.movika.sdk.base.ui.CoreInteractivePlayer;

import kotlinx.serialization.json.Json;

public final class BundleExtKt {

    public static final CoreInteractivePlayer.PlayerState getPlayerState(Bundle bundle, String key) {
        String string = bundle.getString(key);
        // A missing key gives null rather than an exception.
        if(string == null) return null;
        Json.Default json = Json.Default;
        json.getSerializersModule();
        return json.decodeFromString(CoreInteractivePlayer.PlayerState.Companion.serializer(), string);
    }

    public static final void putPlayerState(Bundle bundle, String key, CoreInteractivePlayer.PlayerState playerState) {
        Json.Default json = Json.Default;
        json.getSerializersModule();
        bundle.putString(key, json.encodeToString(CoreInteractivePlayer.PlayerState.Companion.serializer(), playerState));
    }
}
