/*
 * Copies eight layout ids from the com.vk.tv R layout class under the same names, so code in this
 * package can name a layout without referring to that R class itself.
 */
package com.vk.dratavan;

/** Resource ids, each the R field of the same name. */
public final class DrataVanLayouts {
    public static final int interactiveVideoEndView = com.vk.tv.R.layout.interactiveVideoEndView;
    public static final int trafficSavingItem = com.vk.tv.R.layout.trafficSavingItem;
    public static final int notificationItem = com.vk.tv.R.layout.notificationItem;
    public static final int linkActionStats = com.vk.tv.R.layout.linkActionStats;
    public static final int episodeItem = com.vk.tv.R.layout.episodeItem;
    public static final int aboutLikesItem = com.vk.tv.R.layout.aboutLikesItem;
    public static final int aboutDescriptionItem = com.vk.tv.R.layout.aboutDescriptionItem;
    public static final int aboutDividerItem = com.vk.tv.R.layout.aboutDividerItem;

    /**
     * The private constructor keeps other classes from creating an instance; only the static
     * fields are read.
     */
    private DrataVanLayouts() {
    }
}
