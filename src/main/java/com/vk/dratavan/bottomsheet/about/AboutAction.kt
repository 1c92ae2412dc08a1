/*
 * Defines the closed set of actions that the about screen passes to AboutActionListener. Some
 * carry data, such as a video, an owner id, an analytics source or a flag. Others are singleton
 * objects with no payload. The nested Subgroup hierarchy lets a handler match a whole group at
 * once.
 */
package com.vk.dratavan.bottomsheet.about

import market.carousel2.CarouselAnalyticParams
import android.view.View
import com.vk.dto.common.VideoFile
import com.vk.dto.common.id.UserId
import com.vk.dratavan.autoplay.delegate.AutoPlayDelegate

/**
 * Because the class is sealed, a when over AboutAction can be exhaustive without an else branch.
 */
sealed class AboutAction {

    class TextAction(
        val title: String,
        val owner: CarouselAnalyticParams
    ) : AboutAction()

    class VideoEvent(val video: VideoFile) : AboutAction()

    class AutoplayVideoAction(
        val video: VideoFile,
        val autoplayDelegate: AutoPlayDelegate
    ) : AboutAction()

    class VideoWithOwnerAction(
        val ownerId: UserId,
        val videoId: Long,
        val source: CarouselAnalyticParams
    ) : AboutAction()

    class VideoSelect(
        val video: VideoFile
    ) : AboutAction()

    class VideoToggleAction(
        val ownerId: UserId,
        val videoId: Long,
        val enabled: Boolean,
        val source: CarouselAnalyticParams
    ) : AboutAction()

    class AutoplayToggleAction(
        val video: VideoFile,
        val autoplayDelegate: AutoPlayDelegate,
        val enabled: Boolean
    ) : AboutAction()

    class SourceAction(
        val source: CarouselAnalyticParams
    ) : AboutAction()

    class FlagAction(
        val enabled: Boolean
    ) : AboutAction()

    /**
     * As a data class, its equality and hashCode compare the view reference. view is a var, so
     * that result can change after creation.
     */
    data class OpenEpisodes(var view: View) : AboutAction()

    /**
     * Each object subclass is a single instance, so handlers can match it with is or ==.
     */
    object PauseAction : AboutAction()

    object ResumeAction : AboutAction()

    object SkipAction : AboutAction()

    object EmptyAction : AboutAction()

    object Dismiss : AboutAction()

    object ReportAction : AboutAction()

    object SaveAction : AboutAction()

    /**
     * A when can match Subgroup or Nested as one branch, or any single leaf object.
     */
    sealed class Subgroup : AboutAction() {
        sealed class Nested : Subgroup() {
            object NestedTop : Nested()
            object NestedMiddle : Nested()
            object NestedBottom : Nested()
        }

        object TopSubgroup : Subgroup()
        object MiddleSubgroup : Subgroup()
        object BottomSubgroup : Subgroup()
    }
}
