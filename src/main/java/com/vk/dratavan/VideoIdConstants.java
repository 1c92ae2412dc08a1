/*
 * Copies view ids from the com.vk.tv R id class, listed in alphabetical order; a new id goes in
 * its sorted place, so a duplicate would sit next to its twin.
 */
package com.vk.dratavan;

/** View ids the video screens look up, each the R field of the same name. */
public final class VideoIdConstants {
    public static final int addButton = com.vk.tv.R.id.addButton;
    public static final int checkIcon = com.vk.tv.R.id.checkIcon;
    public static final int commentsView = com.vk.tv.R.id.commentsView;
    public static final int contentContainer = com.vk.tv.R.id.contentContainer;
    public static final int coordinator = com.vk.tv.R.id.coordinator;
    public static final int descriptionView = com.vk.tv.R.id.descriptionView;
    public static final int downloadButton = com.vk.tv.R.id.downloadButton;
    public static final int extraView = com.vk.tv.R.id.extraView;
    public static final int hintIcon = com.vk.tv.R.id.hintIcon;
    /**
     * icon, progress and title read the same R.id fields as IdResources.icon, progress and title,
     * so the two holders agree on these ids and either can be used.
     */
    public static final int icon = com.vk.tv.R.id.icon;
    public static final int likeButton = com.vk.tv.R.id.likeButton;
    public static final int likeView = com.vk.tv.R.id.likeView;
    public static final int message = com.vk.tv.R.id.message;
    public static final int optionDefault = com.vk.tv.R.id.optionDefault;
    public static final int optionTrafficSaving = com.vk.tv.R.id.optionTrafficSaving;
    public static final int ownerAvatar = com.vk.tv.R.id.ownerAvatar;
    public static final int ownerName = com.vk.tv.R.id.ownerName;
    public static final int percent = com.vk.tv.R.id.percent;
    public static final int primaryCount = com.vk.tv.R.id.primaryCount;
    public static final int progress = com.vk.tv.R.id.progress;
    public static final int replyButton = com.vk.tv.R.id.replyButton;
    public static final int repostsView = com.vk.tv.R.id.repostsView;
    public static final int secondaryCount = com.vk.tv.R.id.secondaryCount;
    public static final int shareButton = com.vk.tv.R.id.shareButton;
    public static final int status = com.vk.tv.R.id.status;
    /**
     * status and statusIcon, subtitle and subtitleView, title and titleView are distinct R.id
     * fields, so a lookup by one name does not find a view tagged with the other.
     */
    public static final int statusIcon = com.vk.tv.R.id.statusIcon;
    public static final int subscribeButton = com.vk.tv.R.id.subscribeButton;
    public static final int subtitle = com.vk.tv.R.id.subtitle;
    public static final int subtitleView = com.vk.tv.R.id.subtitleView;
    public static final int summaryView = com.vk.tv.R.id.summaryView;
    public static final int title = com.vk.tv.R.id.title;
    public static final int titleView = com.vk.tv.R.id.titleView;
    public static final int watchButton = com.vk.tv.R.id.watchButton;

    /**
     * Private so other classes cannot create an instance; only the static fields are read.
     */
    private VideoIdConstants() {
    }
}
