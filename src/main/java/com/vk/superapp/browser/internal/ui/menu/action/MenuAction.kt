package com.vk.superapp.browser.internal.ui.menu.action

import com.vk.core.util.Screen
import com.vk.superapp.api.dto.app.WebApiApplication

sealed class MenuAction {

    object LoadingAction : MenuAction()

    data class RecommendationAction(val webApp: WebApiApplication) : MenuAction() {
        /**
         * The icon URL for a 56dp width is chosen on first read and then cached for this item.
         */
        private val subtitleLazy = lazy {
            webApp.getIconUrl(Screen.dp(56)).orEmpty()
        }

        val subtitle: String
            get() = subtitleLazy.value

        val title: String
            get() = webApp.title

        override fun toString() = "Recommendation(webApp=$webApp)"
    }
}
