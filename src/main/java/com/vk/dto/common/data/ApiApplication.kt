/*
 * Models an app as mutable properties filled after construction, by one of two paths: fromJson
 * sets only id and type, while CREATOR rebuilds every field but photo from a Serializer stream.
 * The stream carries no version or field tags, only values in sequence, so a field added to
 * serializeTo must be added to createFromSerializer at the same position.
 */
package com.vk.dto.common.data

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import com.vk.dto.photo.Photo
import com.vk.external.miniapp.net.app.WebAdConfig
import com.vk.external.miniapp.net.app.WebAppSplashScreen
import com.vk.superapp.api.dto.app.WebAppPlaceholderInfo
import org.json.JSONObject

/**
 * A mini app or game that a story sticker, a link or a message leads to. Its fields are set one by
 * one after it is made. [photo] is not serializable, so it is not written: an app read back from a
 * Serializer has none.
 */
class ApiApplication() : Serializer.StreamParcelableAdapter() {

    /**
     * UserId.DEFAULT is also what CREATOR substitutes when the stream holds a null id.
     */
    var id: UserId = UserId.DEFAULT
    var title: String? = null
    var description: String? = null
    var requirements: String? = null
    var photo: Photo? = null
    var mobileIphoneUrl: Boolean = false
    var isInstalled: Boolean = false
    var authorGroup: UserId? = null
    var isHasOnlineBot: Boolean = false
    /**
     * A Kotlin property named isMobileIphoneUrl gets the setter setMobileIphoneUrl, the same as
     * mobileIphoneUrl's, so this one is renamed to keep the two JVM setters apart; the two
     * booleans are separate fields, each written and read on its own.
     */
    @set:JvmName("setIsMobileIphoneUrl")
    var isMobileIphoneUrl: Boolean = false
    var membersCount: Int = 0
    var platform: String? = null
    var screenName: String? = null
    var sectionName: String? = null
    var isPopular: Boolean = false
    var isTabWeb: Boolean = false
    var textLinkBg: String? = null
    /**
     * Being nullable, this goes through the nullable int write and read pair rather than writeInt
     * and readInt.
     */
    var textLinkColor: Int? = null
    var isSplashScreenAllowed: Boolean = false
    var isWriteMsgAllowed: Boolean = false
    var isFavorite: Boolean = false
    var isAddedToCatalog: Boolean = false
    var adConfig: WebAdConfig? = null
    var splashScreen: WebAppSplashScreen? = null
    var openMediumGreeting: Boolean = false
    var isOpenSearch: Boolean = false
    var extra: String? = null
    var submenuHeader: Boolean = false
    var configPlaceholderInfo: WebAppPlaceholderInfo? = null
    var isOwn: Boolean = false
    /** The app's kind as the API names it ("mini_app", "game", "standalone", ...). */
    var type: String? = null

    /**
     * The comparison is exact and case-sensitive; a null type, which fromJson leaves for a missing
     * or empty "type", gives false.
     */
    fun isMiniApp(): Boolean = type == "mini_app"

    /**
     * Read order in createFromSerializer must mirror this sequence.
     */
    override fun serializeTo(s: Serializer) {
        // photo is skipped between requirements and mobileIphoneUrl, and the reader skips it at
        // the same point.
        s.writeParcelable(id)
        s.writeString(title)
        s.writeString(description)
        s.writeString(requirements)
        s.writeBoolean(mobileIphoneUrl)
        s.writeBoolean(isInstalled)
        s.writeParcelable(authorGroup)
        s.writeBoolean(isHasOnlineBot)
        s.writeBoolean(isMobileIphoneUrl)
        s.writeInt(membersCount)
        s.writeString(platform)
        s.writeString(screenName)
        s.writeString(sectionName)
        s.writeBoolean(isPopular)
        s.writeBoolean(isTabWeb)
        s.writeString(textLinkBg)
        s.writeNullableInt(textLinkColor)
        s.writeBoolean(isSplashScreenAllowed)
        s.writeBoolean(isWriteMsgAllowed)
        s.writeBoolean(isFavorite)
        s.writeBoolean(isAddedToCatalog)
        s.writeParcelable(adConfig)
        s.writeParcelable(splashScreen)
        s.writeBoolean(openMediumGreeting)
        s.writeBoolean(isOpenSearch)
        s.writeString(extra)
        s.writeBoolean(submenuHeader)
        s.writeParcelable(configPlaceholderInfo)
        s.writeBoolean(isOwn)
        s.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<ApiApplication> = object : Serializer.Creator<ApiApplication> {
            override fun createFromSerializer(s: Serializer): ApiApplication = ApiApplication().apply {
                // One loader, taken once, is passed to each of the five readParcelable calls
                // below.
                val loader = ApiApplication::class.java.classLoader
                // id is not nullable, so a null here becomes UserId.DEFAULT, while authorGroup,
                // read the same way, may stay null.
                id = s.readParcelable<UserId>(loader) ?: UserId.DEFAULT
                title = s.readString()
                description = s.readString()
                requirements = s.readString()
                mobileIphoneUrl = s.readBoolean()
                isInstalled = s.readBoolean()
                authorGroup = s.readParcelable<UserId>(loader)
                isHasOnlineBot = s.readBoolean()
                isMobileIphoneUrl = s.readBoolean()
                membersCount = s.readInt()
                platform = s.readString()
                screenName = s.readString()
                sectionName = s.readString()
                isPopular = s.readBoolean()
                isTabWeb = s.readBoolean()
                textLinkBg = s.readString()
                textLinkColor = s.readNullableInt()
                isSplashScreenAllowed = s.readBoolean()
                isWriteMsgAllowed = s.readBoolean()
                isFavorite = s.readBoolean()
                isAddedToCatalog = s.readBoolean()
                adConfig = s.readParcelable<WebAdConfig>(loader)
                splashScreen = s.readParcelable<WebAppSplashScreen>(loader)
                openMediumGreeting = s.readBoolean()
                isOpenSearch = s.readBoolean()
                extra = s.readString()
                submenuHeader = s.readBoolean()
                configPlaceholderInfo = s.readParcelable<WebAppPlaceholderInfo>(loader)
                isOwn = s.readBoolean()
                type = s.readString()
            }

            override fun newArray(size: Int): Array<ApiApplication?> = arrayOfNulls(size)
        }

        /**
         * The app the "app" object of a story sticker describes; a missing id gives the empty id.
         */
        @JvmStatic
        fun fromJson(json: JSONObject): ApiApplication = ApiApplication().apply {
            // optLong yields 0 when "id" is absent or unparsable, so {"type":"game"} gives
            // UserId(0) with type "game".
            id = UserId(json.optLong("id"))
            // An empty string becomes null, so isMiniApp is false; every field other than id and
            // type keeps its default.
            type = json.optString("type").takeIf { it.isNotEmpty() }
        }
    }
}
