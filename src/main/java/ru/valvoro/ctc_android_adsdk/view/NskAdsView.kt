/*
 * Hosts an ad view produced by an NskAds instance inside a RelativeLayout and exposes it through
 * the AdPlayer interface. prepare unpacks the content provider's data, initializes it, installs
 * listeners on the NskAds instance, adds the view it builds, and reports a Prepared event from a
 * background coroutine. play suspends until the prepared flag turns true. Window visibility
 * changes pause and resume the instance, and release detaches its views and drops it. The creative
 * getters read currentMonitoringParams and fall back to empty strings.
 */
package ru.valvoro.ctc_android_adsdk.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import nsk.ads.sdk.NskAds
import nsk.ads.sdk.interfaces.NskAdsExtendedListener
import nsk.ads.sdk.interfaces.NskMonitoringListener
import nsk.ads.sdk.library.configurator.data.MonitoringParams

import nsksettings.NskAdSettings

import playerstate.PlayerState2

import ru.valvoro.ctc_android_adsdk.R
import ru.valvoro.ctc_android_adsdk.adSettings.AdData
import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings
import ru.valvoro.ctc_android_adsdk.adSettings.FunctionAdSettings
import ru.valvoro.ctc_android_adsdk.adcontentproviders.NskAdsContentProvider
import ru.valvoro.interfaces.AdPlayer
import ru.valvoro.interfaces.adstate.AdState

import tracking.TrackingInfo

import tv.valvoro.ads.listeners.AdEvent
import tv.valvoro.ads.utils.AdsUtils

class NskAdsView@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    RelativeLayout(context, attrs, defStyleAttr), AdPlayer, CoroutineScope{
    //region PRIVATE_FIELDS
    private var nskAds: NskAds? = null
    private var adSettings: FunctionAdSettings? = null
    private var nskAdSettings: NskAdSettings? = null
    init {
        // Inflating with attachToRoot true makes this view the parent of the layout's contents.
        LayoutInflater.from(context).inflate(R.layout.nsk_ads_view, this, true)
        isFocusable = false
    }
    /**
     * With a SupervisorJob, one failed coroutine launched from this view does not cancel its
     * siblings.
     */
    private val scopeJob = SupervisorJob()
    private val scopeContext = (Dispatchers.Main + scopeJob)
    /**
     * Starts as Initial; callers only see it read-only through getState.
     */
    private val _state = MutableStateFlow<PlayerState2>(PlayerState2.Initial)
    private val publicStateFlow = _state.asStateFlow()
    /**
     * Gate for play, which suspends with first { it } until this becomes true.
     */
    private val prepared = MutableStateFlow(false)
    /**
     * Source of the creative getters; while it is null they return empty strings.
     */
    private var currentMonitoringParams: MonitoringParams? = null
    private var pauseRollPrepared: Boolean = false
    /**
     * Set on any non-visible state so that onResume is sent only after an earlier onPause, never
     * on the first VISIBLE.
     */
    private var paused = false
    //endregion
    //region PRIVATE_FUNCTIONS
    private fun createAdData(params: MonitoringParams? = null): TrackingInfo {
        return TrackingInfo(
            creativeBannerId = params?.adCreativeBannerId,
            vastURL = params?.vastUrl,
            creativeSrcURL = params?.creativeSrcUrl,
            creativeSrcType = params?.creativeSrcType,
            nielsenData = AdsUtils.getNielsenData(),
            clickEventId = null,
            CCID = AdsUtils.getCcid()
        )
    }
    //endregion
    //region PUBLIC_FUNCTIONS
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Both INVISIBLE and GONE go to the else branch and pause the instance.
        if (visibility == View.VISIBLE) {
            if (paused) {
                nskAds?.onResume()
                paused = false
            }
        } else {
            paused = true
            nskAds?.onPause()
        }
    }
    //endregion
    //region OVERRIDDEN_FUNCTIONS
    override suspend fun hitUrl(
        uri: Uri,
        adData: AdData,
        callback: (Boolean, String, Int, Throwable) -> Unit
    ) {
        // Uses the interface's default behaviour unchanged.
        super.hitUrl(uri, adData, callback)
    }

    override fun beginCaching() {
    }
    override fun getState(): StateFlow<PlayerState2> {
        return publicStateFlow
    }
    override suspend fun play(adMsecLeft: Long, creativeNumber: Int) {
        if (prepared.value) {
            withContext(Dispatchers.Main) {
                try {
                    // nskAdSettings is never assigned, so this fails and the error is only logged
                    nskAdSettings!!
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return
        }
        // Wait until the ad is prepared, then play again
        prepared.first { it }
        // Only adMsecLeft is passed on this second call.
        play(adMsecLeft)
    }
    override suspend fun prepare(data: Any, settings: AdSettings) {
        // Throws ClassCastException if the provider's data or the settings have another type.
        data as NskAdsContentProvider.Data
        this.adSettings = settings as FunctionAdSettings
        // initialize runs before getNskAds so the instance is fetched only after the data has been
        // set up.
        data.initialize()
        nskAds = data.getNskAds()
        // Listeners are installed before the ad view is built, so callbacks raised during
        // initializationsAdsLogic can reach them.
        nskAds?.nskAdsExtendedListener = object : NskAdsExtendedListener {
            override fun onPauseRollPrepared() {
                super.onPauseRollPrepared()
                pauseRollPrepared = true
            }
        }
        nskAds?.nskMonitoringListener = object : NskMonitoringListener {
            override fun handleNoVast(vastUrl: String?) {
                super.handleNoVast(vastUrl)
            }
        }
        addView(nskAds?.initializationsAdsLogic(context))
        // Runs in this view's scope on IO; if AdsUtils.update throws, the error is printed and no
        // Prepared event is sent.
        launch(Dispatchers.IO) {
            try {
                AdsUtils.update()
                settings.eventListener?.onEvent(AdEvent.Prepared(createAdData()))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // nskAdSettings is never assigned, so this fails whenever nskAds is set
        if (nskAds != null) {
            nskAdSettings!!
        }
    }
    override suspend fun getErid(): String = ""
    override suspend fun getCreativeURL(): String = currentMonitoringParams?.creativeSrcUrl ?: ""
    /**
     * Both timing getters always return -1.
     */
    override suspend fun getAdDuration(): Int = -1
    override suspend fun getAdRemainingTime(): Int = -1
    override suspend fun getCreativeMimetype(): String = currentMonitoringParams?.creativeSrcType ?: ""
    override suspend fun getCreativeBannerId(): String = currentMonitoringParams?.adCreativeBannerId ?: ""
    override suspend fun getVastURL(): String = currentMonitoringParams?.vastUrl ?: ""
    override suspend fun getIsAdPod(): Boolean? = null
    /**
     * Stopping goes through the same path as release.
     */
    override suspend fun stopAd() {
        release()
    }
    override suspend fun getAllViews(): List<AdPlayer> = listOf(this)
    /**
     * nskAds is cleared last, so later visibility changes hit the null-safe calls and do nothing.
     */
    override fun release() {
        removeAllViews()
        nskAds?.forceRelease()
        nskAds = null
    }
    /**
     * Returns a new Meta instance on each call.
     */
    override suspend fun getMeta(): AdState {
        return NskAdsContentProvider.Meta()
    }
    //endregion
    //region OVERRIDDEN_FIELDS
    override val coroutineContext: CoroutineContext
        get() = scopeContext
    //endregion
}
