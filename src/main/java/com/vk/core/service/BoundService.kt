package com.vk.core.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

/**
 * A service that is bound in-process: its binder hands the service itself to the
 * [ServiceConnector] that bound it, once the subclass has called [notifyCreated].
 */
abstract class BoundService : Service() {

    private val binder = LocalBinder()

    @Volatile
    var isCreated: Boolean = false
        private set

    /** Marks the service ready; until then the binder hands out nothing. */
    protected fun notifyCreated() {
        isCreated = true
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onDestroy() {
        isCreated = false
        super.onDestroy()
    }

    inner class LocalBinder : Binder() {
        val service: BoundService?
            get() = this@BoundService.takeIf { it.isCreated }
    }
}
