/*
 * Adapts this video view into the InstreamAdPlayer interface so that an instream ad engine can
 * drive ad playback through it. The anonymous adapter maps the engine's play, pause, resume and
 * stop calls onto the view's own methods, and reports duration and position in seconds. The view's
 * pause and resume overrides notify the registered ad listener before delegating. Error,
 * first-frame and end events from OneVideoPlayer reach that listener through a listener that play
 * attaches and stop detaches. The ad listener field is shared state between the adapter and the
 * view.
 */
package ru.ok.android.video.ad;

import instreamad.InstreamAdPlayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import ru.ok.android.video.model.source.VideoSource;
import ru.ok.android.video.model.source.mp4.Mp4VideoSource;
import ru.ok.android.video.player.OneVideoPlayer;
import ru.ok.android.video.ux.BaseVideoView;

public class BaseAdVideoPlayerView extends BaseVideoView {

    /**
     * Set only through the adapter's setAdPlayerListener, but read both by the adapter's getter
     * and directly by pause and resume; null means no ad callbacks are sent.
     */
    private InstreamAdPlayer.AdPlayerListener adPlayerListener;
    private final InstreamAdPlayer instreamAdPlayer = new InstreamAdPlayer() {

        @Override
        public AdPlayerListener getAdPlayerListener() {
            return adPlayerListener;
        }

        @Override
        public float getAdVideoDuration() {
            // The player control reports milliseconds, and dividing by 1000f gives fractional
            // seconds, e.g. 15500 becomes 15.5; without a player the result is 0.
            return videoPlayer != null ? videoPlayer.getPlayerControl().getDuration() / 1000f : 0;
        }

        @Override
        public float getAdVideoPosition() {
            // Uses the same millisecond-to-second conversion as the duration, and is 0 before a
            // player exists.
            return videoPlayer != null ? videoPlayer.getPlayerControl().getCurrentPosition() / 1000f : 0;
        }

        @Override
        public View getView() {
            return BaseAdVideoPlayerView.this;
        }

        @Override
        public void pauseAdVideo() {
            pause();
        }

        @Override
        public void playAdVideo(Uri adVideoUri, int width, int height) {
            playAdVideo(adVideoUri, width, height, 0);
        }

        public final void playAdVideo(Uri adVideoUri, int width, int height, final float startPosition) {
            // Calls the view's overridden play, so the event listener is attached; the float start
            // position is truncated by the cast, e.g. 2.9 becomes 2.
            play(new Mp4VideoSource(adVideoUri), (long) startPosition);
        }

        @Override
        public void resumeAdVideo() {
            resume();
        }

        @Override
        public void setAdPlayerListener(AdPlayerListener listener) {
            adPlayerListener = listener;
        }

        @Override
        public void setVolume(float volume) {
            // A volume set before a player exists is dropped rather than kept for later.
            if (videoPlayer != null) {
                videoPlayer.setVolume(volume);
            }
        }

        @Override
        public void stopAdVideo() {
            stop();
        }

        public void destroy() {

        }
    };

    private final OneVideoPlayer.Listener videoPlayerListener = new OneVideoPlayer.Listener() {
        @Override
        public void onError(Exception error) {
            // The listener is fetched at event time, so one set after playback began still gets
            // the event; only the exception's message is passed on.
            final InstreamAdPlayer.AdPlayerListener adPlayerListener = instreamAdPlayer.getAdPlayerListener();
            if (adPlayerListener != null) {
                adPlayerListener.onError(error.getMessage());
            }
        }

        @Override
        public void onFirstFrameRendered(OneVideoPlayer player) {
            final InstreamAdPlayer.AdPlayerListener adPlayerListener = instreamAdPlayer.getAdPlayerListener();
            if (adPlayerListener != null) {
                adPlayerListener.onFirstFrame();
            }
        }

        @Override
        public void onPlayerEnded(OneVideoPlayer player) {
            final InstreamAdPlayer.AdPlayerListener adPlayerListener = instreamAdPlayer.getAdPlayerListener();
            if (adPlayerListener != null) {
                adPlayerListener.onEnded();
            }
        }
    };

    public BaseAdVideoPlayerView(Context context) {
        super(context);
    }

    public BaseAdVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void freePlayer(boolean forceRelease) {
        // Stopping first detaches the event listener from the player before the base class frees
        // it.
        instreamAdPlayer.stopAdVideo();
        super.freePlayer(forceRelease);
    }

    public InstreamAdPlayer getAdPlayer() {
        return instreamAdPlayer;
    }

    @Override
    public void pause() {
        // Every pause, whether the engine calls pauseAdVideo or the view is paused directly,
        // reports onPause before the base class pauses.
        if (adPlayerListener != null) {
            adPlayerListener.onPause();
        }
        super.pause();
    }

    @Override
    public void play(VideoSource videoSource, long startPosition) {
        // Attached before the base class starts playback, so that the new playback's events reach
        // the ad listener.
        setOneVideoPlayerListener(videoPlayerListener);
        super.play(videoSource, startPosition);
    }

    @Override
    public void resume() {
        if (adPlayerListener != null) {
            adPlayerListener.onResume();
        }
        super.resume();
    }

    @Override
    public void stop() {
        super.stop();
        // Null check because stop can run before any player was created; the listener is removed
        // after the base stop.
        if (videoPlayer != null) {
            videoPlayer.removeListener(videoPlayerListener);
        }
    }

}
