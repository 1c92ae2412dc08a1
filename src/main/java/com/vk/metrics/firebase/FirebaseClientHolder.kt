/*
 * Holds the FirebaseApp made by init and the enabled flag given to it. getRemoteConfig returns
 * null until init stores an app. If initializeApp throws, the error is logged and the client and
 * flag keep their earlier values, so enabled stays false on a first failure.
 */
package com.vk.metrics.firebase

import android.content.Context
import com.vk.log.L
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.FirebaseApp

class FirebaseClientHolder {

	private var client: FirebaseApp? = null
	private var enabled: Boolean = false

	fun getRemoteConfig(): FirebaseRemoteConfig? {
		return client?.let { instance ->
			FirebaseRemoteConfig.getInstance(instance)
		}
	}

	@Synchronized
	fun init(context: Context, enabled: Boolean) {
		try {
			client = FirebaseApp.initializeApp(context)
			// Set only after initializeApp returns, so a throwing call never changes the flag.
			this.enabled = enabled
		} catch (ex: Throwable) {
			L.logThrowable(ex)
		}
	}

	fun isEnabled(): Boolean {
		return enabled
	}
}
