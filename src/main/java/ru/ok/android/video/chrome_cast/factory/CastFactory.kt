/*
 * Creates cast objects only after the Play services check at the bottom passes. getCastContext and
 * getCastManager return null when that check fails or when construction throws, so callers must
 * handle null. getCastManager builds a new ChromeCastManager on every call, while getCastManager2
 * keeps a single ChromeCastManager2 in this object. The listener methods pass registrations
 * unchanged to SessionCallbackHolder.
 */
package ru.ok.android.video.chrome_cast.factory

import android.content.Context
import com.google.android.gms.cast.framework.CastContext
import ru.ok.android.video.chrome_cast.data.CastMediaItem
import ru.ok.android.video.chrome_cast.manager.CastManager
import ru.ok.android.video.chrome_cast.manager.CastManager2
import ru.ok.android.video.chrome_cast.manager.ChromeCastManager
import ru.ok.android.video.chrome_cast.manager.ChromeCastManager2
import ru.ok.android.video.chrome_cast.manager.callback.CastActionCallback
import ru.ok.android.video.chrome_cast.manager.callback.CastCallback
import ru.ok.android.video.chrome_cast.manager.callback.CastConnectingListener
import ru.ok.android.video.chrome_cast.manager.callback.CastToggleListener
import ru.ok.android.video.chrome_cast.manager.callback.MediaRouteCallback
import ru.ok.android.video.chrome_cast.session.SessionCallbackHolder

object CastFactory {

    private var castManager2: CastManager2? = null

    /**
     * Returns null in two cases: Play services are unavailable, or getSharedInstance throws; any
     * exception is swallowed rather than passed on.
     */
    fun getCastContext(context: Context): CastContext? =
        if (isGooglePlayServicesAvailable(context)) {
            try {
                CastContext.getSharedInstance(context)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }

    /**
     * JvmOverloads generates Java overloads for the trailing defaulted parameters, so Java callers
     * can pass only a context, or a context and the first few arguments, with the rest left null.
     */
    @JvmOverloads
    fun getCastManager(
        context: Context,
        castMediaItem: CastMediaItem? = null,
        querySelectedQualityTextCallback: (() -> Long)? = null,
        castCallback: CastCallback? = null,
        mediaRouteCallback: MediaRouteCallback? = null
    ): CastManager? =
        if (isGooglePlayServicesAvailable(context)) {
            // Each call builds a fresh manager, so two calls give two independent instances.
            try {
                ChromeCastManager(
                    context,
                    castMediaItem,
                    querySelectedQualityTextCallback,
                    castCallback,
                    mediaRouteCallback
                )
            } catch (e: Exception) {
                null
            }
        } else
            null

    /**
     * The first call stores the manager built from that call's context, and later calls return the
     * same instance whatever context they pass. Construction is not wrapped in try here, so an
     * exception from the constructor reaches the caller.
     */
    fun getCastManager2(context: Context): CastManager2? =
        if (isGooglePlayServicesAvailable(context)) {
            (castManager2 ?: ChromeCastManager2(context)).also {
                castManager2 = it
            }
        } else
            null

    fun addCastActionCallback(castActionCallback: CastActionCallback) {
        SessionCallbackHolder.addCastActionCallback(castActionCallback)
    }

    fun removeCastActionCallback(castActionCallback: CastActionCallback) {
        SessionCallbackHolder.removeCastActionCallback(castActionCallback)
    }

    fun addCastConnectingListener(castConnectingListener: CastConnectingListener) {
        SessionCallbackHolder.addConnectingListener(castConnectingListener)
    }

    fun addCastToggleListener(castToggleListener: CastToggleListener) {
        SessionCallbackHolder.addCastToggleListener(castToggleListener)
    }

    fun removeCastToggleListener(castToggleListener: CastToggleListener) {
        SessionCallbackHolder.removeCastToggleListener(castToggleListener)
    }

    fun addMediaRouteCallback(mediaRouteCallback: MediaRouteCallback) {
        SessionCallbackHolder.addMediaRouteCallback(mediaRouteCallback)
    }

    // A result code of 0 means Google Play services are available
    fun isGooglePlayServicesAvailable(context: Context): Boolean =
        aa.b_2.q().i(context.applicationContext) == 0
}
