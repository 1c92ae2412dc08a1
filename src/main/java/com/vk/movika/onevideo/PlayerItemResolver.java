/*
 * Contract that maps a VideoSource to a non-null PlayerItem through its single invoke method.
 */
package com.vk.movika.onevideo;

import videosource.VideoSource;
import com.vk.movika.sdk.player.base.model.PlayerItem;

import org.jetbrains.annotations.NotNull;

public interface PlayerItemResolver {
    @NotNull
    PlayerItem invoke(@NotNull VideoSource source);
}
