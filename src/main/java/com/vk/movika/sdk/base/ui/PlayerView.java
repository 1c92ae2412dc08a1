package com.vk.movika.sdk.base.ui;

import com.vk.movika.sdk.base.interactive.EventCallback;
import com.vk.movika.sdk.base.model.Container;
import com.vk.movika.sdk.base.model.History;
import com.vk.movika.sdk.common.Destroyable;
import com.vk.movika.sdk.player.base.listener.PlaybackStateListener;

/**
 * Instance of movika interface
 *
 * See also [Destroyable]
 */
public interface PlayerView extends Destroyable {
    /**
     * Start a player
     */
    void start();

    /**
     * Stop a player
     */
    void stop();

    /**
     * Show container
     *
     * @param container The container of data
     */
    void showContainer(Container container);

    /**
     * Open container with payload in a history
     *
     * @param container The container of data
     * @param globalStartOffset Start offset of [Container]
     * @param globalEndOffset End offset of [Container]
     * @param history Instance of a [History]
     * @param callback Instance of [EventCallback]
     */
    void openContainer(Container container, long globalStartOffset, long globalEndOffset, History history, EventCallback callback);

    /**
     * On pause of movie
     */
    void onPause(long globalTime);

    /**
     * On play of movie
     */
    void onPlay(long globalTime);

    /**
     * On playback state of movie
     */
    void onPlaybackState(long globalTime, PlaybackStateListener.PlaybackState state);

    /**
     * Method for enabling/disabling player
     *
     * @param enabled shows whether to enable the player or not
     */
    void setEnabled(boolean enabled);

}
