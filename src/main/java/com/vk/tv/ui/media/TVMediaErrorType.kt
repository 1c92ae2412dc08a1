/*
 * Describes why the TV media screen failed to show content, with drawable and string resources for
 * the logo, title and subtitle of the error panel. Being a Throwable, a value can also be thrown
 * or passed as a failure.
 */
package com.vk.tv.ui.media

import com.vk.tv.R
import com.vk.tv.entity.SectionType

sealed class TVMediaErrorType : Throwable() {
    abstract val logoRes: Int
    abstract val titleRes: Int
    abstract val subTitleRes: Int

    /**
     * The three resource ids stay 0 because nothing here assigns them; TVMediaFragment.showError
     * uses fixed resources for this case instead.
     */
    class Error(private val error: Throwable) : TVMediaErrorType() {
        override var logoRes: Int = 0
            private set
        override var titleRes: Int = 0
            private set
        override var subTitleRes: Int = 0
            private set
    }

    /**
     * TVMediaFragment.showError shows the resources of sectionType in place of these three values.
     */
    class CantLoadFirstBlock(val sectionType: SectionType) : TVMediaErrorType() {
        override val logoRes: Int = R.drawable.vk_icon_video_outline_24
        override val titleRes: Int = R.string.tv_media_error_cant_load_block_title
        override val subTitleRes: Int = R.string.tv_media_error_can_try_later_subtitle
    }

    class CantLoadTopBlocks : TVMediaErrorType() {
        override val logoRes: Int = R.drawable.vk_icon_video_outline_24
        override val titleRes: Int = R.string.tv_media_error_cant_load_block_title
        override val subTitleRes: Int = R.string.tv_media_error_can_try_later_subtitle
    }
}
