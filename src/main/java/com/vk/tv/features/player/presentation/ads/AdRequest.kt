/*
 * Configures an ad load for a TvAdDelegate. setupParams adds every instream ad parameter from the
 * delegate to the request builder, rewriting content-mark ids into a list of integers.
 * createEventsFactory gives the loader an AdEventListener bound to the same delegate. That
 * listener gathers AdItems into a set, passes them to each delegate listener as content marks when
 * show is called, and empties the set on dismiss.
 */
package com.vk.tv.features.player.presentation.ads

import adconfig.AdRequestBuilder
import adevents.AdEvents
import adevents.AdEventsFactory
import adevents.AdItem
import adloader.AdLoader
import android.content.Context
import one.video.ad.model.Advertisement

class AdRequest(
    advertisement: Advertisement,
    private val delegate: TvAdDelegate,
    context: Context
) : AdLoader(
    context,
    advertisement,
) {

    override fun setupParams(builder: AdRequestBuilder) = builder.run {
        // The base loader's parameters go into the builder before the delegate's own parameters
        // are added.
        super.setupParams(this)
        delegate.instreamAd.params.forEach { (param, value) ->
            // Content mark ids are normalized to a list of integers, e.g. "[+1.0,2]" -> "[1,2]"
            val adjustedValue: String = if (param.contains("vk_content_mark_ids")) value
                .removePrefix("[")
                .removeSuffix("]")
                .split(",")
                .mapNotNull {
                    // Entries that do not parse as numbers are dropped rather than failing, and
                    // fractions are truncated toward zero, so "2.9" becomes 2 and "abc"
                    // disappears.
                    it.removePrefix("+").toDoubleOrNull()?.toInt()
                }
                .joinToString(separator = ",", prefix = "[", postfix = "]")
            else value
            addParam(param, adjustedValue)
        }
    }

    override fun createEventsFactory() = AdEventsFactory {
        createListener(delegate)
    }

    class AdEventListener(private val delegate: TvAdDelegate) : AdEvents {
        /**
         * A set, so an item added twice is kept once.
         */
        private val collected = mutableSetOf<AdItem>()

        override fun show(context: Context) {
            // The collection is not cleared here, so a second show call delivers the same marks
            // again until dismiss runs.
            delegate.listeners.forEach { it.onContentMarks(collected.toList()) }
        }

        override fun onError(error: AdEvents.Error) {
            println(error)
        }

        override fun add(item: AdItem) {
            collected.add(item)
        }

        override fun dismiss() {
            collected.clear()
        }
    }

    companion object {
        fun createListener(delegate: TvAdDelegate): AdEvents = AdEventListener(delegate)
    }
}
