package com.vk.core.compose.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The left part of a banner, drawn before its texts.
 */
interface BannerLeft {

    @Composable
    fun Content(modifier: Modifier)

    interface LeftIcon : BannerLeft {
        companion object LeftIconCompanion
    }
}
