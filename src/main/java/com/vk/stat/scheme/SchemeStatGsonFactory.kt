/*
 * Builds a Gson instance from a GsonBuilder that is configured inside an apply block and then
 * turned into Gson by create(). The block calls d once per stat-scheme type, pairing that type's
 * class object with a new instance of the same type's nested Serializer. A single c() call
 * follows, and create() runs last. The factory keeps no state between calls.
 */
package com.vk.stat.scheme

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * The object has no fields, so concurrent or repeated createGson calls share nothing.
 */
object SchemeStatGsonFactory {

    /**
     * A new builder is made on each call, so every caller gets its own Gson; apply returns the
     * builder itself, which lets create() be chained after the block.
     */
    fun createGson(): Gson = GsonBuilder().apply {
        // Each d call takes a class and a Serializer() nested in that same class, so adding a type
        // means adding one more pair here.
        d(
            MobileOfficialAppsClipsStat.TypeClipUploadItem.DuetType::class.java,
            MobileOfficialAppsClipsStat.TypeClipUploadItem.DuetType.Serializer()
        )
        d(
            CommonAudioStat.TypeAudiobookActItem.AppState::class.java,
            CommonAudioStat.TypeAudiobookActItem.AppState.Serializer()
        )
        d(
            CommonAudioStat.TypeMusicSubscriptionItem.Element::class.java,
            CommonAudioStat.TypeMusicSubscriptionItem.Element.Serializer()
        )
        d(
            CommonAudioStat.TypeAudioListeningItem.AppState::class.java,
            CommonAudioStat.TypeAudioListeningItem.AppState.Serializer()
        )
        d(
            CommonAudioStat.TypeAudioListeningItem.StreamingType::class.java,
            CommonAudioStat.TypeAudioListeningItem.StreamingType.Serializer()
        )
        d(
            CommonAudioStat.TypeAudioOnboardingItem.Scenario::class.java,
            CommonAudioStat.TypeAudioOnboardingItem.Scenario.Serializer()
        )
        d(
            SchemeStat.StoryStickerItem.Style::class.java, SchemeStat.StoryStickerItem.Style.Serializer()
        )
        d(
            SchemeStat.PrivacyItem.PrivacyType::class.java, SchemeStat.PrivacyItem.PrivacyType.Serializer()
        )
        d(
            SchemeStat.TypeNetworkImagesItem.Protocol::class.java,
            SchemeStat.TypeNetworkImagesItem.Protocol.Serializer()
        )
        d(
            SchemeStat.NetworkSignalInfo.SignalStrength::class.java,
            SchemeStat.NetworkSignalInfo.SignalStrength.Serializer()
        )
        d(
            SchemeStat.TypeNetworkProtocol::class.java, SchemeStat.TypeNetworkProtocol.Serializer()
        )
        d(
            SchemeStat.TypeVkConnectNavigationItem.EventType::class.java,
            SchemeStat.TypeVkConnectNavigationItem.EventType.Serializer()
        )
        d(
            SchemeStat.BaseOkResponse::class.java, SchemeStat.BaseOkResponse.Serializer()
        )
        d(
            SchemeStat.StoryGraffitiItem.Brush::class.java, SchemeStat.StoryGraffitiItem.Brush.Serializer()
        )
        d(
            MobileOfficialAppsCoreDeviceStat.NetworkInfo.NetworkEffectiveType::class.java,
            MobileOfficialAppsCoreDeviceStat.NetworkInfo.NetworkEffectiveType.Serializer()
        )
        d(
            MobileOfficialAppsMarketStat.ReferrerItemType::class.java,
            MobileOfficialAppsMarketStat.ReferrerItemType.Serializer()
        )
        // FilteredString is the only type here not nested inside a scheme class.
        d(FilteredString::class.java, FilteredString.Serializer())

        // c() is called after all the d calls and before create().
        c()
    }.create()
}
