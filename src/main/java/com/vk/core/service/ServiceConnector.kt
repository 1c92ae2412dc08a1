package com.vk.core.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.vk.core.util.AppContextHolder

/**
 * Binds a [BoundService] of this process and holds it while bound: [connect] binds with the
 * [bindIntent] (creating the service), [onConnected] runs once the service is reachable through
 * [boundService], [disconnect] unbinds and runs [onDisconnected].
 */
abstract class ServiceConnector<S : BoundService> {

    private var service: S? = null
    private var bound = false

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            val s = (binder as? BoundService.LocalBinder)?.service ?: return
            service = serviceClass().cast(s)
            onConnected()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
            onDisconnected()
        }
    }

    abstract fun startIntent(): Intent

    abstract fun bindIntent(): Intent

    abstract fun serviceClass(): Class<S>

    open fun onConnected() {}

    open fun onDisconnected() {}

    fun boundService(): S? = service

    fun isConnected(): Boolean = service != null

    fun connect() {
        if (bound) return
        bound = AppContextHolder.context.bindService(bindIntent(), connection, Context.BIND_AUTO_CREATE)
    }

    fun disconnect() {
        if (!bound) return
        bound = false
        AppContextHolder.context.unbindService(connection)
        if (service != null) {
            service = null
            onDisconnected()
        }
    }
}
