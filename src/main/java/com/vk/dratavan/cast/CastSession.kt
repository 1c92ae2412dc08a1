/*
 * Wraps one cast client for the current player. The client is built at construction with the
 * current video's media item, a position supplier that reads the player position, a session
 * listener and a connection-status listener. Connection status changes are forwarded to
 * AutoPlayManager, and session events go to CastSessionListener. pause and resume pass straight
 * through to the client. checkAutoConnect offers, at most once per session, to load the current
 * video onto a device that is connecting.
 */
package com.vk.dratavan.cast

import android.content.Context
import castclient.CastClient
import castfactory.CastClientFactory
import castlisteners.ConnectionStatusListener
import app.cast2.CastMediaItem
import com.vk.dratavan.VideoResConstants
import com.vk.dratavan.autoplay.AutoPlayController
import com.vk.dratavan.autoplay.AutoPlayManager
import dialogs.AppDialog
import one.video.cast.manager.status.MediaRouteConnectStatus

class CastSession(private val context: Context, val playerProvider: () -> AutoPlayController?) {
    /**
     * The client may be null, so every use goes through a null check.
     */
    val castClient: CastClient? = createCastClient(context)
    /**
     * This flag is set when the connect dialog is shown and is never cleared here.
     */
    private var dialogShowing = false

    private fun createCastClient(context: Context): CastClient? {
        return CastClientFactory.createClient(context, buildMediaInfo(), {
            // The position falls back to 0 when there is no player.
            playerProvider.invoke()?.position ?: 0L
        }, CastSessionListener(context, this), object : ConnectionStatusListener {

            override fun onConnecting() {
                updateStatus(MediaRouteConnectStatus.CONNECTING)
            }

            override fun onNoDevicesAvailable() {
                updateStatus(MediaRouteConnectStatus.NO_DEVICES_AVAILABLE)
            }

            override fun onNotConnected() {
                updateStatus(MediaRouteConnectStatus.NOT_CONNECTED)
            }

            override fun onConnected() {
                updateStatus(MediaRouteConnectStatus.CONNECTED)
            }

        })
    }

    /**
     * Returns null when there is no player, no video, or no playable URL.
     */
    fun buildMediaInfo(): CastMediaItem? {
        return playerProvider.invoke()?.video?.let { file ->
            CastHelper.buildMediaInfo(file)
        }
    }

    fun pause() {
        castClient?.onPause()
    }

    fun resume() {
        castClient?.onResume()
    }

    /**
     * Status changes go to the AutoPlayManager singleton, not to the controls directly.
     */
    private fun updateStatus(status: MediaRouteConnectStatus) {
        val autoPlayManager = AutoPlayManager.getInstance()
        autoPlayManager.onCastStatusChanged(status)
    }

    /**
     * The positive button rebuilds the media item at click time and loads it onto the client. The
     * negative button only dismisses the dialog.
     */
    private fun showConnectDialog(providerName: String) {
        AppDialog.Builder(context).setTitleResId(VideoResConstants.castDialogTitle)
            .setMessageText(context.getString(VideoResConstants.castDialogMessage, providerName))
            .setPositiveButton(VideoResConstants.castDialogPositive) { _, _ ->
                buildMediaInfo()?.let { castMediaItem ->
                    castClient?.loadMedia(castMediaItem)
                }
            }
            .setNegativeButton(VideoResConstants.castDialogNegative) { dialog, _ -> dialog.dismiss() }
            .showDialog()
    }

    fun checkAutoConnect() {
        val controller = playerProvider.invoke()
        controller?.let {
            val castClient = castClient
            // The dialog is shown only while the client is connecting, the player is not ready, no
            // dialog has been shown yet, and the video has a playable URL.
            if (castClient != null && castClient.isConnecting() &&
                !it.isReady() && !dialogShowing && CastHelper.hasPlayableUrl(it.video)
            ) {
                dialogShowing = true
                showConnectDialog(castClient.getDeviceName().orEmpty())
            }
        }
    }
}
