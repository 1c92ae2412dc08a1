/*
 * Translates status updates from a PlaybackCallback into calls on a PlaybackListener. On each
 * onStatusUpdated it reads the state from the player attached through setPlayer and maps codes 0
 * to 5 to one listener method each, with state 1 split further by the idle reason. With no player
 * attached, a null state or reason, or a code outside these ranges, nothing is called; a null
 * listener makes every branch a no-op.
 */
package playback.bridge;

import ic.PlaybackCallback;
import callbacks.PlaybackListener;

public final class PlayerStateDispatcher extends PlaybackCallback.Listener {
    /**
     * This field is mutable and is read anew on each update, so it may be swapped or cleared
     * between updates.
     */
    public PlaybackCallback player;
    public final PlaybackListener listener;

    public PlayerStateDispatcher(PlaybackListener playbackListener) {
        this.listener = playbackListener;
    }

    @Override
    public void onStatusUpdated() {
        PlaybackCallback playbackCallback = this.player;
        // With no player attached the state is null and no branch matches.
        Integer playerState = playbackCallback != null ? playbackCallback.getPlayerState() : null;
        if (playerState != null && playerState.intValue() == 0) {
            PlaybackListener playbackListener = this.listener;
            if (playbackListener != null) {
                playbackListener.onStateUnknown();
            }
        } else if (playerState != null && playerState.intValue() == 1) {
            // Idle: dispatch by the idle reason
            PlaybackCallback playbackCallback2 = this.player;
            Integer idleReason = playbackCallback2 != null ? playbackCallback2.getIdleReason() : null;
            // Reason codes 0 to 4 map in order to onIdle, onFinished, onCanceled, onInterrupted
            // and onError; any other or null reason calls nothing.
            if (idleReason != null && idleReason.intValue() == 0) {
                PlaybackListener playbackListener2 = this.listener;
                if (playbackListener2 != null) {
                    playbackListener2.onIdle();
                }
            } else if (idleReason != null && idleReason.intValue() == 1) {
                PlaybackListener playbackListener3 = this.listener;
                if (playbackListener3 != null) {
                    playbackListener3.onFinished();
                }
            } else if (idleReason != null && idleReason.intValue() == 2) {
                PlaybackListener playbackListener4 = this.listener;
                if (playbackListener4 != null) {
                    playbackListener4.onCanceled();
                }
            } else if (idleReason != null && idleReason.intValue() == 3) {
                PlaybackListener playbackListener5 = this.listener;
                if (playbackListener5 != null) {
                    playbackListener5.onInterrupted();
                }
            } else if (idleReason != null && idleReason.intValue() == 4) {
                PlaybackListener playbackListener6 = this.listener;
                if (playbackListener6 != null) {
                    playbackListener6.onError();
                }
            }
        } else if (playerState != null && playerState.intValue() == 2) {
            PlaybackListener playbackListener7 = this.listener;
            if (playbackListener7 != null) {
                playbackListener7.onPlaying();
            }
        } else if (playerState != null && playerState.intValue() == 3) {
            PlaybackListener playbackListener8 = this.listener;
            if (playbackListener8 != null) {
                playbackListener8.onPaused();
            }
        } else if (playerState != null && playerState.intValue() == 4) {
            PlaybackListener playbackListener9 = this.listener;
            if (playbackListener9 != null) {
                playbackListener9.onBuffering();
            }
        } else if (playerState != null && playerState.intValue() == 5) {
            PlaybackListener playbackListener10 = this.listener;
            if (playbackListener10 != null) {
                playbackListener10.onLoading();
            }
        }
    }

    public final PlaybackCallback getPlayer() {
        return this.player;
    }

    public final void setPlayer(PlaybackCallback playbackCallback) {
        this.player = playbackCallback;
    }
}
