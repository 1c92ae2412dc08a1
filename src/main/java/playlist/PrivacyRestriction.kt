/*
 * Links privacy state to StreamConfig: when streaming is not enabled, the feature is both disabled
 * and hidden.
 */
package playlist

import streaming.StreamConfig

internal class PrivacyRestriction constructor(
    private val settings: StreamConfig
) : PrivacyPolicy() {
    override fun isDisabledByPrivacy(): Boolean {
        return !settings.isEnabled()
    }

    override fun isHiddenByPrivacy(): Boolean {
        return !settings.isEnabled()
    }
}
