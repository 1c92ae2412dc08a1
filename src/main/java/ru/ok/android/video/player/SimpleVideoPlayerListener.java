/*
 * Ready-made Listener that subclasses can extend to override only the events they need. Most
 * callbacks pass this listener, the player and the event arguments to the matching
 * PlayerListenerDefaults method. The rest, including the required onPlayerEnded and onError, have
 * empty bodies, which makes the class concrete. Events that reach an empty method go no further
 * unless a subclass overrides it.
 */
package ru.ok.android.video.player;

import defaults.PlayerListenerDefaults;

import one.video.player.model.VideoContentType;
import ru.ok.android.video.model.VideoQuality;
import ru.ok.android.video.model.VideoSubtitle;
import ru.ok.android.video.model.source.VideoSource;

public class SimpleVideoPlayerListener implements OneVideoPlayer.Listener{

    @Override
    public void onLoadingStart(OneVideoPlayer player, VideoSource videoSource) {
        // The listener itself is passed along, so the defaults act for this instance.
        PlayerListenerDefaults.onLoadingStart(this, player, videoSource);
    }

    @Override
    public void onLoadingStop(OneVideoPlayer player, VideoSource videoSource) {
        PlayerListenerDefaults.onLoadingStop(this, player, videoSource);
    }

    @Override
    public void onFirstBytes(OneVideoPlayer player) {
        PlayerListenerDefaults.onFirstBytes(this, player);
    }

    @Override
    public void onFirstFrameRendered(OneVideoPlayer player) {
        // Required by Listener but still handled by the defaults, like the forwarded optional
        // callbacks.
        PlayerListenerDefaults.onFirstFrameRendered(this, player);
    }

    @Override
    public void onPlaybackDurationChange(OneVideoPlayer player, long playbackDuration, VideoContentType videoContentType) {
        PlayerListenerDefaults.onPlaybackDurationChange(this, player, playbackDuration, videoContentType);
    }

    /**
     * Left empty, so the position updates BaseVideoPlayer reports on each tick are ignored here.
     */
    @Override
    public void onCurrentPositionChange(OneVideoPlayer player, long currentPosition, long realTime) {

    }


    @Override
    public void onBandwidthEstimateUpdated(OneVideoPlayer player, int bitRate, long elapsedMs, long loadDurationMs) {
        PlayerListenerDefaults.onBandwidthEstimateUpdated(this, player, bitRate, elapsedMs, loadDurationMs);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    @Override
    public void onVideoQualityChange(OneVideoPlayer player, VideoQuality videoQuality) {
        PlayerListenerDefaults.onVideoQualityChange(this, player, videoQuality);
    }

    @Override
    public void onConnectionParams(OneVideoPlayer player, String connectionIp, String redirectIp) {
        PlayerListenerDefaults.onConnectionParams(this, player, connectionIp, redirectIp);
    }

    @Override
    public void onSelectedSubtitleChange(OneVideoPlayer p, VideoSubtitle videoSubtitle, boolean autoSubtitle) {
        PlayerListenerDefaults.onSelectedSubtitleChange(this, p, videoSubtitle, autoSubtitle);
    }

    @Override
    public void onPlayerBuffering(OneVideoPlayer p) {

    }

    @Override
    public void onPlayerIdle(OneVideoPlayer p) {

    }

    /**
     * notifyReady calls reach this empty body, so readiness is ignored unless overridden.
     */
    @Override
    public void onPlayerReady(OneVideoPlayer p) {

    }

    /**
     * Abstract in Listener, given an empty body so the class can be instantiated.
     */
    @Override
    public void onPlayerEnded(OneVideoPlayer p) {

    }

    @Override
    public void onPositionDiscontinuity(OneVideoPlayer p, OneVideoPlayer.DiscontinuityReason reason) {

    }

    @Override
    public void onPlayerSeeking(OneVideoPlayer player) {
        PlayerListenerDefaults.onPlayerSeeking(this, player);
    }

    @Override
    public void onPlayerPause(OneVideoPlayer player) {
        PlayerListenerDefaults.onPlayerPause(this, player);
    }

    @Override
    public void onPlayerResume(OneVideoPlayer player) {
        PlayerListenerDefaults.onPlayerResume(this, player);
    }

    @Override
    public void onPlayerStop(OneVideoPlayer player) {
        PlayerListenerDefaults.onPlayerStop(this, player);
    }

    @Override
    public void onPlayerStart(OneVideoPlayer player) {
        PlayerListenerDefaults.onPlayerStart(this, player);
    }

    @Override
    public void onError(Exception ex) {

    }
}
