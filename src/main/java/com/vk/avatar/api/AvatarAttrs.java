/*
 * Exposes, under one holder, int constants copied from the com.vk.tv resource class: six attribute
 * ids, one dimension id and one string id.
 */
package com.vk.avatar.api;

/** Resource ids, each the R field of the same name. */
public final class AvatarAttrs {
    public static final int solidFillEnabled = com.vk.tv.R.attr.solidFillEnabled;
    public static final int borderStrokeWidth = com.vk.tv.R.attr.borderStrokeWidth;
    public static final int borderWidth = com.vk.tv.R.attr.borderWidth;
    public static final int contourOverlayEnabled = com.vk.tv.R.attr.contourOverlayEnabled;
    public static final int nftGradientEnabled = com.vk.tv.R.attr.nftGradientEnabled;
    public static final int nftCornerRadius = com.vk.tv.R.attr.nftCornerRadius;
    /**
     * Unlike the fields above, these two are a dimension id and a string id, not attribute ids.
     */
    public static final int nftScale = com.vk.tv.R.dimen.nftScale;
    public static final int lottieAnimationFile = com.vk.tv.R.string.lottieAnimationFile;

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private AvatarAttrs() {
    }
}
