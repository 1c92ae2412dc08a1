package app.mivevo

import com.vk.toggle.FeatureToggles

/**
 * Holds the feature toggle the chat's message list follows; the list reads it again each time
 * the chat comes to the front.
 */
class MiveVoHolder private constructor() {
    private val featureCheck = FeatureCheck()

    fun getFeatureCheck(): FeatureCheck = featureCheck

    class FeatureCheck : FeatureToggles.ToggleKey {
        override val key: String = "im_mive_vo"

        fun isEnabled(): Boolean = FeatureToggles.isFeatureEnabled(this)
    }

    companion object {
        private val instance = MiveVoHolder()

        fun getInstance(): MiveVoHolder = instance
    }
}
