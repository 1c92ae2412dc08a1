/*
 * A SimplePlayerView that exposes itself as an AdPlayer. Ad commands such as pause, resume and
 * volume go to the view's current OneVideoPlayer. Player events flow back through
 * playerEventListener to the AdPlayerListener set last. That listener is registered in
 * attachPlayer and removed in detachPlayer, so events reach the ad side only while a player is
 * attached.
 */
package one.video.ad;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import playermanager.PlayerManager;

import media.ImageColor;
import media.MediaItem;

import adplayer.AdPlayer;

import one.video.exo.ExoPlayerManager;
import one.video.player.OneVideoPlayer;
import one.video.player.PlayerListenerAdapter;
import one.video.player.error.OneVideoPlaybackException;
import one.video.view.SimplePlayerView;

public class BaseAdVideoPlayerView extends SimplePlayerView {

    /**
     * Shared slot written by adPlayer.setAdPlayerListener and read on every player event; while
     * null, events are dropped.
     */
    public AdPlayer.AdPlayerListener adPlayerListener;
    public final AdPlayer adPlayer = new AdPlayer() {

        @Override
        public void setAdPlayerListener(AdPlayer.AdPlayerListener listener) {
            BaseAdVideoPlayerView.this.adPlayerListener = listener;
        }

        @Override
        public AdPlayer.AdPlayerListener getAdPlayerListener() {
            return BaseAdVideoPlayerView.this.adPlayerListener;
        }

        // seconds is cast straight to long for play, so fractions are truncated: 2.7 becomes 2.
        public void playFrom(Uri uri, int width, int height, float seconds) {
            BaseAdVideoPlayerView.this.play(new MediaItem(uri), (long) seconds);
        }

        @Override
        public float getAdVideoDuration() {
            OneVideoPlayer player = BaseAdVideoPlayerView.this.getPlayer();
            // Divides the player's duration by 1000 as a float, so 15500 gives 15.5; with no
            // player attached it reports 0.
            return player != null ? ((float) player.getDuration()) / 1000 : 0;
        }

        @Override
        public float getAdVideoPosition() {
            OneVideoPlayer player = BaseAdVideoPlayerView.this.getPlayer();
            // Same scaling as the duration: a position of 2500 gives 2.5.
            return player != null ? ((float) player.getCurrentPosition()) / 1000 : 0;
        }

        @Override
        public View getView() {
            return BaseAdVideoPlayerView.this;
        }

        @Override
        public void playAdVideo(Uri uri, int width, int height) {
            playFrom(uri, width, height, 0);
        }

        @Override
        public void stopAdVideo() {
            // Goes through the view's own stop, while pause, resume and volume act on the player
            // and do nothing when none is attached.
            BaseAdVideoPlayerView.this.stop();
        }

        @Override
        public void pauseAdVideo() {
            OneVideoPlayer player = BaseAdVideoPlayerView.this.getPlayer();
            if (player != null) {
                player.pause();
            }
        }

        @Override
        public void resumeAdVideo() {
            OneVideoPlayer player = BaseAdVideoPlayerView.this.getPlayer();
            if (player != null) {
                player.resume();
            }
        }

        @Override
        public void setVolume(float volume) {
            OneVideoPlayer player = BaseAdVideoPlayerView.this.getPlayer();
            if (player != null) {
                player.setVolume(volume);
            }
        }
    };

    /**
     * Looks up the ad listener on each event, so a listener replaced later still gets callbacks;
     * player completion is reported as onEnd.
     */
    public final OneVideoPlayer.PlayerListener playerEventListener = new PlayerListenerAdapter() {
        @Override
        public void onStart(OneVideoPlayer player) {
            AdPlayer.AdPlayerListener listener = adPlayer.getAdPlayerListener();
            if (listener != null) {
                listener.onStart();
            }
        }

        @Override
        public void onResume(OneVideoPlayer player) {
            AdPlayer.AdPlayerListener listener = adPlayer.getAdPlayerListener();
            if (listener != null) {
                listener.onResume();
            }
        }

        @Override
        public void onPause(OneVideoPlayer player) {
            AdPlayer.AdPlayerListener listener = adPlayer.getAdPlayerListener();
            if (listener != null) {
                listener.onPause();
            }
        }

        @Override
        public void onError(OneVideoPlaybackException error, ImageColor track, OneVideoPlayer player) {
            AdPlayer.AdPlayerListener listener = adPlayer.getAdPlayerListener();
            if (listener != null) {
                String message = error.getMessage();
                // A null exception message becomes an empty string, so the listener always
                // receives non-null text.
                listener.onError(message == null ? "" : message);
            }
        }

        @Override
        public void onCompletion(OneVideoPlayer player) {
            AdPlayer.AdPlayerListener listener = adPlayer.getAdPlayerListener();
            if (listener != null) {
                listener.onEnd();
            }
        }
    };

    @Override
    public void attachPlayer(OneVideoPlayer player) {
        // Registration follows super here, and detach removes it before super, nesting the
        // listener inside the base class's attach and detach steps.
        super.attachPlayer(player);
        player.addListener(playerEventListener);
    }

    @Override
    public void detachPlayer(OneVideoPlayer player) {
        player.removeListener(playerEventListener);
        super.detachPlayer(player);
    }

    public AdPlayer getAdPlayer() {
        return adPlayer;
    }

    public BaseAdVideoPlayerView(Context context) {
        super(context);
    }

    public BaseAdVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAdVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public PlayerManager getPlayerManager() {
        // Builds a new ExoPlayerManager on every call; repeated callers each get a separate
        // instance.
        return new ExoPlayerManager(getContext());
    }
}
