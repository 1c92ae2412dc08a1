/*
 * Copies string resource ids from the com.vk.tv R string class; video_unavailable and
 * video_upcoming are separate resources from VideoResConstants.unavailableLabel and upcomingLabel.
 */
package com.vk.dratavan;

/** Resource ids, each the R field of the same name. */
public final class VideoStringIds {
    public static final int videoHideError = com.vk.tv.R.string.videoHideError;
    public static final int video_unavailable = com.vk.tv.R.string.video_unavailable;
    public static final int video_upcoming = com.vk.tv.R.string.video_upcoming;
    public static final int video_live = com.vk.tv.R.string.video_live;
    public static final int video_label = com.vk.tv.R.string.video_label;
    public static final int removeFromPlaylist = com.vk.tv.R.string.removeFromPlaylist;
    public static final int removeFromPlaylistConfirmTitle = com.vk.tv.R.string.removeFromPlaylistConfirmTitle;
    public static final int removeFromPlaylistConfirmText = com.vk.tv.R.string.removeFromPlaylistConfirmText;

    /**
     * Private so other classes cannot create an instance.
     */
    private VideoStringIds() {
    }
}
