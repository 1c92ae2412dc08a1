/*
 * A map view that also serves as a BundleListener: saveState hands the bundle to the base class's
 * handleBundle, and setListener makes an async request whose ready callback wraps the
 * DebugSettings in AnalyticsFlagSetter before passing them on.
 */
package com.vk.maps

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import app.callbacks2.BundleListener
import maplistener.Listener
import mapview.AsyncCallback
import mapview.DebugSettings
import mapview.MapViewBase
import app.settings.AnalyticsFlagSetter

open class VKMapView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : MapViewBase(context, attrs), BundleListener {

    override fun saveState(bundle: Bundle) = super.handleBundle(bundle)
    override fun setListener(listener: Listener) = requestAsync(MapCallbackBridge(listener))

    class MapCallbackBridge(private val listener: Listener) : AsyncCallback {
        override fun onReady(settings: DebugSettings) = listener.accept(AnalyticsFlagSetter(settings))
    }

    companion object
}
