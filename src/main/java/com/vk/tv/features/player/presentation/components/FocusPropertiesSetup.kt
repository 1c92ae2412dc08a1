package com.vk.tv.features.player.presentation.components

object FocusPropertiesSetup {
    fun setupFocusProperties(fp: androidx.compose.ui.focus.FocusProperties) {
        fp.enter = FocusEnterLambda.resolveFocusRequester
        // The container never takes focus itself; only its children can.
        fp.canFocus = false
    }

    object FocusEnterLambda {
        val resolveFocusRequester: (androidx.compose.ui.focus.FocusDirection) -> androidx.compose.ui.focus.FocusRequester =
            ::resolveFocusRequester

        /**
         * Enter and Exit use the default focus search; any directional move into the group is
         * cancelled.
         */
        fun resolveFocusRequester(d: androidx.compose.ui.focus.FocusDirection): androidx.compose.ui.focus.FocusRequester =
            when (d) {
                androidx.compose.ui.focus.FocusDirection.Exit,
                androidx.compose.ui.focus.FocusDirection.Enter -> androidx.compose.ui.focus.FocusRequester.Default
                else -> androidx.compose.ui.focus.FocusRequester.Cancel
            }
    }
}
