/*
 * Only namespaces the AwayParams.Type enum of six values.
 */
package com.vk.core.ui.tracking

class UiTracker {

    class AwayParams {
        enum class Type {
            EXTERNAL_APP, EXTERNAL_LINK, VKAPP, VKME, NOTIFICATIONS_SETTINGS, VOICE_SEARCH
        }
    }
}
