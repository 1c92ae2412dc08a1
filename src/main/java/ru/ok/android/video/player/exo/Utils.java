/*
 * Static helpers that build ExoPlayer parts and probe the device for video playback limits.
 * Data-source factories wrap an app HTTP factory, built with the user agent from getUserAgent, in
 * a callback wrapper. Renderer factories are set up through a builder from an InitConfiguration
 * plus one audio processor. The capacity helpers read display metrics and the platform codec list
 * to bound playback size, pick a bitrate cap for a frame size, and snap a width and height to the
 * nearest FrameSize. VP9 availability is checked by two separate probes, and both must agree.
 */
package ru.ok.android.video.player.exo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Range;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;

import datasource.AppDataSourceFactory;
import one.video.player.model.FrameSize;
import ru.ok.android.video.model.VideoQuality;
import ru.ok.android.video.player.exo.audio.GainAudioProcessor;
import ru.ok.android.video.player.exo.renderers.RenderersFactoryBuilder;

import wrappers.DataSourceFactoryWrapper;

public final class Utils {

    private static final int SCREEN_SIZE_COEFFICIENT = 2;

    /**
     * Builds a new app factory with this app's user agent on every call, then wraps it so the
     * listener is attached.
     */
    public static DataSource.Factory createDataSourceFactory(Context context, DataSourceFactoryWrapper.Callback listener) {
        return createDataSourceFactory(context, new AppDataSourceFactory(context, getUserAgent(context)), listener);
    }

    /**
     * Uses the default configuration and creates a new GainAudioProcessor on each call. A caller
     * that needs to adjust gain must create the processor itself and pass it to the three-argument
     * overload.
     */
    public static RenderersFactory createRendersFactory(Context context) {
        RenderersFactory renderersFactory = createRendersFactory(context, getDefaultInitConfiguration(), new GainAudioProcessor());
        return renderersFactory;
    }

    @NonNull
    public static Pair<Integer, Integer> defineWidthAndHeightForPlayerQuality(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int maxSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int minSide = Math.min(metrics.widthPixels, metrics.heightPixels);

        // This scans every platform codec on each call.
        Pair<Integer, Integer> maxCodecWidthAndHeightSupported = Utils.getMaxCodecSupportedVideoWidthHeight();
        int codecMaxSupportedWidth = maxCodecWidthAndHeightSupported.getFirst();
        int codecMaxSupportedHeight = maxCodecWidthAndHeightSupported.getSecond();

        int maxWidth = Math.min(maxSide * SCREEN_SIZE_COEFFICIENT, codecMaxSupportedWidth);
        int maxHeight = Math.min(minSide * SCREEN_SIZE_COEFFICIENT, codecMaxSupportedHeight);

        return new Pair<>(maxWidth, maxHeight);
    }

    @NonNull
    public static InitConfiguration getDefaultInitConfiguration() {
        // Enables both configuration options.
        return new InitConfiguration(true, true);
    }

    @NonNull
    public static Pair<Integer, Integer> getMaxCodecSupportedVideoWidthHeight() {
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        MediaCodecInfo[] codecs = codecList.getCodecInfos();

        int codecMaxSupportedWidth = 0;
        int codecMaxSupportedHeight = 0;
        for (MediaCodecInfo codecInfo : codecs) {
            if (!codecInfo.isEncoder()) {
                String[] types = codecInfo.getSupportedTypes();
                for (String type : types) {
                    if (MimeTypes.isVideo(type)) {
                        Range<Integer> videoWidthRange = codecInfo.getCapabilitiesForType(type).getVideoCapabilities().getSupportedWidths();
                        Range<Integer> videoHeightRange = codecInfo.getCapabilitiesForType(type).getVideoCapabilities().getSupportedHeights();
                        codecMaxSupportedWidth = Math.max(codecMaxSupportedWidth, videoWidthRange.getUpper());
                        codecMaxSupportedHeight = Math.max(codecMaxSupportedHeight, videoHeightRange.getUpper());
                    }
                }
            }
        }

        return new Pair<>(codecMaxSupportedWidth, codecMaxSupportedHeight);
    }

    /**
     * Pixel count of the current display mode; for example, 1920x1080 gives 2073600.
     */
    public static int getMaxResolution(Context context) {
        Point point = Util.getCurrentDisplayModeSize(context);
        return point.x * point.y;
    }

    /**
     * Sorts a copy by ascending height, leaving the caller's list untouched, then keeps the
     * bitrate of the last quality whose height does not exceed the target. Example: heights 360,
     * 720 and 1080 with a target of 720 return the 720 bitrate. The sort is stable, so among equal
     * heights the later entry wins. If nothing fits, or the chosen bitrate is not positive,
     * Integer.MAX_VALUE is returned.
     */
    public static int getMaximumAvailableBitrateToFrameSize(@NonNull List<VideoQuality> qualities, @NonNull FrameSize frameSize) {
        List<VideoQuality> listCopy = new ArrayList<>(qualities);
        Collections.sort(listCopy, (o1, o2) -> o1.getFrameSize().getHeight() - o2.getFrameSize().getHeight());

        int result = 0;
        for (VideoQuality videoQuality : listCopy) {
            if (videoQuality.getFrameSize().getHeight() <= frameSize.getHeight()) {
                result = videoQuality.getBitrate();
            } else {
                break;
            }
        }
        return result > 0 ? result : Integer.MAX_VALUE;
    }

    public static String getUserAgent(Context context) {
        String applicationName = "OneExoPlayer";

        String packageName = "?";
        String applicationVersion = "?";
        // packageName is assigned only after the lookup succeeds, so on failure both it and the
        // version stay "?" together.
        try {
            String currentPackageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(currentPackageName, 0);
            applicationVersion = info.versionName;
            packageName = currentPackageName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return applicationName + "/1.4.93"
                + " (Linux;Android " + Build.VERSION.RELEASE
                + ") " + " App:PackageName " + packageName
                + "App:PackageVersion " + applicationVersion
                + "ExoPlayerLib/2.17.1";
    }

    /**
     * Asks ExoPlayer's default selector for VP9 decoders that are neither secure nor tunneling. A
     * query exception counts as unsupported.
     */
    private static boolean isV9CodecSupportedVersion1() {
        boolean result = true;
        try {
            List<com.google.android.exoplayer2.mediacodec.MediaCodecInfo> decoderInfos =
                    MediaCodecSelector.DEFAULT.getDecoderInfos("video/x-vnd.on2.vp9", false, false);
            if (decoderInfos.isEmpty()) {
                result = false;
            }
        } catch (MediaCodecUtil.DecoderQueryException ex) {
            result = false;
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Scans the platform codec list directly for any decoder that declares the VP9 type, ignoring
     * case.
     */
    private static boolean isV9CodecSupportedVersion2() {
        boolean result = false;
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        MediaCodecInfo[] codecs = codecList.getCodecInfos();
        for (MediaCodecInfo codecInfo : codecs) {
            // Need only decoders.
            if (!codecInfo.isEncoder()) {
                String[] types = codecInfo.getSupportedTypes();
                for (String type : types) {
                    if (type.equalsIgnoreCase("video/x-vnd.on2.vp9")) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * The first probe goes through ExoPlayer's selector and the second through the platform list.
     */
    public static boolean isVP9CodecSupported() {
        return isV9CodecSupportedVersion1() && isV9CodecSupportedVersion2();
    }

    public static FrameSize trackFrameSizeFromFormat(@NonNull Format format) {
        return trackFrameSizeFromFormat(format.width, format.height);
    }

    /**
     * Walks FrameSize.values() in declaration order and returns at once on an exact area match. It
     * stops as soon as the area difference stops shrinking, so it finds the nearest area only when
     * the areas change monotonically in that order. _2160p is the fallback when the loop records
     * nothing.
     */
    public static FrameSize trackFrameSizeFromFormat(int width, int height) {
        int area = width * height;
        FrameSize closest = FrameSize._2160p;
        int deltaArea = Integer.MAX_VALUE;
        for (FrameSize frameSize : FrameSize.values()) {
            if (frameSize.getArea() == area) {
                return frameSize;
            }

            int currentDelta = Math.abs(frameSize.getArea() - area);
            if (currentDelta >= deltaArea) {
                break;
            }
            deltaArea = currentDelta;
            closest = frameSize;
        }
        return closest;
    }

    /**
     * A null upperFactory is replaced by the same app factory the two-argument overload builds, so
     * both paths end in one DataSourceFactoryWrapper.
     */
    @Deprecated
    public static DataSource.Factory createDataSourceFactory(Context context, @Nullable DataSource.Factory upperFactory,
                                                      DataSourceFactoryWrapper.Callback listener) {
        if (upperFactory == null) {
            upperFactory = new AppDataSourceFactory(context, getUserAgent(context));
        }

        return new DataSourceFactoryWrapper(upperFactory, listener);
    }

    /**
     * Copies the two configuration flags into the builder and registers the single audio processor
     * before building.
     */
    public static RenderersFactory createRendersFactory(Context context, InitConfiguration initConfiguration, AudioProcessor audioProcessor) {
        return new RenderersFactoryBuilder(context)
            .avcIgnoreProfileSupported(initConfiguration.isSupportedAvcIgnoreProfile())
            .extensionRendererSupported(initConfiguration.isSupportedExtensions())
            .addAudioProcessor(audioProcessor)
            .build();
    }

}
