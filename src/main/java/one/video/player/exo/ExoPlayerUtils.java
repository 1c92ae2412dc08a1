/*
 * Static helpers for setting up and tuning an ExoPlayer-based player. They build data source
 * factories that carry an app-specific user agent, and renderers factories with optional audio
 * processing. They probe the device's platform decoders to cap video size and to check VP9
 * support. They also map frame dimensions and track lists to FrameSize values and track indices.
 */
package one.video.player.exo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Range;

import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.upstream.DataSource;

import datasource.AppDataSourceFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;

import one.video.player.model.FrameSize;
import one.video.player.tracks.VideoTrack;

import app.audio.render.AudioRenderersFactory;

import util.DisplayUtils;
import util.MimeTypeUtils;

import wrappers.DataSourceFactoryWrapper;

public final class ExoPlayerUtils {
    public static DataSource.Factory createDefaultDataSourceFactory(Context context) {
        // Passes no callback to the wrapper, unlike the other factory builders.
        return createDataSourceFactory(context, getUserAgent(context), null);
    }

    /**
     * Wraps the given factory, or a default one when it is null.
     */
    @Deprecated
    public static DataSource.Factory createLegacyDataSourceFactory(Context context, DataSource.Factory factory, DataSourceFactoryWrapper.Callback callback) {
        if (factory == null) {
            factory = new AppDataSourceFactory(context, getUserAgent(context));
        }
        return new DataSourceFactoryWrapper(factory, callback);
    }

    /**
     * Always creates a new AppDataSourceFactory with the given user agent, wrapped so that the
     * callback, which may be null, goes to DataSourceFactoryWrapper.
     */
    public static DataSource.Factory createDataSourceFactory(Context context, String userAgent, DataSourceFactoryWrapper.Callback callback) {
        AppDataSourceFactory dataSourceFactory = new AppDataSourceFactory(context, userAgent);
        return new DataSourceFactoryWrapper(dataSourceFactory, callback);
    }

    public static RenderersFactory buildExoPlayer(Context context) {
        return new AudioRenderersFactory.Builder(context).build();
    }

    public static RenderersFactory buildExoPlayerWithProcessor(Context context, AudioProcessor audioProcessor) {
        return new AudioRenderersFactory.Builder(context).addAudioProcessor(audioProcessor).build();
    }

    /**
     * The first value is the longer side and the second the shorter, each doubled and then capped
     * by the decoder maximum. For example, a 1080x2400 display gives 4800 and 2160, and with a
     * decoder maximum of 3840x2160 the result is (3840, 2160).
     */
    public static Pair<Integer, Integer> getMaxVideoSize(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int max = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels) * 2;
        int min = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) * 2;
        Pair<Integer, Integer> decoderSize = getMaxDecoderSize();
        return new Pair<>(Integer.valueOf(Math.min(max, decoderSize.getFirst().intValue())), Integer.valueOf(Math.min(min, decoderSize.getSecond().intValue())));
    }

    /**
     * MediaCodecList(0) lists the regular codecs. Width and height maxima are tracked separately
     * across all video decoders, so the pair may combine one codec's width with another's height.
     * With no video decoder the result is (0, 0).
     */
    public static Pair<Integer, Integer> getMaxDecoderSize() {
        int maxWidth = 0;
        int maxHeight = 0;
        for (MediaCodecInfo mediaCodecInfo : new MediaCodecList(0).getCodecInfos()) {
            if (!mediaCodecInfo.isEncoder()) {
                for (String str : mediaCodecInfo.getSupportedTypes()) {
                    if (MimeTypeUtils.isVideo(str)) {
                        Range<Integer> supportedWidths = mediaCodecInfo.getCapabilitiesForType(str).getVideoCapabilities().getSupportedWidths();
                        Range<Integer> supportedHeights = mediaCodecInfo.getCapabilitiesForType(str).getVideoCapabilities().getSupportedHeights();
                        maxWidth = Math.max(maxWidth, supportedWidths.getUpper().intValue());
                        maxHeight = Math.max(maxHeight, supportedHeights.getUpper().intValue());
                    }
                }
            }
        }
        return new Pair<>(Integer.valueOf(maxWidth), Integer.valueOf(maxHeight));
    }

    /**
     * The product of the display's x and y, so a 1080x2400 display gives 2592000.
     */
    public static int getDisplayPixelCount(Context context) {
        Point displaySize = DisplayUtils.getDisplaySize(context);
        return displaySize.x * displaySize.y;
    }

    /**
     * Walks a copy sorted by ascending height and keeps the original-list index of the last track
     * no taller than the target. For heights [720, 360, 1080] and a target of 480, the sorted
     * order is 360, 720, 1080. The 360 track gives index 1, and 720 stops the walk, so the result
     * is 1.
     */
    public static int findTrackIndexForSize(List<VideoTrack> list, FrameSize frameSize) {
        ArrayList<VideoTrack> arrayList = new ArrayList<>(list);
        Collections.sort(arrayList, (videoTrack, videoTrack2) -> compareTracks(videoTrack, videoTrack2));
        int result = 0;
        Iterator<VideoTrack> it = arrayList.iterator();
        while (it.hasNext()) {
            VideoTrack next = it.next();
            if (next.getFrameSize().getHeight() > frameSize.getHeight()) {
                break;
            }
            // indexOf matches by equals against the unsorted list, so for equal tracks it returns
            // the first position.
            result = list.indexOf(next);
        }
        // A result of 0 covers an empty list, no track low enough and a best fit at position 0,
        // and all of these return Integer.MAX_VALUE.
        return result <= 0 ? Integer.MAX_VALUE : result;
    }

    public static String getUserAgent(Context context) {
        String str;
        String str2 = "?";
        try {
            String packageName = context.getPackageName();
            // If the package lookup throws, both the package name and the version stay "?"; a null
            // versionName is appended as "null".
            str2 = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            str = packageName;
        } catch (PackageManager.NameNotFoundException unused) {
            str = "?";
        }
        // The package name, the version label, the version value and the library tag are appended
        // with no separators between them.
        StringBuilder m = new StringBuilder("OneExoPlayer/1.5.71.1 (Linux;Android ");
        m.append(Build.VERSION.RELEASE);
        m.append(") ");
        m.append(" App:PackageName ");
        m.append(str);
        m.append("App:PackageVersion ");
        m.append(str2);
        m.append("ExoPlayerLib/2.18.2");
        return m.toString();
    }

    public static boolean hasVp9Decoder() {
        try {
            // Asks ExoPlayer's default selector for VP9 decoders without requiring a secure or
            // tunneling decoder; a query failure is printed and treated as unsupported.
            if (!MediaCodecSelector.DEFAULT.getDecoderInfos("video/x-vnd.on2.vp9", false, false).isEmpty()) {
                return true;
            }
            return false;
        } catch (MediaCodecUtil.DecoderQueryException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean hasVp9CodecInfo() {
        // Matches the VP9 MIME type case-insensitively among non-encoder codecs on the platform
        // list.
        for (MediaCodecInfo mediaCodecInfo : new MediaCodecList(0).getCodecInfos()) {
            if (!mediaCodecInfo.isEncoder()) {
                for (String str : mediaCodecInfo.getSupportedTypes()) {
                    if (str.equalsIgnoreCase("video/x-vnd.on2.vp9")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean supportsVp9() {
        // Both checks must pass, and the platform list is scanned only when the ExoPlayer selector
        // already found a decoder.
        return hasVp9Decoder() && hasVp9CodecInfo();
    }

    public static int compareTracks(VideoTrack first, VideoTrack second) {
        // A positive result orders the first track after the second, giving ascending order by
        // height.
        return first.getFrameSize().getHeight() - second.getFrameSize().getHeight();
    }

    /**
     * Uses the smaller side as the height, so portrait and landscape sizes map alike. For example,
     * 1280x700 gives 700.
     */
    public static FrameSize getClosestFrameSize(int width, int height) {
        int min = Math.min(width, height);
        FrameSize frameSize = FrameSize._144p;
        int minDistance = Integer.MAX_VALUE;
        // Scans in declaration order and stops at the first size whose distance does not shrink.
        // With heights 144, 360 and 720, the input 700 gives distances 556, 340 and 20, so the
        // result is the size of height 720. On a tie the earlier size is kept.
        for (FrameSize frameSize2 : FrameSize.values()) {
            int abs = Math.abs(frameSize2.getHeight() - min);
            if (abs >= minDistance) {
                break;
            }
            frameSize = frameSize2;
            minDistance = abs;
        }
        return frameSize;
    }

    public static FrameSize getFrameSizeForFormat(Format format) {
        // Takes the format's width and height as they are, so the smaller of the two decides the
        // result.
        return getClosestFrameSize(format.width, format.height);
    }
}
