/*
 * Items of the recommendations strip: a Loading marker object, or a Recommendation wrapping one
 * web app. Its lateinit fields must be set before title or appTitle is read, otherwise Kotlin
 * throws UninitializedPropertyAccessException.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import com.vk.superapp.api.dto.app.WebApiApplication

internal sealed class MenuRecommendationItem {
    object Loading : MenuRecommendationItem()
    class Recommendation : MenuRecommendationItem() {
        /**
         * Reading title evaluates this Lazy on first access. Later reads reuse the cached value.
         */
        lateinit var titleLazy: Lazy<String>
        lateinit var webApp: WebApiApplication

        val title: String
            get() = titleLazy.value

        val appTitle: String
            get() = webApp.title

        /**
         * Equality and hashCode use webApp only, so two recommendations for the same app are equal
         * even with different titles.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Recommendation) return false
            if (webApp != other.webApp) return false

            return true
        }

        override fun hashCode(): Int {
            return webApp.hashCode()
        }

        override fun toString(): String {
            return "Recommendation(webApp=$webApp)"
        }
    }
}
