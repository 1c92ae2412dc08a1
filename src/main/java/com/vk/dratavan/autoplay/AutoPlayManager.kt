/*
 * A singleton that tracks the active autoplay player and connects it to background playback,
 * autoplay conditions, source rules and cast callbacks. Switching players pauses the previous
 * player, and the currentPlayer setter notifies the background handler. Cast status changes go to
 * every VideoAutoPlay in the players map, and the start of a cast session casts the first active
 * one. The instance is created lazily through a holder object.
 */
package com.vk.dratavan.autoplay

import dratavan.autoplay.AutoplayManager
import dratavan.autoplay.AutoplayProvider
import castcallbacks.CastPlaybackCallback
import castcallbacks.CastStatusCallback
import com.vk.bridges.AccountSettingsHolder
import com.vk.bridges.VideoBridge
import com.vk.core.util.AppContextHolder
import com.vk.dratavan.ad.VideoBackgroundToggle
import com.vk.dratavan.autoplay.background.controller.BackgroundController
import com.vk.dratavan.autoplay.background.controller.BackgroundHandler
import app.autoplay.AllAutoplayConditions
import video.AutoplayFilter
import focus.FocusCondition
import java.util.concurrent.atomic.AtomicReference
import app.mediasource.CompositeSourceProvider
import app.mediasource.OfflineVideoSource
import one.video.cast.manager.status.MediaRouteConnectStatus
import player.CastController
import playerstate.PlayerStateCondition
import videocache.CacheHolder

/**
 * The constructor is private, so the instance property is the only way to obtain the manager.
 */
internal class AutoPlayManager private constructor(private val bridge: VideoBridge = AccountSettingsHolder.get()) {

    private var castStatus: MediaRouteConnectStatus? = null
    /**
     * Holds an immutable map, so each reader gets a consistent snapshot. Updates replace the whole
     * map.
     */
    private val players = AtomicReference<Map<String, VideoAutoPlay>>(mapOf())

    private val cache = CacheHolder.instance.videoCache()

    // Поставщик текущего плеера
    private val playerKeyProvider = AutoplayProvider { currentPlayer?.player }

    // Контроллер для контроля воспроизведения видео в фоновом режиме
    private val backgroundController = BackgroundController(VideoBackgroundToggle().isBackgroundEnabled())

    /**
     * Shared between the background handler and PlayerStateCondition, so both judge against the
     * same rules.
     */
    private val backgroundRules = AutoplayManager.player

    // Обработчик для управления воспроизведением видео в фоновом режиме
    private val backgroundHandler = BackgroundHandler(
        context = AppContextHolder.appContext,
        playerKeyProvider = playerKeyProvider,
        backgroundRules = backgroundRules,
        backgroundController = backgroundController
    )

    // Условия для воспроизведения ролика
    private val filterChain = AllAutoplayConditions(
        listOf(
            PlayerStateCondition(backgroundRules, AutoPlayFocusManager),
            FocusCondition(AutoPlayFocusManager),
            AutoplayFilter()
        )
    )

    // Правила для определения источника воспроизведения
    private val priorityRules = CompositeSourceProvider(
        listOf(
            OfflineVideoSource(cache)
        )
    )

    // Текущий активный плеер
    var currentPlayer: PlayerHandle? = null
        /**
         * Each assignment notifies the background handler, even one that stores the same handle:
         * first onPlayerChanged, then updateState.
         */
        private set(value) {
            field = value
            backgroundHandler.onPlayerChanged()
            backgroundHandler.updateState()
        }

    private val observers = hashSetOf<Any>()
    private val bindings = hashMapOf<AutoPlayController, Set<Any>>()

    /**
     * Cast callbacks are registered only when casting is available. Each connection callback maps
     * to one status value.
     */
    init {
        if (CastController.isAvailable()) {
            CastController.addStatusCallback(object : CastStatusCallback {
                override fun onConnecting() = onCastStatusChanged(MediaRouteConnectStatus.CONNECTING)
                override fun onNoDevicesAvailable() = onCastStatusChanged(MediaRouteConnectStatus.NO_DEVICES_AVAILABLE)
                override fun onNotConnected() = onCastStatusChanged(MediaRouteConnectStatus.NOT_CONNECTED)
                override fun onConnected() = onCastStatusChanged(MediaRouteConnectStatus.CONNECTED)
            })
            CastController.addPlaybackCallback(object : CastPlaybackCallback {
                override fun onSessionStarted() {
                    // Only the first active player found starts casting.
                    getPlayers().values.firstOrNull { it.isActive() }?.startCasting()
                }
            })
        }
    }

    /**
     * The old player is paused only when the new handle wraps a different controller. Either way
     * the setter runs and notifies the background handler.
     */
    fun switchPlayer(newPlayer: PlayerHandle) {
        currentPlayer?.let { currentPlayer ->
            if (currentPlayer.player != newPlayer.player) {
                currentPlayer.player.pause()
            }
        }
        currentPlayer = newPlayer
    }

    private fun getPlayers() = players.get()

    /**
     * Uses equals against the current handle's player, and returns false when there is no current
     * handle.
     */
    fun isCurrentPlayer(player: AutoPlayController): Boolean {
        return player == currentPlayer?.player
    }

    /**
     * CONNECTING is dropped until some status has been stored. A first CONNECTING is ignored, but
     * after NOT_CONNECTED it is stored and forwarded. A null status is stored without being
     * forwarded.
     */
    private fun onCastStatusChanged(status: MediaRouteConnectStatus?) {
        if (castStatus == null && status == MediaRouteConnectStatus.CONNECTING) {
            return
        }

        castStatus = status
        status?.let {
            getPlayers().entries.forEach { entry ->
                entry.value.setCastStatus(it)
            }
        }

        // Notifies the cast controller on every accepted change, even when the map holds no
        // players.
        CastController.notifyStatusChanged(true)
    }

    companion object {

        /**
         * The lazy delegate and the holder object's class initialization both defer building the
         * manager until the first access.
         */
        private val lazyInstance = lazy { InstanceHolder.manager }

        // Объект для потокобезопасного доступа к менеджеру воспроизведения
        val instance by lazyInstance
    }

    private object InstanceHolder {
        val manager = AutoPlayManager()
    }
}
