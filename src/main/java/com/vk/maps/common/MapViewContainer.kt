/*
 * An abstract FrameLayout that implements MapView by passing every lifecycle call, the state
 * saving and the map requests on to a wrapped mapView. A subclass must assign mapView before any
 * of these calls, because it is lateinit and reading it earlier throws. Subclasses supply onAttach
 * and onDetach.
 */
package com.vk.maps.common

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout

import mapcallback.OnMapReadyCallback

import mapoptions.MapOptions

import mapview.MapView

abstract class MapViewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MapView {

    lateinit var options: MapOptions
    lateinit var mapView: MapView

    /**
     * Позволяет отключить фикс на перехват клика MapView
     */
    var isMapClickInterceptFixEnabled = false

    override fun callOnCreate(savedInstanceState: Bundle?) {
        mapView.callOnCreate(savedInstanceState)
    }

    override fun callOnStart() {
        mapView.callOnStart()
    }

    override fun callOnResume() {
        mapView.callOnResume()
    }

    override fun callOnPause() {
        mapView.callOnPause()
    }

    override fun callOnStop() {
        mapView.callOnStop()
    }

    override fun callOnDestroy() {
        mapView.callOnDestroy()
    }

    override fun onSaveMapInstanceState(outState: Bundle?) {
        mapView.onSaveMapInstanceState(outState)
    }

    /**
     * The callback gets whatever the wrapped view delivers, and this container adds no readiness
     * handling of its own.
     */
    override fun getMapAsync(callback: OnMapReadyCallback) {
        mapView.getMapAsync(callback)
    }

    abstract fun onAttach()
    abstract fun onDetach()

    /**
     * This method is open, so an override that skips super leaves options unset, and reading
     * options later then throws.
     */
    open fun init(mapOptions: MapOptions) {
        options = mapOptions
    }
}
