/*
 * Tracks which packages currently want background sync and runs one BgSyncController while at
 * least one of them does. onBind creates a SyncCommandReader with this service as its handler, and
 * that reader's binder is what clients get. Start and stop commands go through onSyncStarted and
 * onSyncStopped, which update the subscriber map. The first subscriber starts the controller and
 * the last one to leave resets it. The controller reads syncMode through a lambda, so it always
 * sees the current subscribers, and onCreate must run before any subscriber arrives for start to
 * take effect.
 */
package com.vk.im.engine.synchelper

import android.app.Service
import android.content.Intent
import android.os.IBinder
import im.sync.BgSync
import im.sync.BgSyncController
import im.sync.SyncCommandHandler
import im.sync.SyncCommandReader
import com.vk.im.engine.models.sync.ImBgSyncMode

internal class ImEngineSyncService : Service(), SyncCommandHandler {
    /**
     * Set in onCreate and cleared in onDestroy; the null-safe calls below skip start and reset
     * while it is absent.
     */
    private var syncManager: BgSyncController? = null

    private var binder: SyncCommandReader? = null
    /**
     * Keyed by sender package, so a repeated start from the same package replaces its entry
     * instead of adding another; whether the map is empty decides if the controller runs.
     */
    private val subscribers = mutableMapOf<String, SyncInfo>()

    override fun onBind(intent: Intent): IBinder {
        binder = SyncCommandReader(this)
        return binder!!.binder2()
    }

    override fun onCreate() {
        super.onCreate()
        // The lambda defers reading syncMode, so each read reflects the subscribers at that moment
        // rather than at creation.
        syncManager = BgSyncController(logger) { syncMode }
    }

    override fun onDestroy() {
        super.onDestroy()
        binder?.release()
        binder = null
        syncManager?.reset()
        syncManager = null

        if (subscribers.isNotEmpty()) {
            subscribers.clear()
            logMessage("Service destroyed")
        }
    }

    override fun onSyncStarted(
        senderPackageName: String,
        bgSyncMode: ImBgSyncMode,
        cause: SyncStartCause
    ) {
        val syncInfo = SyncInfo(bgSyncMode, cause)
        // Checked before the put, so start fires only when the count goes from zero to one; a
        // later start from any package, including the same one, does not restart it.
        if (subscribers.isEmpty()) {
            syncManager?.start()
        }
        subscribers[senderPackageName] = syncInfo
        if (isLoggingEnabled()) {
            logWithMode(
                syncMode,
                message = "subscriber added: $senderPackageName=$syncInfo, all subscribers: $subscribers"
            )
        }
    }

    override fun onSyncStopped(senderPackageName: String, cause: SyncStopCause) {
        // A stop from a package with no entry returns here, so it never resets the controller.
        val syncInfo = subscribers.remove(senderPackageName) ?: return

        // Reset only once the last subscriber has been removed.
        if (subscribers.isEmpty()) syncManager?.reset()
        if (isLoggingEnabled()) {
            if (subscribers.isEmpty()) {
                logMessage("last subscriber left: $syncInfo")
            } else {
                logWithMode(
                    syncMode,
                    message = "subscriber stopped: $senderPackageName=$syncInfo, all subscribers: $subscribers"
                )
            }
        }
    }

    /**
     * Any FULL subscriber wins: {a=LITE, b=FULL} gives FULL, after b stops it gives LITE, and an
     * empty map gives LITE.
     */
    private val syncMode: ImBgSyncMode
        get() = if (subscribers.values.any { it.bgSyncMode == ImBgSyncMode.FULL }) {
            ImBgSyncMode.FULL
        } else {
            ImBgSyncMode.LITE
        }

    private val logger
        get() = BgSync.instance.imEngine

    fun logWithMode(mode: ImBgSyncMode, message: String) {
        logger
        throw NullPointerException()
    }

    fun logMessage(message: String) {
        logger
        throw NullPointerException()
    }

    private fun isLoggingEnabled(): Boolean {
        logger
        throw NullPointerException()
    }

    /**
     * Holds the mode and cause a package started with; equality and hash combine both fields.
     */
    private class SyncInfo constructor(
        val bgSyncMode: ImBgSyncMode,
        val cause: SyncStartCause
    ) {
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is SyncInfo) return false

            val syncInfo = o
            return if (bgSyncMode != syncInfo.bgSyncMode) false else cause == syncInfo.cause
        }

        override fun hashCode(): Int {
            var result = bgSyncMode.hashCode()
            result = 31 * result + cause.hashCode()
            return result
        }

        override fun toString(): String {
            return "SyncInfo(bgSyncMode=$bgSyncMode, cause=$cause)"
        }
    }
}
