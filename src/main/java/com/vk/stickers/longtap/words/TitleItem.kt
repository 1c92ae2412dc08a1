package com.vk.stickers.longtap.words

import androidx.annotation.StringRes

/**
 * A section title of the words list; titleRes is a string resource id.
 */
data class TitleItem(
    @StringRes val titleRes: Int
) : BaseItem()
