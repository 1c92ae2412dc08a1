/*
 * Limits group header sizes to four singleton objects, so a when over GroupHeaderSize can be
 * exhaustive; each toString returns a short name, such as "Small" or "ExtraLarge".
 */
package com.vk.core.compose.group.header

import androidx.compose.runtime.Stable

public sealed interface GroupHeaderSize {
    @Stable
    public data object GroupHeaderSizeSmall : GroupHeaderSize {
        override fun toString(): String = "Small"
    }

    @Stable
    public data object GroupHeaderSizeMedium : GroupHeaderSize {
        override fun toString(): String = "Medium"
    }

    @Stable
    public data object GroupHeaderSizeLarge : GroupHeaderSize {
        override fun toString(): String = "Large"
    }

    @Stable
    public data object GroupHeaderSizeExtraLarge : GroupHeaderSize {
        override fun toString(): String = "ExtraLarge"
    }
}
