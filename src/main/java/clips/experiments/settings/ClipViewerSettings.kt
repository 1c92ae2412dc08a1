/*
 * Supplies default implementations of the clip viewer's settings interfaces as values in the
 * companion of ClipViewerSettings, so callers can read ClipViewerSettings.playerSettings and the
 * rest without an instance. Each value is an anonymous object created once, when the companion is
 * first used, and then shared by every reader. Most of these objects override nothing, so they
 * expose whatever defaults their interfaces declare. Only the swipe hint, onboarding, comments and
 * subscription modal objects override members with fixed values.
 */
package clips.experiments.settings

import analytics.Analytics
import app.clips.ClipsAppDraggableButtonSettings
import app.clips.ClipsBaitForScrollTooltipSettings
import app.clips.ClipsConstructorConfig
import app.clips.ClipsCountSettings
import app.clips.ClipsFeedCacheSettings
import app.clips.ClipsFeedChunksSettings
import app.clips.ClipsFeedScrollSettings
import app.clips.ClipsInAppReviewSettings
import app.clips.ClipsInAppUpdateConfig
import app.clips.ClipsLikeBaitConfig
import app.clips.ClipsLinkRefresherTokens
import app.clips.ClipsNewsfeedBlockCacheSettings
import app.clips.ClipsSchoolSettings
import app.clips.ClipsSetting
import app.clips.ClipsToggleSettings
import app.clips.OriginalsSettings
import app.clips.VideoAsClipExperiment
import cache.VideoCache
import com.vk.clips.viewer.api.experiments.models.ClipSubscriptionModalPopupTextType
import com.vk.clips.viewer.api.experiments.models.ClipSubscriptionModalType
import com.vk.clips.viewer.api.experiments.models.TabsPositionConfig
import com.vk.clips.viewer.api.prefs.OnboardingClipSchoolState
import controller.PlaybackController
import controller.VideoQueue
import download.Downloader2
import logging.Logger2
import metrics.ErrorReporter
import metrics.PlaybackMetrics
import network.NetworkStats
import offline.OfflineStore
import playback.PlaybackSettings
import player.VideoPlayer

/**
 * Настройки клипсовского видео плеера.
 */
interface ClipViewerSettings {

    /**
     * Настройки клипсовского видео плеера по умолчанию.
     */
    companion object {
        /**
         * Настройки плеера
         */
        val playerSettings = object : NetworkStats {}

        /**
         * Настройки автоплея (UI)
         */
        val autoplaySettings = object : VideoQueue {}

        /**
         * The body is empty, so every member comes from PlaybackSettings itself. This compiles
         * only while that interface supplies a default for each of its members.
         */
        val adsSettings = object : PlaybackSettings {}

        val subscriptionPopupSettings = object : PlaybackMetrics {}

        /**
         * Настройки свайпов
         */
        val swipeHintSettings = object : VideoCache {
            // This is the only override here, and it reports enabled unconditionally, so this
            // default gives no way to turn the swipe hint off.
            override fun isEnabled() = true
        }

        /**
         * Настройки UI табов
         */
        val tabsSettings = object : PlaybackController {}

        /**
         * Настройки сопровождения свайпов
         */
        val swipeSettings = object : Analytics {}

        /**
         * Настройка статусов онбординга
         */
        val onboardingState = object : OfflineStore {
            // These three vars are mutable state on one shared object, so a write from any caller
            // is seen by every other reader of onboardingState for the life of the process. They
            // start at NOT_SHOWN with no seen or dismissed ids.
            override var state: OnboardingClipSchoolState = OnboardingClipSchoolState.NOT_SHOWN
            override var seenIds: Set<String> = emptySet()
            override var dismissedIds: Set<String> = emptySet()
        }

        /**
         * Аналитика
         */
        val feedSettings = object : Logger2 {}
        val subtitleSettings = object : ErrorReporter {}

        val commentsSettings = object : VideoPlayer {
            // Overrides title with a constant string that does not depend on any state.
            override fun title(): String {
                return ""
            }
        }

        /**
         * Настройки модального окна для подписки
         */
        @Suppress("RemoveRedundantQualifierName")
        val subscriptionModalSettings =
            object : Downloader2 {

                // Both flags start off and are vars. As with onboardingState, flipping one changes
                // it for every user of this shared object.
                override var isPrefetchEnabled: Boolean = false
                override var isDownloadEnabled: Boolean = false
                // These defaults keep the modal type at DO_NOT_SHOW and pick the NOTIFICATION
                // popup text variant.
                override val subscriptionModalType: ClipSubscriptionModalType = ClipSubscriptionModalType.DO_NOT_SHOW
                override val subscriptionModalPopupTextType: ClipSubscriptionModalPopupTextType = ClipSubscriptionModalPopupTextType.NOTIFICATION
                override val originalsSettings: OriginalsSettings = OriginalsSettings.DEFAULT
                // Tab positions are passed to the TabsPositionConfig constructor by position,
                // FIRST and then NONE.
                override val tabsPositionConfig: TabsPositionConfig = TabsPositionConfig(
                    TabsPositionConfig.Position.FIRST,
                    TabsPositionConfig.Position.NONE
                )
                override val feedScrollSettings: ClipsFeedScrollSettings = ClipsFeedScrollSettings.DEFAULT
                override val feedChunksSettings: ClipsFeedChunksSettings = ClipsFeedChunksSettings.DEFAULT
                override val feedCacheSettings: ClipsFeedCacheSettings = ClipsFeedCacheSettings.DEFAULT
                override val toggleSettings: ClipsToggleSettings = ClipsToggleSettings.DEFAULT
                override val likeBaitConfig: ClipsLikeBaitConfig = ClipsLikeBaitConfig.DEFAULT
                override val inAppReviewSettings: ClipsInAppReviewSettings = ClipsInAppReviewSettings.DEFAULT
                override val baitForScrollTooltipSettings: ClipsBaitForScrollTooltipSettings = ClipsBaitForScrollTooltipSettings.DEFAULT
                override val constructorConfig: ClipsConstructorConfig = ClipsConstructorConfig.DEFAULT
                override val inAppUpdateConfig: ClipsInAppUpdateConfig = ClipsInAppUpdateConfig.DEFAULT
                override val linkRefresherTokens: ClipsLinkRefresherTokens = ClipsLinkRefresherTokens.DEFAULT
                override val schoolSettings: ClipsSchoolSettings = ClipsSchoolSettings.DEFAULT
                // Unlike the neighbouring DEFAULT values, clipsSetting uses the Disabled variant.
                override val clipsSetting: ClipsSetting = ClipsSetting.Disabled
                override val videoAsClipExperiment: VideoAsClipExperiment = VideoAsClipExperiment.DEFAULT
                override val draggableButtonSettings: ClipsAppDraggableButtonSettings = ClipsAppDraggableButtonSettings.DEFAULT
                override val newsfeedBlockCacheSettings: ClipsNewsfeedBlockCacheSettings = ClipsNewsfeedBlockCacheSettings.DEFAULT
                override val countsSettings: ClipsCountSettings = ClipsCountSettings.DEFAULT
            }
    }
}
