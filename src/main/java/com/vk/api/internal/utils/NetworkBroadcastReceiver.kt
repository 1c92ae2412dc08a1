/*
 * Singleton receiver for connectivity-change broadcasts that wakes threads waiting on registered
 * lock objects. Callers add locks with addNotifyLock, and register runs once to store the
 * application context and subscribe, so isConnected fails before register. Each broadcast, and a
 * connected state at registration, triggers notifyWaiters.
 */
package com.vk.api.internal.utils

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.vk.elsalio.utils.SystemServices
import java.util.Collections
import java.util.WeakHashMap

@SuppressLint("StaticFieldLeak")
object NetworkBroadcastReceiver : BroadcastReceiver() {

	@Volatile
	private var registered: Boolean = false

    private lateinit var appContext: Context
	private val lock = Any()
	/**
	 * Backed by WeakHashMap, so an added lock drops out once nothing else references it.
	 */
	private val notifyLocks = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
	private val connectivityFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)

	@JvmStatic
	fun addNotifyLock(notifyLock: Any) {
		synchronized(lock) {
			notifyLocks += notifyLock
		}
	}

	fun register(context: Context) {
		synchronized(lock) {
			// Only the first call subscribes; later calls are ignored, even with another context.
			if (!registered) {
                appContext = context.applicationContext
				context.registerReceiver(this, connectivityFilter)
				registered = true
				isConnected()

				if (isConnected()) {
					notifyWaiters()
				}
			}
		}
	}

    fun isConnected():Boolean {
        return SystemServices.getConnectivityManager(appContext)?.activeNetworkInfo?.isConnected ?: false
    }

	// Wakes every thread waiting on one of the registered locks.
	fun notifyWaiters() {
		synchronized(lock) {
			// notifyAll needs notifyLock's own monitor, hence the nested synchronized block.
			notifyLocks.forEach { notifyLock ->
				synchronized(notifyLock) {
					(notifyLock as java.lang.Object).notifyAll()
				}
			}
		}
	}

	override fun onReceive(context: Context, intent: Intent?) {
		// Waiters wake on any change, whether connectivity was gained or lost.
		if (intent != null && connectivityFilter.hasAction(intent.action)) {
			intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)

            notifyWaiters()

		}
	}
}
