/*
 * Wraps the Cast framework and a bridge object in a singleton: enabled and active are plain flags
 * set from outside, and the readiness checks read them. Session lookups go through the bridge with
 * the application context, and getSessionName first asks a fresh CastChecker, which calls back
 * into this object's flags and connection state.
 */
package app.cast

import android.content.Context
import androidx.mediarouter.app.MediaRouteButton
import castbridge.CastBridge
import castlistener.CastSessionListener
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.CastSession
import com.vk.core.util.AppContextHolder
import com.google.android.gms.cast.framework.CastButtonFactory
import util.schedule.TaskScheduler

object CastManager {

    @JvmField
    var enabled: Boolean = false

    @JvmField
    var active: Boolean = false

    /**
     * Gates isConnected: while this returns false, no session is consulted.
     */
    fun isSupported(): Boolean = false

    fun attachRouteButton(context: Context, button: MediaRouteButton) {
        CastButtonFactory.setUpMediaRouteButton(context, button)
    }

    fun addListener(l: CastStateListener) {
        CastBridge.addListener(l)
    }

    fun removeListener(l: CastStateListener) {
        CastBridge.removeListener(l)
    }

    fun removeListener(l: CastSessionListener) {
        CastBridge.removeListener(l)
    }

    fun getCastSession(): CastSession? {
        return CastBridge.getSession(AppContextHolder.context)
    }

    fun getSessionName(): String? {
        val checker = CastChecker()
        // Null when casting is not enabled, active and connected, or when no session or device is
        // present.
        if (!checker.isCastEnabled()) return null
        return getCastSession()?.castDevice?.friendlyName
    }

    fun isEnabled(): Boolean = enabled

    fun isConnected(): Boolean {
        if (!isSupported()) return false
        // A session that is still connecting counts as connected.
        return getCastSession()?.isConnecting() == true || getCastSession()?.isConnected() == true
    }

    fun isAvailable(): Boolean {
        val context = AppContextHolder.context
        return isAvailableFor(context)
    }
    
    fun isAvailableFor(context: Context): Boolean {
        return CastBridge.isAvailable(context)
    }

    fun isActive(): Boolean = active

    fun attachRouteButtonSafely(context: Context, button: MediaRouteButton) {
        // Only an IllegalArgumentException thrown by the scheduling call is swallowed; other
        // exceptions propagate.
        try {
            TaskScheduler.post({
                attachRouteButton(context, button)
            })
        } catch (e: IllegalArgumentException) {
            // a rejected scheduling request is ignored
        }
    }
    
    fun setActive(value: Boolean) {
        active = value
    }
}
