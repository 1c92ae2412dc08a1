/*
 * Holds one app record whose fields are filled from JSON through the Gson @SerializedName keys,
 * and copies that record across Android Parcels. Only type, id and title are required; every other
 * constructor parameter is nullable and defaults to null, so a record can be built from those
 * three alone. writeToParcel flattens the fields in constructor order, and
 * CREATOR.createFromParcel reads them back in exactly that order, so the two must stay in step
 * field for field. Nested DTOs, including the inner NotificationBadgeTypeDto enum, write and read
 * their own bytes through their own writeToParcel and CREATOR. Adding, removing or reordering a
 * field on only one side shifts every later read.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.exploreWidgets.dto.ExploreWidgetsUserStackDto
import com.vk.api.generated.photos.dto.PhotosPhotoDto
import com.vk.api.generated.superApp.dto.SuperAppBadgeInfoDto
import com.vk.api.generated.video.dto.VideoVideoDto
import com.google.gson.annotations.SerializedName

data class AppsAppDto(
    @SerializedName("type")
    private val type: AppsAppTypeDto,
    @SerializedName("id")
    private val id: Int,
    @SerializedName("title")
    private val title: String,
    @SerializedName("author_url")
    private val authorUrl: String? = null,
    @SerializedName("banner_1120")
    private val banner1120: String? = null,
    @SerializedName("banner_560")
    private val banner560: String? = null,
    @SerializedName("icon_16")
    private val icon16: String? = null,
    @SerializedName("is_new")
    private val isNew: BaseBoolIntDto? = null,
    @SerializedName("push_enabled")
    private val pushEnabled: BaseBoolIntDto? = null,
    @SerializedName("catalog_banner")
    private val catalogBanner: AppsCatalogBannerDto? = null,
    @SerializedName("friends")
    private val friends: List<Int>? = null,
    @SerializedName("catalog_position")
    private val catalogPosition: Int? = null,
    @SerializedName("description")
    private val description: String? = null,
    @SerializedName("genre")
    private val genre: String? = null,
    @SerializedName("genre_id")
    private val genreId: Int? = null,
    @SerializedName("iframe_settings")
    private val iframeSettings: AppsAppIframeSettingsDto? = null,
    @SerializedName("international")
    private val international: Boolean? = null,
    @SerializedName("is_in_catalog")
    private val isInCatalog: Int? = null,
    @SerializedName("install_url")
    private val installUrl: String? = null,
    @SerializedName("leaderboard_type")
    private val leaderboardType: AppsAppLeaderboardTypeDto? = null,
    @SerializedName("members_count")
    private val membersCount: Int? = null,
    @SerializedName("platform_id")
    private val platformId: String? = null,
    @SerializedName("published_date")
    private val publishedDate: Int? = null,
    @SerializedName("promo_video")
    private val promoVideo: VideoVideoDto? = null,
    @SerializedName("rights")
    private val rights: List<AppsAppInstallRightDto>? = null,
    @SerializedName("screen_name")
    private val screenName: String? = null,
    @SerializedName("screenshots")
    private val screenshots: List<PhotosPhotoDto>? = null,
    @SerializedName("section")
    private val section: String? = null,
    @SerializedName("external_browser_url")
    private val externalBrowserUrl: String? = null,
    @SerializedName("badge")
    private val badge: String? = null,
    @SerializedName("preload_ad_types")
    private val preloadAdTypes: List<String>? = null,
    @SerializedName("is_widescreen")
    private val isWidescreen: Boolean? = null,
    @SerializedName("transliteration_name")
    private val transliterationName: String? = null,
    @SerializedName("friends_use_app")
    private val friendsUseApp: ExploreWidgetsUserStackDto? = null,
    @SerializedName("is_vk_pay_disabled")
    private val isWelleZaDisabled: Boolean? = null,
    @SerializedName("notification_badge_type")
    private val notificationBadgeType: NotificationBadgeTypeDto? = null,
    @SerializedName("badge_info")
    private val badgeInfo: SuperAppBadgeInfoDto? = null,
    @SerializedName("supported_style")
    private val supportedStyle: Int? = null,
    @SerializedName("author_owner_id")
    private val authorOwnerId: Int? = null,
    @SerializedName("can_cache")
    private val canCache: Boolean? = null,
    @SerializedName("are_notifications_enabled")
    private val areNotificationsEnabled: Boolean? = null,
    @SerializedName("is_install_screen")
    private val isInstallScreen: Boolean? = null,
    @SerializedName("is_favorite")
    private val isFavorite: Boolean? = null,
    @SerializedName("is_in_faves")
    private val isInFaves: Boolean? = null,
    @SerializedName("is_recommended")
    private val isRecommended: Boolean? = null,
    @SerializedName("is_installed")
    private val isInstalled: Boolean? = null,
    @SerializedName("track_code")
    private val trackCode: String? = null,
    @SerializedName("share_url")
    private val shareUrl: String? = null,
    @SerializedName("webview_url")
    private val webviewUrl: String? = null,
    @SerializedName("install_screen_url")
    private val installScreenUrl: String? = null,
    @SerializedName("hide_tabbar")
    private val hideTabbar: BaseBoolIntDto? = null,
    @SerializedName("placeholder_info")
    private val placeholderInfo: AppsAppPlaceholderInfoDto? = null,
    @SerializedName("preload_url")
    private val preloadUrl: String? = null,
    @SerializedName("icon_139")
    private val icon139: String? = null,
    @SerializedName("icon_150")
    private val icon150: String? = null,
    @SerializedName("icon_278")
    private val icon278: String? = null,
    @SerializedName("icon_576")
    private val icon576: String? = null,
    @SerializedName("background_loader_color")
    private val backgroundLoaderColor: String? = null,
    @SerializedName("loader_icon")
    private val loaderIcon: String? = null,
    @SerializedName("splash_screen")
    private val splashScreen: AppsSplashScreenDto? = null,
    @SerializedName("icon_75")
    private val icon75: String? = null,
    @SerializedName("open_in_external_browser")
    private val openInExternalBrowser: Boolean? = null,
    @SerializedName("need_policy_confirmation")
    private val needPolicyConfirmation: Boolean? = null,
    @SerializedName("is_vkui_internal")
    private val isVkuiInternal: Boolean? = null,
    @SerializedName("has_vk_connect")
    private val hasVkConnect: Boolean? = null,
    @SerializedName("need_show_bottom_menu_tooltip_on_close")
    private val needShowBottomMenuTooltipOnClose: Boolean? = null,
    @SerializedName("short_description")
    private val shortDescription: String? = null,
    @SerializedName("slogan")
    private val slogan: String? = null,
    @SerializedName("last_update")
    private val lastUpdate: Int? = null,
    @SerializedName("is_debug")
    private val isDebug: Boolean? = null,
    @SerializedName("archive_test_url")
    private val archiveTestUrl: String? = null,
    @SerializedName("odr_archive_version")
    private val odrArchiveVersion: String? = null,
    @SerializedName("odr_archive_date")
    private val odrArchiveDate: Int? = null,
    @SerializedName("odr_runtime")
    private val odrRuntime: Int? = null,
    @SerializedName("ad_config")
    private val adConfig: AppsAppAdConfigDto? = null,
    @SerializedName("is_payments_allowed")
    private val isPaymentsAllowed: Boolean? = null,
    @SerializedName("profile_button_available")
    private val profileButtonAvailable: Boolean? = null,
    @SerializedName("is_button_added_to_profile")
    private val isButtonAddedToProfile: Boolean? = null,
    @SerializedName("is_badge_allowed")
    private val isBadgeAllowed: Boolean? = null,
    @SerializedName("app_status")
    private val appStatus: Int? = null,
    @SerializedName("screen_orientation")
    private val screenOrientation: Int? = null,
    @SerializedName("mobile_controls_type")
    private val mobileControlsType: Int? = null,
    @SerializedName("mobile_view_support_type")
    private val mobileViewSupportType: Int? = null,
    @SerializedName("is_im_actions_supported")
    private val isImActionsSupported: Boolean? = null,
    @SerializedName("need_show_unverified_screen")
    private val needShowUnverifiedScreen: Boolean? = null
) : Parcelable {
    // Returns 0, which tells the Parcel framework that this object reports no special contents
    // such as file descriptors.
    override fun describeContents(): Int = 0

    // Uses three encodings, chosen by field type. A nullable String goes straight to writeString,
    // which can store null by itself. A nullable Int, Boolean or nested DTO is preceded by a
    // presence int: 0 for null, or 1 followed by the value. A list writes the presence int, then
    // its size, then each element. The flags argument is passed unchanged to every nested writer.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // type is non-null, so no presence marker comes before it. createFromParcel must therefore
        // start by calling AppsAppTypeDto.CREATOR with no marker read.
        type.writeToParcel(dest, flags)
        // id is a plain non-null Int, so it takes exactly one int slot with no marker.
        dest.writeInt(id)
        // title is non-null, so writeString always stores a real string at this position; the
        // reader's !! depends on that.
        dest.writeString(title)
        // The nullable Strings that follow have no marker of their own, because writeString
        // already records null in the stream.
        dest.writeString(authorUrl)
        dest.writeString(banner1120)
        dest.writeString(banner560)
        dest.writeString(icon16)
        // Presence-marker pattern: null writes a single 0 and nothing else, while a value writes 1
        // and then the nested DTO's own bytes. A reader that sees 0 must not try to read a
        // BaseBoolIntDto.
        if (isNew == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            isNew.writeToParcel(dest, flags)
        }
        if (pushEnabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            pushEnabled.writeToParcel(dest, flags)
        }
        // catalogBanner follows the same marker pattern, with AppsCatalogBannerDto writing its own
        // payload after the 1.
        if (catalogBanner == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            catalogBanner.writeToParcel(dest, flags)
        }
        // friends = [7, 9] is written as 1, 2, 7, 9; an empty list as 1, 0; and null as the lone
        // int 0. Empty and null therefore stay distinct after a round trip.
        if (friends == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val friendsList = friends
            dest.writeInt(friendsList.size)
            for (element in friendsList) {
                dest.writeInt(element)
            }
        }
        // A nullable Int needs the marker because writeInt has no null value. catalogPosition = 0
        // becomes 1, 0, while null becomes just 0.
        if (catalogPosition == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(catalogPosition)
        }
        dest.writeString(description)
        dest.writeString(genre)
        if (genreId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(genreId)
        }
        // iframeSettings is a nested DTO, so after the 1 its bytes come from
        // AppsAppIframeSettingsDto.writeToParcel, not from this class.
        if (iframeSettings == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            iframeSettings.writeToParcel(dest, flags)
        }
        // A nullable Boolean takes two ints when set: true is written as 1, 1 and false as 1, 0,
        // while null is a lone 0. This keeps all three states apart.
        if (international == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (international == true) 1 else 0)
        }
        // isInCatalog is declared as an Int, not a Boolean, so its raw value is copied unchanged
        // after the marker, for example 1, 5 for a value of 5.
        if (isInCatalog == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(isInCatalog)
        }
        dest.writeString(installUrl)
        // leaderboardType is written by its own writeToParcel after the marker; the reader
        // restores it through AppsAppLeaderboardTypeDto.CREATOR.
        if (leaderboardType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            leaderboardType.writeToParcel(dest, flags)
        }
        if (membersCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(membersCount)
        }
        dest.writeString(platformId)
        // publishedDate is copied as a raw int after the marker; no unit or range is applied here.
        if (publishedDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(publishedDate)
        }
        // promoVideo uses the marker pattern; everything after it depends on VideoVideoDto reading
        // back exactly the bytes it writes.
        if (promoVideo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            promoVideo.writeToParcel(dest, flags)
        }
        // After the size, each right is written by its own writeToParcel with no per-element
        // marker, because the element type is non-null. The reader calls
        // AppsAppInstallRightDto.CREATOR exactly size times.
        if (rights == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val rightsList = rights
            dest.writeInt(rightsList.size)
            for (element in rightsList) {
                element.writeToParcel(dest, flags)
            }
        }
        dest.writeString(screenName)
        // screenshots uses the same flag, size and elements layout as rights. For two photos that
        // is 1, 2, followed by each photo's own bytes in list order.
        if (screenshots == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val screenshotsList = screenshots
            dest.writeInt(screenshotsList.size)
            for (element in screenshotsList) {
                element.writeToParcel(dest, flags)
            }
        }
        dest.writeString(section)
        dest.writeString(externalBrowserUrl)
        dest.writeString(badge)
        // writeStringList encodes a null list by itself (Android writes -1 as the length), so this
        // list takes no presence marker. It is read back with createStringArrayList.
        dest.writeStringList(preloadAdTypes)
        if (isWidescreen == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isWidescreen == true) 1 else 0)
        }
        // transliterationName sits between two marked fields, so writing it as a plain string
        // still keeps the marker positions of its neighbours aligned.
        dest.writeString(transliterationName)
        if (friendsUseApp == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            friendsUseApp.writeToParcel(dest, flags)
        }
        // isWelleZaDisabled uses the Boolean two-int scheme. Its JSON key differs from its Kotlin
        // name, but only its position matters to the Parcel format.
        if (isWelleZaDisabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isWelleZaDisabled == true) 1 else 0)
        }
        // The enum writes itself through its own writeToParcel, which stores the constant's Kotlin
        // name, not the JSON string.
        if (notificationBadgeType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            notificationBadgeType.writeToParcel(dest, flags)
        }
        if (badgeInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            badgeInfo.writeToParcel(dest, flags)
        }
        // supportedStyle and authorOwnerId are two marked Ints in a row, so each takes either one
        // slot (0) or two slots (1, value).
        if (supportedStyle == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(supportedStyle)
        }
        if (authorOwnerId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(authorOwnerId)
        }
        // The eight Boolean fields from canCache to isInstalled each take one or two slots. A
        // record in which all eight are null adds just eight zeros to the parcel.
        if (canCache == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (canCache == true) 1 else 0)
        }
        if (areNotificationsEnabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (areNotificationsEnabled == true) 1 else 0)
        }
        if (isInstallScreen == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isInstallScreen == true) 1 else 0)
        }
        if (isFavorite == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isFavorite == true) 1 else 0)
        }
        if (isInFaves == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isInFaves == true) 1 else 0)
        }
        if (isRecommended == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isRecommended == true) 1 else 0)
        }
        if (isInstalled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isInstalled == true) 1 else 0)
        }
        // The four Strings trackCode, shareUrl, webviewUrl and installScreenUrl are written back
        // to back with no markers. Their order must match the four readString calls in
        // createFromParcel.
        dest.writeString(trackCode)
        dest.writeString(shareUrl)
        dest.writeString(webviewUrl)
        dest.writeString(installScreenUrl)
        // hideTabbar is a BaseBoolIntDto rather than a Boolean, so after the 1 it writes its own
        // bytes instead of the 1/0 int used by neighbouring Boolean fields.
        if (hideTabbar == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            hideTabbar.writeToParcel(dest, flags)
        }
        // placeholderInfo is a nested DTO behind a marker; AppsAppPlaceholderInfoDto.CREATOR reads
        // it back.
        if (placeholderInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            placeholderInfo.writeToParcel(dest, flags)
        }
        // The seven Strings from preloadUrl to loaderIcon are written as plain strings, so no null
        // check is needed before them.
        dest.writeString(preloadUrl)
        dest.writeString(icon139)
        dest.writeString(icon150)
        dest.writeString(icon278)
        dest.writeString(icon576)
        dest.writeString(backgroundLoaderColor)
        dest.writeString(loaderIcon)
        // splashScreen follows the marker pattern with AppsSplashScreenDto writing its own
        // payload.
        if (splashScreen == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            splashScreen.writeToParcel(dest, flags)
        }
        // icon75 is written here, after splashScreen, not with the other icons; the reader must
        // read it at this same position.
        dest.writeString(icon75)
        // The five Booleans from openInExternalBrowser to needShowBottomMenuTooltipOnClose each
        // use the 1/0 encoding after the marker.
        if (openInExternalBrowser == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (openInExternalBrowser == true) 1 else 0)
        }
        if (needPolicyConfirmation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (needPolicyConfirmation == true) 1 else 0)
        }
        if (isVkuiInternal == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isVkuiInternal == true) 1 else 0)
        }
        if (hasVkConnect == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasVkConnect == true) 1 else 0)
        }
        if (needShowBottomMenuTooltipOnClose == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (needShowBottomMenuTooltipOnClose == true) 1 else 0)
        }
        // shortDescription and slogan are plain strings with no marker.
        dest.writeString(shortDescription)
        dest.writeString(slogan)
        // lastUpdate is copied as a raw int after the marker, with no unit or conversion applied
        // here.
        if (lastUpdate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(lastUpdate)
        }
        // isDebug is a marked Boolean. false writes 1, 0, which the reader decodes back to false,
        // not to null.
        if (isDebug == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isDebug == true) 1 else 0)
        }
        // archiveTestUrl and odrArchiveVersion are Strings, so they are written without markers
        // even though they may be null.
        dest.writeString(archiveTestUrl)
        dest.writeString(odrArchiveVersion)
        // odrArchiveDate and odrRuntime are marked Ints and are copied unchanged.
        if (odrArchiveDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(odrArchiveDate)
        }
        if (odrRuntime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(odrRuntime)
        }
        // adConfig is a nested DTO written by AppsAppAdConfigDto after the marker.
        if (adConfig == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            adConfig.writeToParcel(dest, flags)
        }
        // The four Booleans from isPaymentsAllowed to isBadgeAllowed each take one or two int
        // slots.
        if (isPaymentsAllowed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isPaymentsAllowed == true) 1 else 0)
        }
        if (profileButtonAvailable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (profileButtonAvailable == true) 1 else 0)
        }
        if (isButtonAddedToProfile == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isButtonAddedToProfile == true) 1 else 0)
        }
        if (isBadgeAllowed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isBadgeAllowed == true) 1 else 0)
        }
        // The Int codes appStatus, screenOrientation, mobileControlsType and mobileViewSupportType
        // are copied raw after the marker. No range check is made here, so any int from the JSON
        // survives the round trip.
        if (appStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(appStatus)
        }
        if (screenOrientation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(screenOrientation)
        }
        if (mobileControlsType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(mobileControlsType)
        }
        if (mobileViewSupportType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(mobileViewSupportType)
        }
        // isImActionsSupported is a marked Boolean using the 1/0 encoding.
        if (isImActionsSupported == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isImActionsSupported == true) 1 else 0)
        }
        // needShowUnverifiedScreen is written last. A new field added to the constructor must be
        // written after it here and read after it in createFromParcel.
        if (needShowUnverifiedScreen == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (needShowUnverifiedScreen == true) 1 else 0)
        }
    }

    // @JvmField exposes CREATOR as a static field, which is how the Android Parcelable framework
    // finds the factory for this class.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsAppDto> = object : Parcelable.Creator<AppsAppDto> {
            // Reads every field into a local, in exactly the order writeToParcel wrote it, then
            // passes the locals to the constructor by position. Each marked field reads its marker
            // first: 0 means null and nothing more is consumed, while any non-zero value means a
            // payload follows. A parcel written with a different field layout is not rejected; it
            // is misread from the first mismatch onward.
            override fun createFromParcel(source: Parcel): AppsAppDto {
                // type is read first and without a marker, matching the unconditional write of the
                // non-null type.
                val type = AppsAppTypeDto.CREATOR.createFromParcel(source)
                val id = source.readInt()
                // !! throws NullPointerException if a null string sits at this position.
                // writeToParcel never writes one, because title is non-null.
                val title = source.readString()!!
                // readString returns null when null was written, so these nullable Strings need no
                // marker check.
                val authorUrl = source.readString()
                val banner1120 = source.readString()
                val banner560 = source.readString()
                val icon16 = source.readString()
                // The marker is only compared with 0, so any non-zero int counts as present, not
                // just 1.
                val isNew = if (source.readInt() == 0) {
                    null
                } else {
                    BaseBoolIntDto.CREATOR.createFromParcel(source)
                }
                val pushEnabled = if (source.readInt() == 0) {
                    null
                } else {
                    BaseBoolIntDto.CREATOR.createFromParcel(source)
                }
                val catalogBanner = if (source.readInt() == 0) {
                    null
                } else {
                    AppsCatalogBannerDto.CREATOR.createFromParcel(source)
                }
                val friends = if (source.readInt() == 0) {
                    null
                } else {
                    // size comes from the parcel. ArrayList(size) only reserves capacity, and
                    // repeat(size) reads exactly size ints, so 1, 2, 7, 9 comes back as [7, 9]. A
                    // negative size makes the ArrayList constructor throw
                    // IllegalArgumentException.
                    val size = source.readInt()
                    val list = ArrayList<Int>(size)
                    repeat(size) {
                        list.add(source.readInt())
                    }
                    list
                }
                // A marked Int reads a second int only when the marker is non-zero. The stream 1,
                // 0 gives catalogPosition = 0, while a lone 0 gives null.
                val catalogPosition = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt()
                }
                val description = source.readString()
                val genre = source.readString()
                val genreId = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt()
                }
                val iframeSettings = if (source.readInt() == 0) {
                    null
                } else {
                    AppsAppIframeSettingsDto.CREATOR.createFromParcel(source)
                }
                // The Boolean payload is decoded as != 0, the inverse of the 1/0 encoding: 1, 1
                // gives true, 1, 0 gives false, and a lone 0 gives null.
                val international = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt() != 0
                }
                // isInCatalog is read back as a raw Int, not as a Boolean, matching how it was
                // written.
                val isInCatalog = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt()
                }
                val installUrl = source.readString()
                val leaderboardType = if (source.readInt() == 0) {
                    null
                } else {
                    AppsAppLeaderboardTypeDto.CREATOR.createFromParcel(source)
                }
                val membersCount = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt()
                }
                val platformId = source.readString()
                val publishedDate = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt()
                }
                val promoVideo = if (source.readInt() == 0) {
                    null
                } else {
                    VideoVideoDto.CREATOR.createFromParcel(source)
                }
                // Reads size elements through AppsAppInstallRightDto.CREATOR with no per-element
                // marker, matching the writer's loop.
                val rights = if (source.readInt() == 0) {
                    null
                } else {
                    val size = source.readInt()
                    val list = ArrayList<AppsAppInstallRightDto>(size)
                    repeat(size) {
                        list.add(AppsAppInstallRightDto.CREATOR.createFromParcel(source))
                    }
                    list
                }
                val screenName = source.readString()
                // screenshots uses the same size-then-elements read, calling
                // PhotosPhotoDto.CREATOR once per element.
                val screenshots = if (source.readInt() == 0) {
                    null
                } else {
                    val size = source.readInt()
                    val list = ArrayList<PhotosPhotoDto>(size)
                    repeat(size) {
                        list.add(PhotosPhotoDto.CREATOR.createFromParcel(source))
                    }
                    list
                }
                val section = source.readString()
                val externalBrowserUrl = source.readString()
                val badge = source.readString()
                // createStringArrayList is the reader that pairs with writeStringList and returns
                // null when a null list was written, so no marker is read here.
                val preloadAdTypes = source.createStringArrayList()
                val isWidescreen = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt() != 0
                }
                val transliterationName = source.readString()
                val friendsUseApp = if (source.readInt() == 0) {
                    null
                } else {
                    ExploreWidgetsUserStackDto.CREATOR.createFromParcel(source)
                }
                // isWelleZaDisabled is decoded like the other Booleans; it must be read between
                // friendsUseApp and notificationBadgeType to match the write order.
                val isWelleZaDisabled = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt() != 0
                }
                // Goes through NotificationBadgeTypeDto.CREATOR, which looks the constant up by
                // its stored name.
                val notificationBadgeType = if (source.readInt() == 0) {
                    null
                } else {
                    NotificationBadgeTypeDto.CREATOR.createFromParcel(source)
                }
                val badgeInfo = if (source.readInt() == 0) {
                    null
                } else {
                    SuperAppBadgeInfoDto.CREATOR.createFromParcel(source)
                }
                val supportedStyle = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt()
                }
                val authorOwnerId = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt()
                }
                // The eight Boolean reads from canCache to isInstalled must keep the writer's
                // order exactly. If two of them swapped places, the values would be exchanged
                // silently, with no error.
                val canCache = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt() != 0
                }
                val areNotificationsEnabled = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt() != 0
                }
                val isInstallScreen = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt() != 0
                }
                val isFavorite = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt() != 0
                }
                val isInFaves = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt() != 0
                }
                val isRecommended = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt() != 0
                }
                val isInstalled = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt() != 0
                }
                // The four unmarked strings are read in writer order; swapping two of them would
                // exchange their values silently, with no error.
                val trackCode = source.readString()
                val shareUrl = source.readString()
                val webviewUrl = source.readString()
                val installScreenUrl = source.readString()
                // hideTabbar is rebuilt through BaseBoolIntDto.CREATOR, not decoded as != 0,
                // because it was written as a DTO.
                val hideTabbar = if (source.readInt() == 0) {
                    null
                } else {
                    BaseBoolIntDto.CREATOR.createFromParcel(source)
                }
                val placeholderInfo = if (source.readInt() == 0) {
                    null
                } else {
                    AppsAppPlaceholderInfoDto.CREATOR.createFromParcel(source)
                }
                // The seven strings from preloadUrl to loaderIcon are read in the same order they
                // were written.
                val preloadUrl = source.readString()
                val icon139 = source.readString()
                val icon150 = source.readString()
                val icon278 = source.readString()
                val icon576 = source.readString()
                val backgroundLoaderColor = source.readString()
                val loaderIcon = source.readString()
                // splashScreen is rebuilt through AppsSplashScreenDto.CREATOR only when its marker
                // is non-zero.
                val splashScreen = if (source.readInt() == 0) {
                    null
                } else {
                    AppsSplashScreenDto.CREATOR.createFromParcel(source)
                }
                // icon75 is read here, after splashScreen, matching its position in the writer.
                val icon75 = source.readString()
                val openInExternalBrowser = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt() != 0
                }
                val needPolicyConfirmation = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt() != 0
                }
                val isVkuiInternal = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt() != 0
                }
                val hasVkConnect = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt() != 0
                }
                val needShowBottomMenuTooltipOnClose = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt() != 0
                }
                val shortDescription = source.readString()
                val slogan = source.readString()
                // lastUpdate is returned as the raw int that was written, or null when the marker
                // is 0.
                val lastUpdate = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt()
                }
                val isDebug = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt() != 0
                }
                // archiveTestUrl and odrArchiveVersion are plain readString calls, since they were
                // written without markers.
                val archiveTestUrl = source.readString()
                val odrArchiveVersion = source.readString()
                val odrArchiveDate = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt()
                }
                val odrRuntime = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt()
                }
                // adConfig is rebuilt through AppsAppAdConfigDto.CREATOR only when present.
                val adConfig = if (source.readInt() == 0) {
                    null
                } else {
                    AppsAppAdConfigDto.CREATOR.createFromParcel(source)
                }
                val isPaymentsAllowed = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt() != 0
                }
                val profileButtonAvailable = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt() != 0
                }
                val isButtonAddedToProfile = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt() != 0
                }
                val isBadgeAllowed = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt() != 0
                }
                // The four Int codes are restored unchanged, with no validation, so an
                // out-of-range value is kept as it was.
                val appStatus = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt()
                }
                val screenOrientation = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt()
                }
                val mobileControlsType = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt()
                }
                val mobileViewSupportType = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt()
                }
                val isImActionsSupported = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt() != 0
                }
                // After this last read, the parcel position sits just past this record, so the
                // caller can go on to read whatever was written next.
                val needShowUnverifiedScreen = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt() != 0
                }
                // The arguments are positional and must follow the constructor's parameter order.
                // Neighbours of the same type, such as banner1120 and banner560, would still
                // compile if swapped, so this list has to be checked by hand against the
                // declaration.
                return AppsAppDto(
                    type,
                    id,
                    title,
                    authorUrl,
                    banner1120,
                    banner560,
                    icon16,
                    isNew,
                    pushEnabled,
                    catalogBanner,
                    friends,
                    catalogPosition,
                    description,
                    genre,
                    genreId,
                    iframeSettings,
                    international,
                    isInCatalog,
                    installUrl,
                    leaderboardType,
                    membersCount,
                    platformId,
                    publishedDate,
                    promoVideo,
                    rights,
                    screenName,
                    screenshots,
                    section,
                    externalBrowserUrl,
                    badge,
                    preloadAdTypes,
                    isWidescreen,
                    transliterationName,
                    friendsUseApp,
                    isWelleZaDisabled,
                    notificationBadgeType,
                    badgeInfo,
                    supportedStyle,
                    authorOwnerId,
                    canCache,
                    areNotificationsEnabled,
                    isInstallScreen,
                    isFavorite,
                    isInFaves,
                    isRecommended,
                    isInstalled,
                    trackCode,
                    shareUrl,
                    webviewUrl,
                    installScreenUrl,
                    hideTabbar,
                    placeholderInfo,
                    preloadUrl,
                    icon139,
                    icon150,
                    icon278,
                    icon576,
                    backgroundLoaderColor,
                    loaderIcon,
                    splashScreen,
                    icon75,
                    openInExternalBrowser,
                    needPolicyConfirmation,
                    isVkuiInternal,
                    hasVkConnect,
                    needShowBottomMenuTooltipOnClose,
                    shortDescription,
                    slogan,
                    lastUpdate,
                    isDebug,
                    archiveTestUrl,
                    odrArchiveVersion,
                    odrArchiveDate,
                    odrRuntime,
                    adConfig,
                    isPaymentsAllowed,
                    profileButtonAvailable,
                    isButtonAddedToProfile,
                    isBadgeAllowed,
                    appStatus,
                    screenOrientation,
                    mobileControlsType,
                    mobileViewSupportType,
                    isImActionsSupported,
                    needShowUnverifiedScreen
                )
            }

            // Returns an array of the requested size with every slot null, as the
            // Parcelable.Creator contract for typed arrays expects.
            override fun newArray(size: Int): Array<AppsAppDto?> = arrayOfNulls(size)
        }
    }

    // Maps three JSON strings to constants through @SerializedName, which Gson uses instead of the
    // constant name when reading and writing JSON. In a Parcel, by contrast, the constant is
    // stored under its Kotlin name, so JSON and Parcel spell the same value differently.
    enum class NotificationBadgeTypeDto(private val value: String) : Parcelable {
        @SerializedName("notification_gift")
        NOTIFICATION_GIFT("notification_gift"),
        @SerializedName("notification_discount")
        NOTIFICATION_DISCOUNT("notification_discount"),
        @SerializedName("notification_update")
        NOTIFICATION_UPDATE("notification_update");

        override fun describeContents(): Int = 0

        /**
         * Writes the constant's name, for example NOTIFICATION_GIFT rather than notification_gift.
         * The reader must pass that same spelling to valueOf.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NotificationBadgeTypeDto> = object :
                Parcelable.Creator<NotificationBadgeTypeDto> {
                override fun createFromParcel(source: Parcel): NotificationBadgeTypeDto {
                    // valueOf throws IllegalArgumentException for a name that matches no constant,
                    // and !! throws if the parcel held null. Renaming a constant therefore breaks
                    // the reading of parcels written under the old name.
                    return valueOf(source.readString()!!)
                }

                override fun newArray(size: Int): Array<NotificationBadgeTypeDto?> = arrayOfNulls(size)
            }
        }
    }
}
