package nativeplayer;

import android.content.Context;
import android.media.MediaFormat;
import android.view.Surface;

import java.util.List;

import one.video.player.live.DebugInfo;
import one.video.player.live.stream.LiveStreamSource;

/**
 * The native live player core (library "laplayer", loaded by its user). The core calls back into
 * the on* methods; subclasses extend them and call super, which records what they report.
 */
public class VideoPlayerCore {

    /**
     * Told when playback stalls, with the time of the stall.
     */
    public interface StallListener {
        void onStall(long timestampMs);
    }

    public final DebugInfo debugInfo;

    private long handle;
    private volatile boolean playing;
    private volatile int videoWidth;
    private volatile int videoHeight;
    private volatile MediaFormat mediaFormat;
    private volatile StallListener stallListener;

    /**
     * @param params   core settings, passed to the core unparsed.
     * @param hwParams device-specific settings, passed to the core unparsed.
     */
    public VideoPlayerCore(Context context, String params, String hwParams, DebugInfo debugInfo) {
        this.debugInfo = debugInfo;
        this.handle = nativeCreate(params, hwParams);
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * The media format the core last reported, or null before it reports one.
     */
    public MediaFormat getMediaFormat() {
        return mediaFormat;
    }

    public void setStallListener(StallListener listener) {
        this.stallListener = listener;
    }

    public void setVolume(float volume) {
        nativeSetVolume(handle, volume);
    }

    public void setSurface(Surface surface) {
        nativeSetSurface(handle, surface);
    }

    /**
     * Hands the streams to the core, which starts playing them.
     */
    public void setSources(List<LiveStreamSource> sources) {
        String[] urls = new String[sources.size()];
        int[] priorities = new int[sources.size()];
        boolean[] backups = new boolean[sources.size()];
        for (int i = 0; i < sources.size(); i++) {
            LiveStreamSource source = sources.get(i);
            urls[i] = source.url;
            priorities[i] = source.priority;
            backups[i] = source.backup;
        }
        nativeSetSources(handle, urls, priorities, backups);
    }

    public void release() {
        if (handle != 0L) {
            nativeRelease(handle);
            handle = 0L;
        }
    }

    public void onPlayingChanged(boolean isPlaying) {
        playing = isPlaying;
    }

    public void onFirstFrame() {
    }

    public void onStreamEnd() {
    }

    public void onError(int error) {
    }

    public void onVideoSizeChanged(int width, int height, double rotation) {
        videoWidth = width;
        videoHeight = height;
    }

    public void onMediaFormatChanged(MediaFormat format) {
        mediaFormat = format;
    }

    public void onStall(long timestampMs) {
        StallListener listener = stallListener;
        if (listener != null) {
            listener.onStall(timestampMs);
        }
    }

    private native long nativeCreate(String params, String hwParams);

    private native void nativeSetVolume(long handle, float volume);

    private native void nativeSetSurface(long handle, Surface surface);

    private native void nativeSetSources(long handle, String[] urls, int[] priorities, boolean[] backups);

    private native void nativeRelease(long handle);
}
