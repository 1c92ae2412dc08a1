/*
 * Static helpers for setting up the ExoPlayer-based player. Data source factories are built as an
 * OneDataSourceFactory carrying a user agent, wrapped in an UpLoaderDataSourceFactory. Players are
 * built through OnePlayerFactory.Builder. Device limits come from the platform MediaCodecList and
 * display metrics. Format dimensions are mapped onto the nearest FrameSize by their shorter side.
 * Several helpers query the platform codec list again on every call, with nothing cached.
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

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.s3_2;
import com.google.android.exoplayer2.upstream.DataSource;

import kotlin.Pair;

import one.video.player.model.FrameSize;

import builder.OnePlayerFactory;
import mediautil.DisplayUtils;
import mediautil.MimeTypeChecker;
import source.OneDataSourceFactory;
import upload.UpLoaderDataSourceFactory;

public final class ExoUtils {

    /**
     * Wraps the given data source factory, or a default one, into an UpLoaderDataSourceFactory.
     */
    @Deprecated
    public static DataSource.Factory wrapDataSourceFactory(Context context, DataSource.Factory factory, UpLoaderDataSourceFactory.UpLoader dataSourceUpLoader) {
        // With no factory given, a default is built using getUserAgent, so only the uploader
        // wrapping is added.
        if (null == factory)
            factory = new OneDataSourceFactory(context, getUserAgent(context));

        return new UpLoaderDataSourceFactory(factory, dataSourceUpLoader);
    }

    /**
     * Same as createDataSourceFactory with the generated user agent and a null uploader.
     */
    public static DataSource.Factory createDefaultDataSourceFactory(Context context) {
        return createDataSourceFactory(context, getUserAgent(context), null);
    }

    public static DataSource.Factory createDataSourceFactory(Context context, String userAgent, UpLoaderDataSourceFactory.UpLoader dataSourceUpLoader) {
        OneDataSourceFactory factory = new OneDataSourceFactory(context, userAgent);

        return new UpLoaderDataSourceFactory(factory, dataSourceUpLoader);
    }

    /**
     * Returns the s3_2 built by a default Builder, and the next method differs only by setting an
     * audio processor.
     */
    public static s3_2 createPlayer(Context context) {
        return new OnePlayerFactory.Builder(context).build();
    }

    public static s3_2 createPlayerWithProcessor(Context context, AudioProcessor processor) {
        return new OnePlayerFactory.Builder(context).setAudioProcessor(processor).build();
    }

    /**
     * Orientation is ignored: the longer display side is treated as width. For example, a
     * 1080x2400 display gives 2400x1080, doubled to 4800x2160, and with a codec limit of 3840x2160
     * the result is 3840x2160.
     */
    public static Pair<Integer, Integer> getMaxFrameDimensions(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        int screenWidth = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        int screenHeight = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);

        Pair<Integer, Integer> codecMaxDimensions = getMaxCodecDimensions();
        int widthInPixels = Math.min(screenWidth * 2, codecMaxDimensions.getFirst());
        int heightInPixels = Math.min(screenHeight * 2, codecMaxDimensions.getSecond());


        return new Pair<>(widthInPixels, heightInPixels);
    }

    /**
     * Takes the largest supported width and the largest supported height over all video decoders.
     * The two maxima may come from different codecs. The result is (0, 0) when no decoder handles
     * a video type.
     */
    public static Pair<Integer,Integer> getMaxCodecDimensions() {
        int maxCodecWidth = 0;
        int maxCodecHeight = 0;

        // 0 is MediaCodecList.REGULAR_CODECS.
        MediaCodecList mediaCodecList = new MediaCodecList(0);
        MediaCodecInfo[] codecInfos = mediaCodecList.getCodecInfos();
        for (MediaCodecInfo codecInfo : codecInfos) {
            if (!codecInfo.isEncoder()) {
                String[] supportedTypes = codecInfo.getSupportedTypes();
                for (String type : supportedTypes) {
                    if (MimeTypeChecker.isVideo(type)) {
                        Range<Integer> widthRange = codecInfo.getCapabilitiesForType(type).getVideoCapabilities().getSupportedWidths();
                        Range<Integer> heightRange = codecInfo.getCapabilitiesForType(type).getVideoCapabilities().getSupportedHeights();

                        maxCodecWidth = Math.max(maxCodecWidth, widthRange.getUpper());
                        maxCodecHeight = Math.max(maxCodecHeight, heightRange.getUpper());
                    }
                }
            }
        }
        return new Pair<>(maxCodecWidth, maxCodecHeight);
    }

    /**
     * Returns the pixel count of the size reported by DisplayUtils, for example 1080*2400 =
     * 2592000.
     */
    public static int getScreenArea(Context context) {
        Point point = DisplayUtils.getDisplaySize(context);
        return point.x*point.y;
    }

    /**
     * Builds the string from the player name, Android release, package name and version, and the
     * ExoPlayer library name.
     */
    public static String getUserAgent(Context context) {
        String packageName;
        String packageVersion = "?";
        String player = "OneExoPlayer/"+"1.7.4";
        String system = "(Linux;Android "+Build.VERSION.RELEASE+")";
        String app = "";
        String exo = "";

        try {
            packageName = context.getPackageName();
            packageVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            packageName = "?";
        }

        app = " App:PackageName " + packageName + "App:PackageVersion " + packageVersion;
        exo = "ExoPlayerLib/"+"2.18.6";
        String result = player+" "+system+" "+app+exo;

        return result;
    }

    /**
     * Asks ExoPlayer's default selector for decoders without secure or tunneling requirements. A
     * query failure is printed and treated as unsupported.
     */
    public static boolean hasDecoder(String mimeType) {
        try {
            if (!MediaCodecSelector.DEFAULT.getDecoderInfos(mimeType, false, false).isEmpty()) {
                return true;
            }
        } catch (MediaCodecUtil.DecoderQueryException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Checks the platform's regular decoders, comparing mime types case-insensitively, and ignores
     * encoders.
     */
    public static boolean isMimeTypeSupported(String mimeType) {
        MediaCodecList codecList = new MediaCodecList(0);

        for (MediaCodecInfo codecInfo : codecList.getCodecInfos()) {
            if (codecInfo.isEncoder()) continue;

            String[] supportedMimeTypes = codecInfo.getSupportedTypes();
            for (String supportedMimeType : supportedMimeTypes) {
                if (supportedMimeType.equalsIgnoreCase(mimeType)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Requires both ExoPlayer's selector and the platform codec list to report a decoder.
     */
    public static boolean isVp9Supported() {
        return hasDecoder("video/x-vnd.on2.vp9") && isMimeTypeSupported("video/x-vnd.on2.vp9");
    }

    /**
     * Only the shorter side is compared, so 1280x720 and 720x1280 give the same result. With no
     * earlier match, the result defaults to _144p.
     */
    public static FrameSize closestFrameSize(int width, int height) {
        int diffArea = 0;

        int minD = Math.min(width, height);

        FrameSize out = FrameSize._144p;
        int minDiffArea = Integer.MAX_VALUE;
        for (FrameSize size: FrameSize.values()) {
            diffArea = Math.abs(size.getShortSide()-minD);
            // Walking in declaration order, the loop stops at the first size whose difference does
            // not shrink, so an earlier tie is kept.
            if (diffArea >= minDiffArea) break;
            minDiffArea = diffArea;
            out = size;
        }
        return out;
    }

    /**
     * Convert width and height of the format into predefined frame size
     */
    public static FrameSize getFrameSize(Format format) {
        return closestFrameSize(format.width, format.height);
    }
}
