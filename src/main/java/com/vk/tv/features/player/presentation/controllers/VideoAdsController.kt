/*
 * Drives one ad break on the player. It listens to the ad delegate between onInitialize and
 * onClear, which add and remove the listener, and onStart asks the delegate for a preroll, midroll
 * or postroll depending on the section. When a banner is created, it selects an Advertisement
 * overlay whose remaining time is a state flow that progress callbacks keep updating, then submits
 * the ad choice click. Content marks become a QR-code info event, a reset completes the
 * controller, and remote input is mapped to finishing, pausing or skipping the banner.
 */
package com.vk.tv.features.player.presentation.controllers

import adevents.AdItem
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.vk.dto.common.AdSection
import com.vk.media.qrcode.QRCodeGenerate
import com.vk.mvi.core.internal.executors.MviExecutors
import com.vk.tv.features.player.presentation.HideControlsAction
import com.vk.tv.features.player.presentation.Next
import com.vk.tv.features.player.presentation.PresentationEvent
import com.vk.tv.features.player.presentation.PlayerEvent
import com.vk.tv.features.player.presentation.PlayerControls
import com.vk.tv.features.player.presentation.Release
import com.vk.tv.features.player.presentation.ShowControlsAction
import com.vk.tv.features.player.presentation.Stop
import com.vk.tv.features.player.presentation.ads.TvAdListener
import com.vk.tv.features.player.presentation.utils.submitIfTrue
import kotlin.properties.Delegates
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.tv.timeline.TvAdChoiceInfo
import one.video.player.OneVideoPlayer
import resources.DrawableResources
import app.videoad.VideoAdInfo2.OldVideoAdInfo

class VideoAdsController(
    callbacks: PlayerCallbacks,
    player: OneVideoPlayer,
    private val context: Context,
    private val adBreak: AdBreak,
) : BasePlayerController(callbacks, player) {

    /**
     * Each progress callback overwrites this with the duration truncated to whole seconds, e.g.
     * 12.7f becomes 12 s.
     */
    private val remainingTimeFlow = MutableStateFlow(Duration.ZERO)
    /**
     * Being observable means a Buffering event, carrying the new value, is dispatched only when
     * the flag flips, not on every progress tick.
     */
    private var isCanSkip: Boolean by Delegates.observable(false) { _, oldValue, hasNext ->
        if (oldValue != hasNext) {
            dispatch(PlayerEvent.Buffering(hasNext))
        }
    }

    private val adListener = object : TvAdListener {

        override fun onBannerProgress(
            banner: OldVideoAdInfo,
            duration: Float,
            skipDuration: Float,
            isAllowClose: Boolean,
            errorCode: Int?,
        ) {
            remainingTimeFlow.value = duration.toInt().seconds
            // Skipping is allowed only while the banner permits closing and reports no error code;
            // any non-null errorCode forces false.
            updateCanSkip(isAllowClose && errorCode == null)
        }

        override fun onReset(section: AdSection) {
            complete()
        }

        override fun onContentMarks(contentMarks: List<AdItem>) {
            // An empty list dispatches nothing; the first mark's text feeds the QR code and the
            // second's is sent as erid, each falling back to empty text when absent.
            if (contentMarks.isNotEmpty()) {
                val title = contentMarks.getOrNull(0)?.text ?: ""
                val options = contentMarks.getOrNull(1)?.text ?: ""

                // Stays null when QR generation is unavailable or throws, so the info event is
                // still dispatched, just without a bitmap.
                var qrCode: Bitmap? = null
                if (QRCodeGenerate.isAvailable()) {
                    try {
                        val logo = BitmapFactory.decodeResource(context.resources, DrawableResources.qrCodeLogo)
                        qrCode = QRCodeGenerate.generate(
                            context,
                            title,
                            300,
                            logo,
                            true,
                        )
                    } catch (e: Exception) {
                        // ignore
                    }
                }

                // Sent with visible = false, so the choice info reaches the state without being
                // shown yet.
                dispatch(
                    PlayerEvent.InfoUpdated(
                        info = TvAdChoiceInfo(
                            visible = false,
                            bitmap = qrCode,
                            erid = options,
                        ),
                    ),
                )
            }
        }

        override fun onBannerCreated(banner: OldVideoAdInfo) {
            // The overlay is selected first, and only then is the ad choice click submitted.
            updateAdState(banner)
            skipAd()
        }
    }

    override fun onInitialize() {
        adBreak.ads.addListener(adListener)
    }

    override fun onClear() {
        adBreak.ads.removeListener(adListener)
    }

    override fun onStart(overlay: PlayerControls) {
        // Only the three known sections issue a request; any other section leaves the break
        // without ads, and startOffset is used solely for midrolls.
        when (adBreak.section) {
            AdSection.PREROLL -> adBreak.ads.requestPreroll()
            AdSection.MIDROLL -> adBreak.ads.requestMidroll(adBreak.startOffset)
            AdSection.POSTROLL -> adBreak.ads.requestPostroll()
            else -> {
                // do nothing
            }
        }
    }

    override fun onPause(overlay: PlayerControls) {
        // Pausing stops the banner, and onResume does nothing, so the banner is not restarted
        // here.
        adBreak.ads.stopBanner()
    }

    override fun onResume(overlay: PlayerControls) {
        // do nothing
    }

    override fun onStop() {
        release()
    }

    override fun onStartPending() {
        player.stop(false)
    }

    /**
     * Next and Stop end the break, hiding controls unpauses, Release skips the banner, and showing
     * controls pauses only when choice info is present.
     */
    override fun onInput(overlay: PlayerControls, action: PresentationEvent) {
        when (action) {
            is Next, is Stop -> finish()
            is HideControlsAction -> dispatch(PlayerEvent.Paused(false))
            is Release -> submitIfTrue(MviExecutors, isAlive()) {
                // isAlive() is evaluated when the input arrives, not when the submitted task later
                // runs.
                adBreak.ads.onBannerSkip()
            }

            is ShowControlsAction -> {
                // Handling stops here unless the current overlay is an Advertisement.
                val players = overlay as? PlayerControls.Advertisement ?: return
                if (players.choiceInfo != null) {
                    dispatch(PlayerEvent.Paused(true))
                }
            }

            else -> Unit
        }
    }

    private fun updateAdState(banner: OldVideoAdInfo) {
        val allowClose = banner.allowClose
        // The banner duration is truncated to whole seconds for the overlay, e.g. 15.9 gives 15 s.
        val skipDuration = banner.duration.toInt().seconds
        // The read-only view shares the same flow, so later progress updates reach the overlay
        // without selecting it again.
        val remainingTime = remainingTimeFlow.asStateFlow()
        selectOption(
            PlayerControls.Advertisement(
                allowClose,
                false,
                skipDuration,
                remainingTime,
                null,
            ),
        )
    }

    private fun skipAd() {
        // As with Release, liveness is checked at submission time, and nothing is submitted once
        // the controller is no longer alive.
        submitIfTrue(MviExecutors, isAlive()) {
            adBreak.ads.onAdChoiceClick()
        }
    }

    private fun updateCanSkip(canSkip: Boolean) {
        this.isCanSkip = canSkip
    }
}
