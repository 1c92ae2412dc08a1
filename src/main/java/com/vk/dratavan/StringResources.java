/*
 * Copies string resource ids from the com.vk.tv R string class under the same names; each field is
 * an int id, not text, so it has to go through a string lookup before it can be shown.
 */
package com.vk.dratavan;

/** Resource ids, each the R field of the same name. */
public final class StringResources {
    public static final int countText = com.vk.tv.R.string.countText;
    public static final int ad_title = com.vk.tv.R.string.ad_title;
    public static final int ad_skip = com.vk.tv.R.string.ad_skip;
    public static final int ad_unskippable = com.vk.tv.R.string.ad_unskippable;
    public static final int errorRetry = com.vk.tv.R.string.errorRetry;
    public static final int videoHidden = com.vk.tv.R.string.videoHidden;
    public static final int cancelHide = com.vk.tv.R.string.cancelHide;
    /**
     * networkError is the message VideoOperations.onError passes to ToastUtils.show after logging,
     * so each failed request of addVideo, setFave and addToAlbum shows this string.
     */
    public static final int networkError = com.vk.tv.R.string.networkError;
    public static final int videoHiddenByOwner = com.vk.tv.R.string.videoHiddenByOwner;
    public static final int neuroTooltip = com.vk.tv.R.string.neuroTooltip;
    public static final int cast_connecting = com.vk.tv.R.string.cast_connecting;
    public static final int cast_connected = com.vk.tv.R.string.cast_connected;
    public static final int cast_playing = com.vk.tv.R.string.cast_playing;
    public static final int restrictedText = com.vk.tv.R.string.restrictedText;
    public static final int restrictedSnackbar = com.vk.tv.R.string.restrictedSnackbar;
    public static final int actionUnavailable = com.vk.tv.R.string.actionUnavailable;
    public static final int liveText = com.vk.tv.R.string.liveText;
    public static final int loadingText = com.vk.tv.R.string.loadingText;
    public static final int interactiveDurationText = com.vk.tv.R.string.interactiveDurationText;
    public static final int availableText = com.vk.tv.R.string.availableText;
    public static final int defaultTitle = com.vk.tv.R.string.defaultTitle;
    /**
     * The error strings from here down to errorNetworkRetry are plain string ids, the same kind of
     * value that ErrorPresentation holds in messageRes and detailsRes.
     */
    public static final int errorUnspecified = com.vk.tv.R.string.errorUnspecified;
    public static final int errorUnspecifiedWithRetry = com.vk.tv.R.string.errorUnspecifiedWithRetry;
    public static final int errorPosition = com.vk.tv.R.string.errorPosition;
    public static final int errorAudioTrack = com.vk.tv.R.string.errorAudioTrack;
    public static final int errorDrm = com.vk.tv.R.string.errorDrm;
    public static final int errorFormatUnsupported = com.vk.tv.R.string.errorFormatUnsupported;
    public static final int errorCapability = com.vk.tv.R.string.errorCapability;
    public static final int errorFrameProcessing = com.vk.tv.R.string.errorFrameProcessing;
    public static final int errorDecoder = com.vk.tv.R.string.errorDecoder;
    public static final int errorDetails = com.vk.tv.R.string.errorDetails;
    public static final int errorNetwork = com.vk.tv.R.string.errorNetwork;
    public static final int errorNetworkRetry = com.vk.tv.R.string.errorNetworkRetry;
    public static final int liveTitle = com.vk.tv.R.string.liveTitle;
    public static final int uppercaseTitle = com.vk.tv.R.string.uppercaseTitle;
    public static final int liveStreamLabel = com.vk.tv.R.string.liveStreamLabel;
    public static final int recordedStreamLabel = com.vk.tv.R.string.recordedStreamLabel;
    /**
     * The number formats are not listed in size order; field order carries no meaning here, since
     * each field is read by name.
     */
    public static final int billionsFormat = com.vk.tv.R.string.billionsFormat;
    public static final int thousandsFormat = com.vk.tv.R.string.thousandsFormat;
    public static final int millionsFormat = com.vk.tv.R.string.millionsFormat;
    public static final int decimalThousandsFormat = com.vk.tv.R.string.decimalThousandsFormat;
    /**
     * durationPrefix reads the same R.string field as VideoDurationStrings.durationPrefix and
     * VideoResConstants.durationPrefix, so all three hold one id, and renaming that resource means
     * updating each holder.
     */
    public static final int durationPrefix = com.vk.tv.R.string.durationPrefix;

    /**
     * Private so other classes cannot create an instance.
     */
    private StringResources() {
    }
}
