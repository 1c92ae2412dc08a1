/*
 * Defines four parcelable button kinds that travel as media items, all exposing a title plus an
 * optional track code, section id and icon through the sealed base. Two of them also implement
 * TvContent, so they must supply an id, owner and image, which their companion create functions
 * fill with fixed values. The other two carry only the button fields and are built directly.
 */
package com.vk.tv.features.catalog.horizontal.presentation.model.media

import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.TvImageFactory
import com.vk.tv.domain.model.TvMembers
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.profile.TvGroup
import kotlinx.parcelize.Parcelize

/**
 * Subclasses pass their own constructor values up here, so the btn properties always mirror them
 * and are how outside code reads fields that subclasses keep private.
 */
sealed class TvMediaButtons(
    val btnTitle: String,
    val btnTrackCode: String?,
    val btnSectionId: String?,
    val btnIcon: String?,
) : TvMedia {

    @Parcelize
    data class TvContentInfoButton(
        private val trackCode: String?,
        private val sectionId: String?,
        private val icon: String?,
        override val id: Int,
        override val title: String,
        override val owner: TvProfile,
        override val image: TvImage,
    ) : TvMediaButtons(title, trackCode, sectionId, icon), TvContent {

        companion object {
            // Button without real content: placeholder id, empty owner group and empty image
            fun create(title: String, trackCode: String, sectionId: String, icon: String): TvContentInfoButton {
                val group = TvGroup(-1000001L, "", true, 0L, TvImageFactory.of(TvUrl("")))
                val image = TvImageFactory.of(TvUrl(""))
                // Arguments follow the constructor order: the three button fields first, then id,
                // title, owner and image.
                return TvContentInfoButton(trackCode, sectionId, icon, -1000001, title, group, image)
            }
        }
    }

    @Parcelize
    data class TvContentRecommendationsButton(
        private val trackCode: String?,
        private val sectionId: String?,
        private val icon: String?,
        override val id: Int,
        override val title: String,
        override val owner: TvProfile,
        override val image: TvImage,
    ) : TvMediaButtons(title, trackCode, sectionId, icon), TvContent {

        companion object {
            // Button without real content: placeholder id, empty owner group and empty image
            fun create(title: String, trackCode: String, sectionId: String, icon: String): TvContentRecommendationsButton {
                val group = TvGroup(-1000001L, "", true, 0L, TvImageFactory.of(TvUrl("")))
                val image = TvImageFactory.of(TvUrl(""))
                return TvContentRecommendationsButton(trackCode, sectionId, icon, -1000001, title, group, image)
            }
        }
    }

    /**
     * Implements only TvMedia, unlike the content buttons, so it needs no id, owner or image.
     */
    @Parcelize
    data class TvMediaInfoButton(
        private val title: String,
        private val trackCode: String?,
        private val sectionId: String?,
        private val icon: String?,
    ) : TvMediaButtons(title, trackCode, sectionId, icon), TvMedia

    /**
     * Has the same fields as TvMediaInfoButton; only the class tells them apart.
     */
    @Parcelize
    data class TvMediaRecommendationsButton(
        private val title: String,
        private val trackCode: String?,
        private val sectionId: String?,
        private val icon: String?,
    ) : TvMediaButtons(title, trackCode, sectionId, icon), TvMedia
}
