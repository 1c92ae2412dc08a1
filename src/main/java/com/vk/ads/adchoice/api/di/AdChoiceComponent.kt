package com.vk.ads.adchoice.api.di

import adplayer.AdPlayerConfig
import adplayer.AdSdkPlayer
import android.app.Activity
import android.content.Context
import com.vk.di.component.DiUnscopedComponent
import one.video.ad.model.Advertisement

/**
 * The ad choice feature: the players of in-stream ads and the "why this ad" screen.
 */
interface AdChoiceComponent : DiUnscopedComponent {
    fun adsProvider(): AdsProvider

    interface AdsProvider {
        /** mediaSource is null when the player reads the ad through the video cache. */
        fun createAdPlayer(context: Context, mediaSource: Advertisement?, config: AdPlayerConfig): AdSdkPlayer

        fun onAdChoiceClick(activity: Activity)
    }
}
