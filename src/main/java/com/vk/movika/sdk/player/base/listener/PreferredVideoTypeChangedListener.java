/*
 * Callback told which player item variant type is now preferred.
 */
package com.vk.movika.sdk.player.base.listener;

import com.vk.movika.sdk.player.base.model.PlayerItemVariant;

public interface PreferredVideoTypeChangedListener {
    void onPreferredVideoTypeChange(PlayerItemVariant.Type type);
}
