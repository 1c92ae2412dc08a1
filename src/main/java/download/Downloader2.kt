/*
 * Declares one contract that gives the clips viewer its download and prefetch flags plus a set of
 * typed clips settings, each read through a property without arguments; callers read the settings
 * and may also assign the two flags.
 */
package download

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
import com.vk.clips.viewer.api.experiments.models.ClipSubscriptionModalPopupTextType
import com.vk.clips.viewer.api.experiments.models.ClipSubscriptionModalType
import com.vk.clips.viewer.api.experiments.models.TabsPositionConfig

/**
 * Download and prefetch switches of the clips viewer, with the clips experiment settings that go
 * with them.
 */
interface Downloader2 {
    /**
     * Only this and isDownloadEnabled are var, so they are the only members an implementation must
     * be able to set.
     */
    var isPrefetchEnabled: Boolean
    var isDownloadEnabled: Boolean
    /**
     * These two and tabsPositionConfig are typed by clips viewer API models; the others, from
     * originalsSettings on, are app.clips types.
     */
    val subscriptionModalType: ClipSubscriptionModalType
    val subscriptionModalPopupTextType: ClipSubscriptionModalPopupTextType
    val originalsSettings: OriginalsSettings
    val tabsPositionConfig: TabsPositionConfig
    val feedScrollSettings: ClipsFeedScrollSettings
    val feedChunksSettings: ClipsFeedChunksSettings
    val feedCacheSettings: ClipsFeedCacheSettings
    val toggleSettings: ClipsToggleSettings
    val likeBaitConfig: ClipsLikeBaitConfig
    val inAppReviewSettings: ClipsInAppReviewSettings
    val baitForScrollTooltipSettings: ClipsBaitForScrollTooltipSettings
    val constructorConfig: ClipsConstructorConfig
    val inAppUpdateConfig: ClipsInAppUpdateConfig
    val linkRefresherTokens: ClipsLinkRefresherTokens
    val schoolSettings: ClipsSchoolSettings
    val clipsSetting: ClipsSetting
    val videoAsClipExperiment: VideoAsClipExperiment
    val draggableButtonSettings: ClipsAppDraggableButtonSettings
    val newsfeedBlockCacheSettings: ClipsNewsfeedBlockCacheSettings
    /**
     * Property names drop parts of their type names, as countsSettings returns ClipsCountSettings
     * and draggableButtonSettings returns ClipsAppDraggableButtonSettings, so search by type when
     * tracing a setting.
     */
    val countsSettings: ClipsCountSettings
}
