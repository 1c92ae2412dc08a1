/*
 * Shows Yandex instream inroll ads inside a FrameLayout and exposes them through the AdPlayer
 * interface. prepare() takes the next ad break from the content data's queue, attaches listeners,
 * wraps the layout's player view in a PlayerAdapter, reports tracking info on an IO thread, and
 * then prepares the inroll with that adapter. play() suspends until the prepared flag is true,
 * then plays the inroll into the instream ad view. Progress is published through a StateFlow that
 * play(), prepare() and stopAd() update. Most metadata getters return fixed empty values.
 */
package ru.valvoro.ctc_android_adsdk.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.media3.ui.PlayerView
import com.yandex.mobile.ads.instream.InstreamAdBreakEventListener
import com.yandex.mobile.ads.instream.inroll.Inroll
import com.yandex.mobile.ads.instream.player.ad.InstreamAdView
import com.yandex.mobile.ads.video.playback.VideoAdPlaybackListener
import com.yandex.mobile.ads.video.playback.model.VideoAd
import instreamplayer.PlayerAdapter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import ru.valvoro.ctc_android_adsdk.IdRes
import ru.valvoro.ctc_android_adsdk.LayoutIds
import ru.valvoro.ctc_android_adsdk.adSettings.AdData
import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings
import ru.valvoro.ctc_android_adsdk.adcontentproviders.YandexContentProvider.AdContentData
import ru.valvoro.interfaces.AdPlayer
import ru.valvoro.interfaces.adstate.AdState
import ru.valvoro.interfaces.adstate.AdStateImpl
import tv.valvoro.ads.listeners.AdEvent3
import tv.valvoro.ads.listeners.AdEvent.AdEventData
import tv.valvoro.ads.utils.AdsUtils
import adtracking.TrackingInfo
import playerstate.PlayerState

class YandexInstreamView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AdPlayer, CoroutineScope {

    /**
     * Starts as Idle. play() resets it to Idle, and prepare(), play() and stopAd() set it to
     * ClosedState.
     */
    private val mutableState = MutableStateFlow<PlayerState>(PlayerState.Idle)
    /**
     * Gate for play(). In the shown code prepare() sets it to true only when the queue yields no
     * inroll.
     */
    private val prepared = MutableStateFlow(false)
    /**
     * With a SupervisorJob, a failing child coroutine does not cancel the view's scope or its
     * other children.
     */
    private val job = SupervisorJob()
    private val dispatchContext = Dispatchers.Main + job
    private val stateFlow: StateFlow<PlayerState> = mutableState.asStateFlow()

    override val coroutineContext: CoroutineContext
        get() = dispatchContext

    override val state: StateFlow<PlayerState>
        get() = stateFlow

    private var inroll: Inroll? = null

    private var playerAdapter: PlayerAdapter? = null

    private var settings: AdData? = null

    init {
        // Inflates with attachToRoot true, so findViewById on this view later finds the player
        // view and the instream ad view.
        LayoutInflater.from(context).inflate(LayoutIds.yandexInstreamView, this, true)
        isFocusable = false
    }

    override suspend fun getVastURL(): String = ""
    /**
     * Runs on the main thread. It returns 0 when there is no adapter, no current ad, or no
     * duration for that ad.
     */
    override suspend fun getAdDuration(): Int = withContext(Dispatchers.Main) {
        playerAdapter?.currentAd()?.let { ad ->
            playerAdapter?.adDuration(ad)?.toInt()
        } ?: 0
    }

    override suspend fun getMeta(): AdState = AdStateImpl(false)

    /**
     * Without an ad, only the device ID and app bundle are filled in. With an ad, a pod count of 0
     * gives isLinear true, and a count of 3 gives isLinear false and isAdPod true. A count of
     * exactly 1 leaves both false.
     */
    private fun createAdData(currentAd: VideoAd? = null): TrackingInfo {
        return if (currentAd == null) {
            TrackingInfo(
                deviceId = AdsUtils.getDeviceId(),
                appBundle = AdsUtils.getAppPackageName()
            )
        } else {
            TrackingInfo(
                deviceId = AdsUtils.getDeviceId(),
                appBundle = AdsUtils.getAppPackageName(),
                adUnitId = currentAd.adInfo.adId,
                traceId = currentAd.info,
                creativeId = currentAd.mediaFile.url,
                creativeMimetype = currentAd.mediaFile.mediaType,
                creativeBannerId = currentAd.adInfo.bannerId,
                advertiserInfo = currentAd.adInfo.advertiserInfo,
                isLinear = currentAd.adPodInfo.adsCount == 0,
                isAdPod = (currentAd.adPodInfo.adsCount > 1)
            )
        }
    }

    override suspend fun getCreativeMimetype(): String = ""
    override suspend fun getIsAdPod(): Boolean? = null

    override suspend fun getCreativeBannerId(): String = ""
    override suspend fun getCreativeURL(): String = ""
    override suspend fun getAdRemainingTime(): Int = 0
    override suspend fun getErid(): String = ""

    override suspend fun hitUrl(uri: Uri, adData: AdData, onResult: (loaded: Boolean, mimeType: String?, responseCode: Int?, exception: Throwable?) -> Unit) {
        super.hitUrl(uri, adData, onResult)
    }

    override suspend fun getAllViews(): List<AdPlayer> = listOf(this)

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Forwards each key press to the settings' event listener before default handling. Nothing
        // is forwarded when settings is not AdData.
        settings?.eventListener()?.onEvent(AdEvent3.KeyPressed(keyCode, event))
        return super.onKeyDown(keyCode, event)
    }

    override suspend fun play(adMsecLeft: Long, creativeNumber: Int) {
        // Suspends on the flag, then calls play again without creativeNumber, so the second call
        // takes the ready path.
        if (!prepared.value) {
            // wait until prepare() has finished, then start over
            prepared.first { it }
            play(adMsecLeft)
            return
        }
        mutableState.value = PlayerState.Idle

        // The run branch fires only when inroll is null, in which case ClosedState is reported
        // immediately.
        inroll?.play(findViewById<InstreamAdView?>(IdRes.instreamAdView))
            ?: run {
                mutableState.value = PlayerState.ClosedState
            }
    }

    override suspend fun prepare(data: Any?, adSettings: AdSettings) {
        settings = adSettings as? AdData
        // Null data gives a null queue. Non-null data of another type makes the cast throw.
        val adQueue = (data as AdContentData?)?.adBreakQueue()
        // poll removes the head of the queue, so each prepare() consumes one ad break.
        inroll = adQueue?.poll() as Inroll?

        if (inroll == null) {
            // Unblocks any play() call that is waiting, and that call then closes at once.
            prepared.value = true
            mutableState.value = PlayerState.ClosedState
            return
        }
        inroll?.setVideoAdPlaybackListener(object : VideoAdPlaybackListener {})
        inroll?.setListener(object : InstreamAdBreakEventListener {})

        val playerView = findViewById<PlayerView?>(IdRes.playerView)
        val adapter = PlayerAdapter(
            playerView
        )
        playerAdapter = adapter

        // Any exception here is printed and swallowed, so inroll.prepare below still runs.
        withContext(Dispatchers.IO) {
            try {
                AdsUtils.initialize()
                adSettings.eventDispatcher()?.onEvent(AdEventData(createAdData()))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        inroll?.prepare(adapter)
    }

    override suspend fun stopAd() {
        inroll?.pause()

        // Emits on the main-thread scope, so ClosedState may appear only after stopAd() returns.
        launch {
            mutableState.value = PlayerState.ClosedState
        }

    }

    override fun beginCaching() {
        //nothing
    }

    override fun release() {
        // Frees only the adapter. The inroll, the settings and the state are left as they are.
        playerAdapter?.release()
    }
}
