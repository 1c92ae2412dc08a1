/*
 * Reports casting as enabled only when the manager is enabled, active and connected.
 */
package app.cast

class CastChecker {

    fun isCastEnabled(): Boolean {
        if (!isCastReady()) return false
        return CastManager.isConnected()
    }

    fun isCastReady(): Boolean {
        return CastManager.isEnabled() && CastManager.isActive()
    }
}
