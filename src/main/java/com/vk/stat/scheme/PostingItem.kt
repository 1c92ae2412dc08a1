/*
 * Describes one click inside the posting flow: the navigation screen is required, and each posting
 * sub-event (navigation, attachment click or add, settings, mention, poster, best friend, primary
 * mode) has its own nullable slot, alongside optional post and owner ids.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Only navScreen lacks a default, so it is the one required argument; the event slots default to
 * null, so a caller can set any subset of them.
 */
data class PostingItem(
    @SerializedName("nav_screen")
    var navScreen: MobileOfficialAppsCoreNavStat.EventScreen,
    @SerializedName("navigation_event")
    var navigationEvent: MobileOfficialAppsConPostingStat.NavigationEvent? = null,
    @SerializedName("click_attachment_event")
    var clickAttachmentEvent: MobileOfficialAppsConPostingStat.ClickAttachmentEvent? = null,
    @SerializedName("add_attachment_event")
    var addAttachmentEvent: MobileOfficialAppsConPostingStat.AddAttachmentEvent? = null,
    @SerializedName("settings_event")
    var settingsEvent: MobileOfficialAppsConPostingStat.SettingsEvent? = null,
    @SerializedName("mention_event")
    var mentionEvent: MobileOfficialAppsConPostingStat.MentionEvent? = null,
    @SerializedName("poster_event")
    var posterEvent: MobileOfficialAppsConPostingStat.PosterEvent? = null,
    @SerializedName("best_friend_event")
    var bestFriendEvent: MobileOfficialAppsConPostingStat.BestFriendEvent? = null,
    @SerializedName("primary_mode_event")
    var primaryModeEvent: MobileOfficialAppsConPostingStat.PrimaryModeEvent? = null,
    @SerializedName("post_id")
    var postId: Int? = null,
    @SerializedName("owner_id")
    var ownerId: Long? = null
) : SchemeStat.TypeClick.ClickItemType {
    /**
     * The text lists all eleven properties in declaration order under the Type-prefixed name.
     */
    override fun toString(): String =
        "TypePostingItem(navScreen=$navScreen, navigationEvent=$navigationEvent, clickAttachmentEvent=$clickAttachmentEvent" +
            ", addAttachmentEvent=$addAttachmentEvent, settingsEvent=$settingsEvent, mentionEvent=$mentionEvent, posterEvent=$posterEvent" +
            ", bestFriendEvent=$bestFriendEvent, primaryModeEvent=$primaryModeEvent, postId=$postId, ownerId=$ownerId)"
}
