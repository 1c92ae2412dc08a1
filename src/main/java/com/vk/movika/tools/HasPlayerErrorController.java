/*
 * Lets a component expose its player's error controller so callers can reach it.
 */
package com.vk.movika.tools;

import com.vk.movika.sdk.player.base.components.PlayerErrorController;

public interface HasPlayerErrorController {

    /**
     * Получить PlayerErrorController плеера.
     */
    PlayerErrorController getPlayerErrorController();
}
