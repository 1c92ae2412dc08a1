/*
 * Waits delaySeconds, then shows the text as a notice and reports the ad offer as shown.
 */
package com.vk.tv.features.player.presentation

import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

class AdsFreeTrapSuspendLambda(
    private val delaySeconds: Long,
    private val feature: TvPlayerFeature,
    private val text: String
) {
    suspend operator fun invoke() {
        delay(TimeUnit.SECONDS.toMillis(delaySeconds))
        // Checked after the delay, so a stop during the wait suppresses both the notice and the
        // report.
        if (feature.isStopped.get()) {
            return
        }
        feature.updateState(
            TvPlayerPatch.Notice.Show(NoticeContent.Text(text))
        )
        feature.onAdOfferShow()
    }
}
