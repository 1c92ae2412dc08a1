package com.vk.movika.sdk.base.interactive;

import com.vk.movika.sdk.player.base.listener.PlaybackStateListener;

/**
 * currentTime is the player position at the moment of the call, named currentPosition in
 * DefaultImpls.
 */
public interface InteractiveLifecycleListener {

    /**
     * Called when playback starts.
     *
     * @param currentTime The timestamp when playback starts.
     */
    void onPlay(long currentTime);

    /**
     * Called when playback is paused.
     *
     * @param currentTime The timestamp when playback is paused.
     */
    void onPause(long currentTime);

    /**
     * Called when there is an update in the playback state.
     */
    void onPlaybackState(long currentTime, PlaybackStateListener.PlaybackState playbackState);

    /**
     * Called when the listener is attached.
     */
    void onAttach();

    /**
     * Called when the listener is detached.
     */
    void onDetach();

    /**
     * Called when the listener is destroyed.
     */
    void onDestroy();


    /**
     * Empty bodies, so implementers can delegate any callback they don't handle; each one does
     * nothing.
     */
    final class DefaultImpls {
        public static void onAttach(InteractiveLifecycleListener listener) {
        }

        public static void onDestroy(InteractiveLifecycleListener listener) {
        }

        public static void onDetach(InteractiveLifecycleListener listener) {
        }

        public static void onPause(InteractiveLifecycleListener listener, long currentPosition) {
        }

        public static void onPlay(InteractiveLifecycleListener listener, long currentPosition) {
        }

        public static void onPlaybackState(InteractiveLifecycleListener listener, long currentPosition, PlaybackStateListener.PlaybackState playbackState) {
        }
    }
}
