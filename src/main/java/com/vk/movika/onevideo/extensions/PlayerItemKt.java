/*
 * Turns a player item, or a variant type plus URL, into a VideoSource for playback. toVideoSource
 * asks PlayerItemExtKt to pick a variant of the item for the requested type. It then hands that
 * variant's type and URL to createVideoSource, which chooses the source class and parses the URL
 * into a Uri.
 */
package com.vk.movika.onevideo.extensions;

import android.net.Uri;

import videosource.DashVideoSource;
import videosource.FileVideoSource;
import videosource.StreamVideoSource;
import videosource.VideoSource;
import com.vk.movika.sdk.base.utils.PlayerItemExtKt;
import com.vk.movika.sdk.player.base.model.PlayerItem;
import com.vk.movika.sdk.player.base.model.PlayerItemVariant;

import org.jetbrains.annotations.NotNull;

public final class PlayerItemKt {

    @NotNull
    public static final VideoSource createVideoSource(
            final PlayerItemVariant.Type type,
            final String url
    ) {
        // A null type throws NullPointerException here, as any switch on a null enum does.
        switch (type) {
            case MP4: {
                return new FileVideoSource(Uri.parse(url));
            }
            case HLS: {
                return new StreamVideoSource(Uri.parse(url));
            }
            case DASH: {
                return new DashVideoSource(Uri.parse(url));
            }
            default: {
                // Any other type is played as DASH
                return new DashVideoSource(Uri.parse(url));
            }
        }
    }

    @NotNull
    public static final VideoSource toVideoSource(
            @NotNull final PlayerItem $this$toVideoSource,
            @NotNull final PlayerItemVariant.Type type
    ) {
        PlayerItemVariant str = PlayerItemExtKt
                .resolveVariant($this$toVideoSource, type);
        // The source class follows the type reported by the chosen variant, not the type argument
        // itself.
        return createVideoSource(str.getType(), str.getUrl());
    }
}
