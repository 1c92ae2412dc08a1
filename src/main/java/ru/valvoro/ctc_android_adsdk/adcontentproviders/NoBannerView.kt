/*
 * Turns the AdPlayer contract into abstract members of a plain Android View, so each subclass must
 * supply its own preparation, playback, creative metadata, state flow and release.
 */
package ru.valvoro.ctc_android_adsdk.adcontentproviders

import android.content.Context
import android.view.View
import kotlinx.coroutines.flow.StateFlow
import playerstate.PlayerState2
import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings
import ru.valvoro.interfaces.AdPlayer

abstract class NoBannerView(context: Context) : View(context), AdPlayer {
    abstract override suspend fun prepare(data: Any?, adSettings: AdSettings)

    abstract override fun beginCaching()

    abstract override suspend fun getAllViews(): List<AdPlayer>

    abstract override suspend fun getAdDuration(): Int

    abstract override suspend fun getAdRemainingTime(): Int

    abstract override suspend fun getCreativeURL(): String?

    abstract override suspend fun getCreativeBannerId(): String?

    abstract override suspend fun getCreativeMimetype(): String?

    abstract override suspend fun getErid(): String?

    abstract override suspend fun stopAd()

    abstract override suspend fun getVastURL(): String?

    abstract override suspend fun getIsAdPod(): Boolean?

    abstract override suspend fun play(adMsecLeft: Long, creativeNumber: Int)

    /**
     * Not an AdPlayer override: an extra hook that returns ad metadata as Any?, so callers must
     * cast the result to whatever the subclass returns.
     */
    abstract suspend fun getMeta(): Any?

    abstract override fun release()

    abstract override val state: StateFlow<PlayerState2>
}
