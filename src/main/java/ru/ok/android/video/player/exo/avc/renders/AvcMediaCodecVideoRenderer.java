/*
 * MediaCodec video renderer whose capability check relaxes profile and level limits for AVC
 * streams. supportsFormat looks up decoders for the sample MIME type, falling back to non-secure
 * decoders when a secure one is needed but none is listed, and checks DRM. It then combines a
 * tunneling probe through getDecoderInfos, codec-string and profile checks from isCodecSupported,
 * and a size and frame-rate check on the first decoder. The results are packed into
 * RendererCapabilities flags.
 */
package ru.ok.android.video.player.exo.avc.renders;

import com.google.android.exoplayer2.RendererCapabilities;

import android.content.Context;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.os.Handler;
import android.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.util.MimeTypes;

public class AvcMediaCodecVideoRenderer extends MediaCodecVideoRenderer {

    public AvcMediaCodecVideoRenderer(Context context, MediaCodecSelector mediaCodecSelector) {
        super(context, mediaCodecSelector);
    }

    public AvcMediaCodecVideoRenderer(Context context, long allowedJoiningTimeMs, Handler eventHandler, VideoRendererEventListener eventListener) {
        // Always uses the default selector with decoder fallback off. 50 is passed as the
        // library's count of dropped frames before the listener is notified.
        super(context, MediaCodecSelector.DEFAULT, allowedJoiningTimeMs, false, eventHandler, eventListener, 50);
    }

    /**
     * Returns decoders for the sample MIME type, ordered by how well they support the format; a
     * null MIME type gives an empty list. For Dolby Vision, decoders for the base codec are
     * appended after them: HEVC for the DvheDtr and DvheSt profiles, and AVC for DvavSe. The list
     * returned is unmodifiable.
     */
    private static List<MediaCodecInfo> getDecoderInfos(
            MediaCodecSelector mediaCodecSelector,
            Format format,
            boolean requiresSecureDecoder,
            boolean requiresTunnelingDecoder)
            throws MediaCodecUtil.DecoderQueryException {

        String mimeType = format.sampleMimeType;
        if (mimeType == null) {
            return Collections.emptyList();
        }

        List<MediaCodecInfo> decoderInfos =
                MediaCodecUtil.getDecoderInfosSortedByFormatSupport(
                        mediaCodecSelector.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder),
                        format);

        if ("video/dolby-vision".equals(mimeType)) {
            Pair<Integer, Integer> codecProfileAndLevel = MediaCodecUtil.getCodecProfileAndLevel(format);
            if (codecProfileAndLevel != null) {
                int profile = codecProfileAndLevel.first;
                if (profile == CodecProfileLevel.DolbyVisionProfileDvheDtr
                            || profile == CodecProfileLevel.DolbyVisionProfileDvheSt) {
                    decoderInfos.addAll(mediaCodecSelector.getDecoderInfos("video/hevc",
                            requiresSecureDecoder, requiresTunnelingDecoder));
                } else if (profile == CodecProfileLevel.DolbyVisionProfileDvavSe) {
                    decoderInfos.addAll(mediaCodecSelector.getDecoderInfos("video/avc",
                            requiresSecureDecoder, requiresTunnelingDecoder));
                }
            }
        }
        return Collections.unmodifiableList(decoderInfos);
    }

    /**
     * Returns true whenever it cannot judge: a null format or decoder MIME, a codec string with no
     * known MIME, or an unparsable profile. A decoder whose MIME differs from the one implied by
     * format.codecs fails; for example, "avc1.640033" implies video/avc. Otherwise the decoder
     * must pass profileLevelCheck, except for AVC.
     */
    private static boolean isCodecSupported(MediaCodecInfo decoderInfo, Format format) {
        String codecMimeType = decoderInfo.mimeType;
        if (format == null || codecMimeType == null) {
            return true;
        }

        String mediaMimeType = MimeTypes.getMediaMimeType(format.codecs);
        if (mediaMimeType == null) {
            return true;
        }

        if (!codecMimeType.equals(mediaMimeType)) {
            logNoSupport(decoderInfo, "codec.mime " + format.codecs + ", " + mediaMimeType);
            return false;
        }

        Pair<Integer, Integer> codecProfileAndLevel = MediaCodecUtil.getCodecProfileAndLevel(format);
        if (codecProfileAndLevel == null) {
            return true;
        }

        boolean profileLevelSupporting = profileLevelCheck(decoderInfo, format.codecs, mediaMimeType, codecProfileAndLevel);

        // AVC streams are accepted regardless of the profile and level check
        if ("video/avc".equals(mediaMimeType)) {
            return true;
        }

        return profileLevelSupporting;
    }

    private static void logNoSupport(MediaCodecInfo decoderInfo, String error) {
        new StringBuilder().append("NoSupport [").append(error).append("] [").append(decoderInfo.name).append(", ")
                .append(decoderInfo.mimeType).append("] [").append(Util.DEVICE_DEBUG_INFO).append("]");
    }

    /**
     * Passes when any advertised entry has the exact profile and a level at least as high as
     * required. For example, a High profile requirement is met by a High entry at a higher level,
     * but not by a Main entry.
     */
    private static boolean profileLevelCheck(MediaCodecInfo decoderInfo, String mediaCodec, String mediaMimeType, Pair<Integer, Integer> codecProfileAndLevel) {
        for (CodecProfileLevel capabilities : decoderInfo.getProfileLevels()) {
            if (capabilities.profile == codecProfileAndLevel.first && capabilities.level >= codecProfileAndLevel.second) {
                return true;
            }
        }

        logNoSupport(decoderInfo, "codec.profileLevel, " + mediaCodec + ", " + mediaMimeType);
        return false;
    }

    @Override
    public int supportsFormat(MediaCodecSelector mediaCodecSelector, Format format) throws MediaCodecUtil.DecoderQueryException {
        String mimeType = format.sampleMimeType;
        boolean supportMediaMimeType = MimeTypes.isVideo(mimeType);
        if (!supportMediaMimeType) {
            return RendererCapabilities.create(C.FORMAT_UNSUPPORTED_TYPE);
        }

        DrmInitData drmInitData = format.drmInitData;
        // Any DrmInitData makes a secure decoder required.
        boolean requiresSecureDecoder = drmInitData != null;
        if (drmInitData != null) {
            for (int i = 0; i < drmInitData.schemeDataCount; i++) {
                requiresSecureDecoder |= drmInitData.get(i).hasData();
            }
        }

        List<MediaCodecInfo> decoderInfos =
                mediaCodecSelector.getDecoderInfos(
                        mimeType, requiresSecureDecoder, false);
        // Retrying without the secure requirement keeps a protected format from being reported
        // unsupported only because no secure decoder is listed.
        if (requiresSecureDecoder && decoderInfos.isEmpty()) {
            decoderInfos = mediaCodecSelector.getDecoderInfos(mimeType, false, false);
        }
        if (decoderInfos.isEmpty()) {
            return RendererCapabilities.create(C.FORMAT_UNSUPPORTED_SUBTYPE);
        }

        // Clear content skips the DRM check.
        boolean formatSupported = drmInitData == null || MediaCodecRenderer.supportsFormatDrm(format);
        if (!formatSupported) {
            return RendererCapabilities.create(C.FORMAT_UNSUPPORTED_DRM);
        }

        // Only this first, preferred decoder drives the format, adaptation and size checks below.
        MediaCodecInfo decoderInfo = decoderInfos.get(0);
        boolean formatSupporting = decoderInfo.isFormatSupported(format);
        if (!MediaCodecRenderer.supportsFormatDrm(format)) {
            return RendererCapabilities.create(C.FORMAT_UNSUPPORTED_DRM);
        }

        // 32 - tunneling supported, 0 - tunneling not supported
        int tunnelingSupport = 0;
        // Tunneling is probed only when the preferred decoder supports the format. The tunneling
        // candidate must support both the format and seamless adaptation.
        if (formatSupporting) {
            List<MediaCodecInfo> tunnelingDecoderInfos =
                    getDecoderInfos(mediaCodecSelector, format, requiresSecureDecoder, true);
            if (!tunnelingDecoderInfos.isEmpty()) {
                MediaCodecInfo tunnelingDecoderInfo = tunnelingDecoderInfos.get(0);
                if (tunnelingDecoderInfo.isFormatSupported(format)
                        && tunnelingDecoderInfo.isSeamlessAdaptationSupported(format)) {
                    tunnelingSupport = 32;
                }
            }
        }

        boolean isCodecSupported = isCodecSupported(decoderInfo, format);
        if (isCodecSupported) {
            int width = format.width;
            // When width or height is unknown (zero or less), the size check is skipped and the
            // codec result stands.
            if (width > 0) {
                int height = format.height;
                if (height > 0) {
                    // API 21 and later check width, height and frame rate together. Older devices
                    // compare pixel count with the largest decodable H.264 frame; for example,
                    // 1920x1080 is 2073600 pixels.
                    if (Util.SDK_INT >= 21) {
                        isCodecSupported = decoderInfo.isVideoSizeAndRateSupportedV21(width, height, format.frameRate);
                    } else {
                        boolean isFrameSizeSupported = width * height <= MediaCodecUtil.maxH264DecodableFrameSize();
                        if (!isFrameSizeSupported) {
                            isCodecSupported = false;
                            new StringBuilder().append("FalseCheck [legacyFrameSize, ").append(format.width).append("x")
                                    .append(format.height).append("] [").append(Util.DEVICE_DEBUG_INFO).append("]");
                        }
                    }
                }
            }
        }

        // A failed codec or size check reports the track as exceeding capabilities rather than as
        // an unsupported type.
        @C.FormatSupport
        int formatSupport = isCodecSupported ? C.FORMAT_HANDLED : C.FORMAT_EXCEEDS_CAPABILITIES;
        // 16 - seamless adaptation, 8 - not seamless adaptation
        final int adaptiveSupport = decoderInfo.isSeamlessAdaptationSupported(format) ? 16 : 8;

        return RendererCapabilities.create(formatSupport, adaptiveSupport, tunnelingSupport);
    }
}
