package castbridge

import android.content.Context
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import castlistener.CastSessionListener
import com.vk.core.util.AppContextHolder

/**
 * The app's way to the cast framework's shared CastContext. Where Google Play services are missing,
 * the context can't be had: listeners are then not added and there is no session.
 */
object CastBridge {

    private fun castContext(context: Context): CastContext? =
        if (isAvailable(context)) runCatching { CastContext.getSharedInstance(context) }.getOrNull() else null

    fun isAvailable(context: Context): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    fun addListener(listener: CastStateListener) {
        castContext(AppContextHolder.context)?.addCastStateListener(listener)
    }

    fun removeListener(listener: CastStateListener) {
        castContext(AppContextHolder.context)?.removeCastStateListener(listener)
    }

    fun removeListener(listener: CastSessionListener) {
        castContext(AppContextHolder.context)?.sessionManager?.removeSessionManagerListener(listener, CastSession::class.java)
    }

    fun getSession(context: Context): CastSession? = castContext(context)?.sessionManager?.currentCastSession
}
