/*
 * Lets a component expose its playback controller to callers that need it.
 */
package com.vk.movika.tools;

import com.vk.movika.sdk.player.base.components.PlaybackController;

public interface HasPlaybackController {
   PlaybackController getPlaybackController();
}
