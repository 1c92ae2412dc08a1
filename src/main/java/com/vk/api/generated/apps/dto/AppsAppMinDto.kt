package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseBoolIntDto

/**
 * An app in its short form.
 *
 * @param id - App ID
 * @param title - App title
 * @param type - App type
 * @param description - App description
 * @param icon75 - URL of the 75px icon
 * @param icon139 - URL of the 139px icon
 * @param icon150 - URL of the 150px icon
 * @param icon278 - URL of the 278px icon
 * @param icon576 - URL of the 576px icon
 * @param mobileIphoneUrl - Whether the app has an iPhone URL
 * @param isInstalled - Whether the user installed the app
 * @param authorOwnerId - ID of the author community
 * @param hasOnlineBot - Whether the app has a bot online
 * @param isMobileIphoneUrl - Whether the app opens by its iPhone URL
 * @param membersCount - Members number
 * @param platformId - Platform ID
 * @param screenName - Screen name
 * @param section - Catalog section
 * @param isPopular - Whether the app is popular
 * @param isTabWeb - Whether the app opens in a web tab
 * @param textLinkBg - Background of the text link
 * @param textLinkColor - Color of the text link
 * @param isSplashScreenAllowed - Whether the splash screen may be shown
 * @param isWriteMsgAllowed - Whether the app may write messages
 * @param isFavorite - Whether the app is in favorites
 * @param isAddedToCatalog - Whether the app is in the catalog
 * @param adConfig - Ad settings
 * @param splashScreen - Splash screen
 * @param openMediumGreeting - Whether the greeting opens at medium size
 * @param isOpenSearch - Whether the app opens search
 * @param extra - Extra data
 * @param submenuHeader - Whether the submenu has a header
 * @param placeholderInfo - What is shown in place of the app
 * @param isOwn - Whether the app is the user's own
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class AppsAppMinDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("type")
    val type: TypeDto,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("icon_75")
    val icon75: String? = null,
    @SerializedName("icon_139")
    val icon139: String? = null,
    @SerializedName("icon_150")
    val icon150: String? = null,
    @SerializedName("icon_278")
    val icon278: String? = null,
    @SerializedName("icon_576")
    val icon576: String? = null,
    @SerializedName("mobile_iphone_url")
    val mobileIphoneUrl: Boolean? = null,
    @SerializedName("is_installed")
    val isInstalled: Boolean? = null,
    @SerializedName("author_owner_id")
    val authorOwnerId: Int? = null,
    @SerializedName("has_online_bot")
    val hasOnlineBot: Boolean? = null,
    @SerializedName("is_mobile_iphone_url")
    val isMobileIphoneUrl: Boolean? = null,
    @SerializedName("members_count")
    val membersCount: Int? = null,
    @SerializedName("platform_id")
    val platformId: String? = null,
    @SerializedName("screen_name")
    val screenName: String? = null,
    @SerializedName("section")
    val section: String? = null,
    @SerializedName("is_popular")
    val isPopular: BaseBoolIntDto? = null,
    @SerializedName("is_tab_web")
    val isTabWeb: Boolean? = null,
    @SerializedName("text_link_bg")
    val textLinkBg: String? = null,
    @SerializedName("text_link_color")
    val textLinkColor: String? = null,
    @SerializedName("is_splash_screen_allowed")
    val isSplashScreenAllowed: Boolean? = null,
    @SerializedName("is_write_msg_allowed")
    val isWriteMsgAllowed: Boolean? = null,
    @SerializedName("is_favorite")
    val isFavorite: Boolean? = null,
    @SerializedName("is_added_to_catalog")
    val isAddedToCatalog: Boolean? = null,
    @SerializedName("ad_config")
    val adConfig: AppsAppAdConfigDto? = null,
    @SerializedName("splash_screen")
    val splashScreen: AppsSplashScreenDto? = null,
    @SerializedName("open_medium_greeting")
    val openMediumGreeting: Boolean? = null,
    @SerializedName("is_open_search")
    val isOpenSearch: Boolean? = null,
    @SerializedName("extra")
    val extra: String? = null,
    @SerializedName("submenu_header")
    val submenuHeader: Boolean? = null,
    @SerializedName("placeholder_info")
    val placeholderInfo: AppsAppPlaceholderInfoDto? = null,
    @SerializedName("is_own")
    val isOwn: Boolean? = null
) : Parcelable {

    /**
     * Type of an app.
     */
    enum class TypeDto(val value: String) : Parcelable {
        @SerializedName("app")
        APP("app"),

        @SerializedName("game")
        GAME("game"),

        @SerializedName("mini_app")
        MINI_APP("mini_app"),

        @SerializedName("site")
        SITE("site"),

        @SerializedName("standalone")
        STANDALONE("standalone");

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TypeDto> = object : Parcelable.Creator<TypeDto> {
                override fun createFromParcel(parcel: Parcel): TypeDto = valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(title)
        parcel.writeValue(type)
        parcel.writeValue(description)
        parcel.writeValue(icon75)
        parcel.writeValue(icon139)
        parcel.writeValue(icon150)
        parcel.writeValue(icon278)
        parcel.writeValue(icon576)
        parcel.writeValue(mobileIphoneUrl)
        parcel.writeValue(isInstalled)
        parcel.writeValue(authorOwnerId)
        parcel.writeValue(hasOnlineBot)
        parcel.writeValue(isMobileIphoneUrl)
        parcel.writeValue(membersCount)
        parcel.writeValue(platformId)
        parcel.writeValue(screenName)
        parcel.writeValue(section)
        parcel.writeValue(isPopular)
        parcel.writeValue(isTabWeb)
        parcel.writeValue(textLinkBg)
        parcel.writeValue(textLinkColor)
        parcel.writeValue(isSplashScreenAllowed)
        parcel.writeValue(isWriteMsgAllowed)
        parcel.writeValue(isFavorite)
        parcel.writeValue(isAddedToCatalog)
        parcel.writeValue(adConfig)
        parcel.writeValue(splashScreen)
        parcel.writeValue(openMediumGreeting)
        parcel.writeValue(isOpenSearch)
        parcel.writeValue(extra)
        parcel.writeValue(submenuHeader)
        parcel.writeValue(placeholderInfo)
        parcel.writeValue(isOwn)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsAppMinDto> = object : Parcelable.Creator<AppsAppMinDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): AppsAppMinDto {
                val loader = AppsAppMinDto::class.java.classLoader
                return AppsAppMinDto(
                    id = parcel.readValue(loader) as Int,
                    title = parcel.readValue(loader) as String,
                    type = parcel.readValue(loader) as TypeDto,
                    description = parcel.readValue(loader) as String?,
                    icon75 = parcel.readValue(loader) as String?,
                    icon139 = parcel.readValue(loader) as String?,
                    icon150 = parcel.readValue(loader) as String?,
                    icon278 = parcel.readValue(loader) as String?,
                    icon576 = parcel.readValue(loader) as String?,
                    mobileIphoneUrl = parcel.readValue(loader) as Boolean?,
                    isInstalled = parcel.readValue(loader) as Boolean?,
                    authorOwnerId = parcel.readValue(loader) as Int?,
                    hasOnlineBot = parcel.readValue(loader) as Boolean?,
                    isMobileIphoneUrl = parcel.readValue(loader) as Boolean?,
                    membersCount = parcel.readValue(loader) as Int?,
                    platformId = parcel.readValue(loader) as String?,
                    screenName = parcel.readValue(loader) as String?,
                    section = parcel.readValue(loader) as String?,
                    isPopular = parcel.readValue(loader) as BaseBoolIntDto?,
                    isTabWeb = parcel.readValue(loader) as Boolean?,
                    textLinkBg = parcel.readValue(loader) as String?,
                    textLinkColor = parcel.readValue(loader) as String?,
                    isSplashScreenAllowed = parcel.readValue(loader) as Boolean?,
                    isWriteMsgAllowed = parcel.readValue(loader) as Boolean?,
                    isFavorite = parcel.readValue(loader) as Boolean?,
                    isAddedToCatalog = parcel.readValue(loader) as Boolean?,
                    adConfig = parcel.readValue(loader) as AppsAppAdConfigDto?,
                    splashScreen = parcel.readValue(loader) as AppsSplashScreenDto?,
                    openMediumGreeting = parcel.readValue(loader) as Boolean?,
                    isOpenSearch = parcel.readValue(loader) as Boolean?,
                    extra = parcel.readValue(loader) as String?,
                    submenuHeader = parcel.readValue(loader) as Boolean?,
                    placeholderInfo = parcel.readValue(loader) as AppsAppPlaceholderInfoDto?,
                    isOwn = parcel.readValue(loader) as Boolean?
                )
            }

            override fun newArray(size: Int): Array<AppsAppMinDto?> = arrayOfNulls(size)
        }
    }
}
