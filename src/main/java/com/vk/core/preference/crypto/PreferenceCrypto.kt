package com.vk.core.preference.crypto

import android.annotation.SuppressLint
import android.content.Context
import java.util.concurrent.ExecutorService

/**
 * Encryption of stored preferences. initialize is called once at app start with the executor
 * that the crypto work runs on; with enabled false the preferences stay in plain form.
 */
@SuppressLint("StaticFieldLeak")
object PreferenceCrypto {

    private var context: Context? = null
    private var executor: ExecutorService? = null

    @JvmStatic
    var isEnabled: Boolean = false
        private set

    /**
     * The key the encrypted preference files are keyed with; set before initialize.
     */
    @JvmStatic
    var key: String? = null

    @JvmStatic
    fun initialize(context: Context, executor: ExecutorService, enabled: Boolean) {
        this.context = context.applicationContext ?: context
        this.executor = executor
        this.isEnabled = enabled
    }
}
