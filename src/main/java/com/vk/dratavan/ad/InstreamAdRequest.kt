/*
 * Extends the base ad request with instream parameters. After the base class fills its own params,
 * every entry of the ad's params is copied. preview=1 is added for accounts in preview mode, and
 * exp_id is added when an experiment value exists.
 */
package com.vk.dratavan.ad

import adlistener.AdRequestListener
import adloader.AdLoader
import adrequest.BaseAdRequest
import app.ads.AdCloseable
import adsdk.AdParamsBuilder
import android.content.Context
import com.vk.bridges.AccountBridge
import com.vk.dto.common.InstreamAd
import one.video.ad.model.Advertisement

class InstreamAdRequest(
    context: Context,
    mediaAd: Advertisement,
    private val instreamAd: InstreamAd,
    private val experiment: AdCloseable?,
    listener: AdRequestListener
) : BaseAdRequest(
    context,
    mediaAd
) {


    override fun createLoader(): AdLoader {
        throw NullPointerException()
    }

    override fun fillParams(builder: AdParamsBuilder) {
        super.fillParams(builder)
        instreamAd.params.forEach { (key, value) ->
            builder.putParam(key, value)
        }
        if (AccountBridge.get().account.userIsInPreviewMode) {
            builder.putParam("preview", "1")
        }
        // exp_id comes from untilCloseAble after toInt, so nothing is added when either the
        // experiment or that value is null.
        experiment?.untilCloseAble?.toInt()?.let { expId ->
            builder.putParam("exp_id", expId.toString())
        }
    }

    companion object
}
