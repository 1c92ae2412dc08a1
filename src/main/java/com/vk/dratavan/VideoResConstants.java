/*
 * Copies string resource ids from the com.vk.tv R string class; several other holders in this
 * package read from the same class, so one resource can appear in more than one holder.
 */
package com.vk.dratavan;

/** Resource ids, each the R field of the same name. */
public final class VideoResConstants {
    public static final int castDialogMessage = com.vk.tv.R.string.castDialogMessage;
    public static final int castDialogPositive = com.vk.tv.R.string.castDialogPositive;
    public static final int castDialogNegative = com.vk.tv.R.string.castDialogNegative;
    /**
     * unavailableLabel reads the same R.string field as VideoDurationStrings.unavailableLabel, and
     * durationPrefix the same as VideoDurationStrings.durationPrefix and
     * StringResources.durationPrefix, so these holders give equal ids.
     */
    public static final int unavailableLabel = com.vk.tv.R.string.unavailableLabel;
    public static final int upcomingLabel = com.vk.tv.R.string.upcomingLabel;
    public static final int autoPlayLabel = com.vk.tv.R.string.autoPlayLabel;
    public static final int durationPrefix = com.vk.tv.R.string.durationPrefix;
    public static final int durationFormat = com.vk.tv.R.string.durationFormat;
    public static final int castingTitle = com.vk.tv.R.string.castingTitle;
    /**
     * trafficSavingTitle and the four off and on fields below it are five separate resources; the
     * holder does not pair them, so picking the off or on title and subtitle is left to the
     * caller.
     */
    public static final int trafficSavingTitle = com.vk.tv.R.string.trafficSavingTitle;
    public static final int trafficSavingOffTitle = com.vk.tv.R.string.trafficSavingOffTitle;
    public static final int trafficSavingOffSubtitle = com.vk.tv.R.string.trafficSavingOffSubtitle;
    public static final int trafficSavingOnTitle = com.vk.tv.R.string.trafficSavingOnTitle;
    public static final int trafficSavingOnSubtitle = com.vk.tv.R.string.trafficSavingOnSubtitle;
    public static final int statsLoadError = com.vk.tv.R.string.statsLoadError;
    public static final int episodesTitle = com.vk.tv.R.string.episodesTitle;
    public static final int advertisement = com.vk.tv.R.string.advertisement;
    public static final int archivalContent = com.vk.tv.R.string.archivalContent;
    public static final int more = com.vk.tv.R.string.more;
    public static final int uploadedOn = com.vk.tv.R.string.uploadedOn;
    public static final int notificationsTitle = com.vk.tv.R.string.notificationsTitle;
    public static final int unsubscribeAuthor = com.vk.tv.R.string.unsubscribeAuthor;
    public static final int allNotifications = com.vk.tv.R.string.allNotifications;
    public static final int preferredVideosNotifications = com.vk.tv.R.string.preferredVideosNotifications;
    public static final int noNotifications = com.vk.tv.R.string.noNotifications;
    public static final int notificationsPermission = com.vk.tv.R.string.notificationsPermission;
    public static final int notificationsPermissionHint = com.vk.tv.R.string.notificationsPermissionHint;

    /**
     * Private so other classes cannot create an instance.
     */
    private VideoResConstants() {
    }
}
