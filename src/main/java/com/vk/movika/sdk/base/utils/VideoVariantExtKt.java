/*
 * Maps each model video variant type onto the player item variant type of the same name.
 */
package com.vk.movika.sdk.base.utils;

import com.vk.movika.sdk.base.model.VideoVariant;
import com.vk.movika.sdk.player.base.model.PlayerItemVariant;

import kotlin.NoWhenBranchMatchedException;

public final class VideoVariantExtKt {
    public static final PlayerItemVariant.Type toPlayerItemVariantType(VideoVariant.Type type) {
        switch (type) {
            case HLS:
                return PlayerItemVariant.Type.HLS;
            case MP4:
                return PlayerItemVariant.Type.MP4;
            case DASH:
                return PlayerItemVariant.Type.DASH;
            case CUSTOM:
                return PlayerItemVariant.Type.CUSTOM;
            // Reached only by a constant not listed above; a null type fails earlier, at the
            // switch, with a NullPointerException.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
