package com.vk.movika.onevideo;

import one.video.player.OneVideoPlayer;

/**
 * Interface providing a reference to the underlying [OneVideoPlayer] instance.
 */
public interface OneVideoPlayerHolder {

    /**
     * clearRepeatMode reaches the player only through this method.
     */
    OneVideoPlayer getOnePlayer();

}
