package adloader

import adbanner.AdBanner
import adbanner.AdLayoutListener
import adconfig.AdRequestBuilder
import adevents.AdEvents
import adevents.AdEventsFactory
import adevents.AdItem
import android.content.Context
import one.video.ad.model.Advertisement

/**
 * Stand-in for the ad SDK's loader (an outside SDK that no registry serves): it builds the request
 * parameters (the slot and duration, then what subclasses add) and creates the banner that plays
 * through the given ad player. No request leaves the device.
 */
open class AdLoader(
    protected val context: Context,
    protected val advertisement: Advertisement,
) {
    open fun setupParams(builder: AdRequestBuilder) {
        builder.addParam("slot_id", advertisement.slotId.toString())
        builder.addParam("duration", advertisement.duration.toString())
    }

    open fun createEventsFactory(): AdEventsFactory = AdEventsFactory { NoEvents }

    fun createBanner(player: AdLayoutListener, listener: AdBanner.Listener?): AdBanner {
        val builder = AdRequestBuilder()
        setupParams(builder)
        return AdBanner(builder.build(), createEventsFactory().create(), player, listener)
    }

    private object NoEvents : AdEvents {
        override fun show(context: Context) = Unit
        override fun onError(error: AdEvents.Error) = Unit
        override fun add(item: AdItem) = Unit
        override fun dismiss() = Unit
    }
}
