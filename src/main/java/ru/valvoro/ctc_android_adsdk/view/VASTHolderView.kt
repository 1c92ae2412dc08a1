/*
 * Hosts a sequence of ad creatives and exposes them as one AdPlayer. prepare builds AdUseCases
 * from the supplied data, forwards its actions to the listeners in adSettings, and starts loading.
 * play then picks one entry, attaches its view and starts it. It mirrors that view's state into
 * this view's state flow and suspends until the collector is cancelled. prepare must run before
 * play or any getter, because those read the lateinit adUseCases.
 */
package ru.valvoro.ctc_android_adsdk.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import player.PlayerState
import ru.valvoro.ctc_android_adsdk.adSettings.AdData
import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings
import ru.valvoro.ctc_android_adsdk.mraid.MraidView
import ru.valvoro.ctc_android_adsdk.useCases.AdAction
import ru.valvoro.ctc_android_adsdk.useCases.AdUseCases
import ru.valvoro.interfaces.AdPlayer
import ru.valvoro.interfaces.adstate.AdState
import ru.valvoro.interfaces.adstate.AdStateImpl
import ru.valvoro.interfaces.adstate.AdStateNone
import ru.valvoro.models.AdData2
import ru.valvoro.models.AdModel
import ru.valvoro.models.CreativeElement
import ru.valvoro.models.FileType
import tv.valvoro.ads.listeners.AdEvent
import tv.valvoro.ads.listeners.AdEvent3
import tv.valvoro.ads.utils.AdsUtils

class VASTHolderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    AdPlayer, CoroutineScope {

    /**
     * A supervisor job, so one failing child coroutine does not cancel the other children. It must
     * be initialised before scope, whose initialiser reads coroutineContext.
     */
    private val coroutineScopeJob = SupervisorJob()

    // scope in which the current ad view's state is collected
    private val scope = CoroutineScope(coroutineContext)

    /**
     * The collector for the current ad view's state. play joins it, and stopAd and release cancel
     * it. Each launchVideo that gets past playback start replaces it.
     */
    private var job: Job? = null

    var adSettings: AdData? = null
    /**
     * Set by an unchecked cast in prepare, which throws ClassCastException for any other type.
     */
    private lateinit var adData: AdData2

    /**
     * Reading this before prepare throws UninitializedPropertyAccessException. prepare also leaves
     * it unset when adSettings is not an AdData.
     */
    internal lateinit var adUseCases: AdUseCases

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + coroutineScopeJob

    init {
        // The holder fills its parent, and each child creative view is added inside it.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
    }

    override suspend fun play(
        adMsecLeft: Long,
        creativeNumber: Int
    ) {
        // An out-of-range index yields null. For example, index 3 with two entries launches
        // nothing and clears currentAdView.
        val currentAd = adUseCases.entries().getOrNull(creativeNumber)
        currentAdView = currentAd?.adView()
        // Caching starts before launchVideo attaches and plays the view.
        currentAdView?.beginCaching()
        currentAd?.also {
            launchVideo(it.ad(), it.adView(), adMsecLeft)
        }
        // A StateFlow collection never ends by itself, so this returns only after the job is
        // cancelled on ClosedState, by stopAd or by release.
        job?.join()
    }

    override suspend fun prepare(data: Any?, adSettings: AdSettings?) {
        this.adData = data as AdData2
        // When adSettings is not an AdData, only adData is stored and nothing is loaded.
        val adSettings = adSettings as? AdData ?: return
        this.adSettings = adSettings
        adUseCases = AdUseCases(adData, adSettings, context)
        //listen for all actions and bind them to a Ad Listener
        launch(Dispatchers.Default) {
            adUseCases.actions().collect { adAction ->
                when (adAction) {
                    is AdAction.Loaded -> adSettings.adListener()
                        ?.onEvent(AdEvent.Loaded(adAction.url()))
                    is AdAction.Progress -> {
                        adSettings.adListener()
                            ?.onEvent(
                                AdEvent.Progress(
                                    adAction.position(),
                                    adAction.duration()
                                )
                            )
                    }
                    is AdAction.Skip -> adSettings.adListener()
                        ?.onEvent(
                            AdEvent.Skip(
                                adAction.skipOffset()
                            )
                        )
                    is AdAction.Stop -> adSettings.adListener()
                        ?.onEvent(
                            AdEvent.Stop(
                                adAction.reason()
                            )
                        )
                    is AdAction.Pause -> Unit
                    is AdAction.Finish -> {
                        // Finish is the only action reported through adEventListener rather than
                        // adListener.
                        adSettings.adEventListener()
                            ?.onEvent(
                                AdEvent3.PlayEvent(this@VASTHolderView)
                            )
                    }
                }
            }
        }
        adUseCases.loadAll()
    }

    override suspend fun getVastURL(): String? {
        // Prefers the playing view's value and falls back to the first entry when there is no
        // current view or its value is null. The other getters below use the same rule.
        if (currentAdView != null) currentAdView?.getVastURL()?.also {
            return it
        }
        return adUseCases.entries().firstOrNull()?.adView()?.getVastURL()
    }

    /**
     * Null until play finds an entry, so getters use the first entry until then.
     */
    var currentAdView: AdPlayer? = null

    override suspend fun getIsAdPod(): Boolean? {
        if (currentAdView != null) currentAdView?.getIsAdPod()?.also {
            return it
        }
        return adUseCases.entries().firstOrNull()?.adView()?.getIsAdPod()
    }

    override suspend fun getCreativeMimetype(): String? {
        if (currentAdView != null) currentAdView?.getCreativeMimetype()?.also {
            return it
        }
        return adUseCases.entries().firstOrNull()?.adView()?.getCreativeMimetype()
    }

    override suspend fun getErid(): String? {
        if (currentAdView != null) currentAdView?.getErid()?.also {
            return it
        }
        return adUseCases.entries().firstOrNull()?.adView()?.getErid()
    }

    override suspend fun getCreativeURL(): String? {
        if (currentAdView != null) currentAdView?.getCreativeURL()?.also {
            return it
        }
        return adUseCases.entries().firstOrNull()?.adView()?.getCreativeURL()
    }

    override suspend fun getCreativeBannerId(): String? {
        if (currentAdView != null) currentAdView?.getCreativeBannerId()?.also {
            return it
        }
        return adUseCases.entries().firstOrNull()?.adView()?.getCreativeBannerId()
    }

    override suspend fun stopAd() {
        currentAdView?.stopAd()
        // Cancelling the collector is what lets a suspended play return.
        job?.cancel()
    }

    //we provide a flow of states and update
    private val stateFlow = MutableStateFlow<PlayerState>(PlayerState.Idle)
    /**
     * A read-only view of stateFlow, fed by the collector in launchVideo.
     */
    override var state: StateFlow<PlayerState> = stateFlow.asStateFlow()

    override suspend fun getAllViews(): List<AdPlayer> =
        adUseCases.entries().map {
            it.adView()
        }

    /**
     * 0 when neither the current view nor the first entry reports a duration.
     */
    override suspend fun getAdDuration(): Int =
        currentAdView?.getAdDuration() ?: adUseCases.entries().firstOrNull()?.adView()?.getAdDuration()
        ?: 0

    override suspend fun getAdRemainingTime(): Int =
        currentAdView?.getAdRemainingTime() ?: adUseCases.entries().firstOrNull()?.adView()?.getAdRemainingTime()
        ?: 0

    /**
     * Not suspending, so controller release is launched on Main. The state collector is cancelled
     * first.
     */
    override fun release() {
        job?.cancel()
        launch(Dispatchers.Main) {
            adUseCases.entries().forEach { entry ->
                entry.controller().release()
            }
        }
    }

    /**
     * Does nothing here; each creative view is cached in play instead.
     */
    override fun beginCaching() = Unit

    /**
     * The async starts on first access and runs in this view's scope. Each loaded page maps to
     * AdStateNone when it has no rendition or no file whose type is supported and listed in
     * adSettings. A null adSettings makes the contains check false, so that page is AdStateNone
     * too.
     */
    internal val vastMetas: Deferred<List<AdState>> by lazy {
        async {
            adUseCases.pages.await().map { ad ->
                val rendition =
                    ad?.renditions()?.firstOrNull() ?: return@map AdStateNone

                rendition.files().firstOrNull {
                    it.type() != FileType.NOT_SUPPORTED &&
                            adSettings?.supportedTypes()?.contains(it.type()) == true
                } ?: return@map AdStateNone

                val skipElement = ad.elements().filterIsInstance<CreativeElement.Skip>().firstOrNull()
                // Skipping is allowed only if the first Skip element permits it; with no Skip
                // element it is false.
                return@map AdStateImpl(skipElement?.allowSkip() ?: false)
            }
        }
    }

    suspend fun getMeta(): AdState {
        return metaPromise.await()
    }

    /**
     * The first page that yielded a real state. An empty list or all-AdStateNone gives
     * AdStateNone.
     */
    private val metaPromise: Deferred<AdState> by lazy {
        async {
            vastMetas.await().firstOrNull { it !is AdStateNone } ?: AdStateNone
        }
    }

    private suspend fun launchVideo(ad: AdModel.Ad2?, adView: AdPlayer, adMsecLeft: Long) {
        // Resets the mirrored state before the new creative takes over.
        stateFlow.value = PlayerState.Idle
        withContext(Dispatchers.Main) {
            try {
                // Only these three view types are attached to the holder. Any other AdPlayer is
                // played without being added.
                when (adView) {
                    is VASTVideoView -> {
                        removeAllViews()
                        addView(adView)
                    }
                    is MraidView -> {
                        removeAllViews()
                        addView(adView)
                    }
                    is VPaidView -> {
                        removeAllViews()
                        addView(adView)
                    }
                }
                AdsUtils.onAdStart()
                adSettings?.adListener()
                    ?.onEvent(AdEvent.Start(adUseCases.trackingInfo(ad, adSettings?.trackingParams())))
                adView.play(adMsecLeft)
            }catch (ex: Exception) {
                ex.printStackTrace()
                return@withContext
            }
            try {
                // Dispatchers.Main dispatches rather than running inline, so job is assigned
                // before the collector's body runs. The cancel inside it therefore targets this
                // collector.
                job = scope.launch {
                    adView.state.collect {
                        when (it) {
                            is PlayerState.ClosedState -> {
                                adSettings?.adListener()
                                    ?.onEvent(AdEvent.Close(adUseCases.trackingInfo(ad, adSettings?.trackingParams())))
                                job?.cancel()
                                // Cancellation is cooperative, and nothing suspends between the
                                // cancel and this line, so ClosedState is still published.
                                stateFlow.value = PlayerState.ClosedState
                            }
                            is PlayerState.Error -> {
                                // Errors are mirrored and reported, but collection keeps running.
                                stateFlow.value = PlayerState.Error(it.code(), it.message())
                                adSettings?.adEventListener()?.onEvent(AdEvent3.Error(
                                    it.code(), it.message()
                                ))
                            }
                            is PlayerState.Idle -> {
                                stateFlow.value = PlayerState.Idle
                            }
                            is PlayerState.Buffering -> {
                                stateFlow.value = PlayerState.Buffering(it.progress())
                            }
                        }
                    }
                }
            }catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
