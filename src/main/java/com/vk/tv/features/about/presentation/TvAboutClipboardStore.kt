package com.vk.tv.features.about.presentation

import android.content.ClipboardManager

/**
 * The system clipboard of the about screen and the label its texts go under.
 */
class TvAboutClipboardStore(
    private val clipboardManager: ClipboardManager?,
    private val label: String,
)
