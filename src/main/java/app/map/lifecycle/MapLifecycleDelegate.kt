package app.map.lifecycle

import android.os.Bundle
import com.google.android.gms.maps.OnMapReadyCallback

/**
 * Forwards host lifecycle callbacks to a map and requests the map asynchronously.
 */
interface MapLifecycleDelegate {
    /**
     * Bundle may be null.
     */
    fun callOnCreate(bundle: Bundle?)
    fun callOnDestroy()
    fun callOnStart()
    fun callOnResume()
    fun callOnPause()
    fun callOnStop()
    fun onSaveMapInstanceState(bundle: Bundle?)
    /**
     * The map is delivered later through the callback, not returned.
     */
    fun getMapAsync(callback: OnMapReadyCallback)
}
