package com.vk.tv.utils

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusRequester

/**
 * True while this requester is attached to a focus target, so requestFocus() will not throw.
 * An unattached requester throws IllegalStateException from each of its focus calls; the check runs
 * the one that moves no focus.
 */
@OptIn(ExperimentalComposeUiApi::class)
fun FocusRequester.canRequestFocus(): Boolean =
    try {
        saveFocusedChild()
        true
    } catch (e: IllegalStateException) {
        false
    }
