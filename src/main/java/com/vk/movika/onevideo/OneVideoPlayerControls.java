package com.vk.movika.onevideo;

import com.vk.movika.sdk.player.base.components.PlaybackController;
import com.vk.movika.sdk.player.base.components.PlayerErrorController;
import com.vk.movika.sdk.player.base.components.TimePointsController;
import com.vk.movika.sdk.player.base.components.VideoController;

/**
 * Interface defining the core playback and control functionalities for a media player.
 * It combines various control interfaces into a single, unified contract.
 */
public interface OneVideoPlayerControls extends PlaybackController, VideoController, PlayerErrorController, TimePointsController, OneVideoPlayerHolder {

    /**
     * Java implementations call into here to reach the default bodies that Kotlin keeps in
     * DefaultImpls.
     */
    public static final class OneVideoPlayerControlsDefaults {

        /**
         * Reads isPlaying from the controls' own one-video player.
         */
        public static boolean isPlaying(OneVideoPlayerControls oneVideoPlayerControls) {
            return oneVideoPlayerControls.getOnePlayer().isPlaying();
        }

    }

}
