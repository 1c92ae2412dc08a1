/*
 * Holds the process-wide current SignUpSession and a listener list for the sign-up flow. init or
 * setSession must install a session before session, getDataHolder, getRouter or coordinator are
 * read; otherwise checkNotNull throws IllegalStateException. saveState writes stat state and the
 * session's data holder into a Bundle under the key that SignUpSession.Builder reads back.
 * clearIfCurrent drops a session only while it is still the installed one.
 */
package com.vk.auth.main

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import com.vk.auth.internal.AuthInternalProvider
import com.vk.core.extensions.forEachSafe
import com.vk.registration.funnels.RegistrationStat
import com.vk.log.L as AppLogger
import java.util.concurrent.CopyOnWriteArrayList

object SignUpLibrary {
    /**
     * Copy-on-write lets listeners be added or removed from any thread without disturbing an
     * iteration in progress.
     */
    private val listeners = CopyOnWriteArrayList<SignUpCallbacks>()

    @SuppressLint("StaticFieldLeak")
    private var currentSession: SignUpSession? = null

    val session: SignUpSession
        get() = checkNotNull(currentSession) { "Auth lib wasn't initialized" }

    fun getDataHolder(): SignUpDataHolder = session.dataHolder

    fun getRouter(): SignUpRouter = session.router

    val coordinator: SignUpCoordinator
        get() = session.coordinator

    fun init(context: Context, session: SignUpSession, savedInstanceState: Bundle?) {
        currentSession = session
        RegistrationStat.init(context, savedInstanceState)
        AuthInternalProvider.authStatSender?.restore(savedInstanceState)
    }

    fun setSession(session: SignUpSession) {
        currentSession = session
    }

    fun isNotOlderThan(session: SignUpSession): Boolean {
        // With no current session the stored time counts as 0, so any session passes. Example:
        // current created at 100 and argument at 90 gives false.
        return (currentSession?.createdAtNanos ?: 0L) <= session.createdAtNanos
    }

    fun clearIfCurrent(session: SignUpSession) {
        if (session == currentSession && isNotOlderThan(session)) {
            currentSession = null
        }
    }

    fun addListener(listener: SignUpCallbacks): Boolean = listeners.add(listener)

    fun removeListener(listener: SignUpCallbacks): Boolean = listeners.remove(listener)

    fun saveState(instanceState: Bundle) {
        RegistrationStat.save(instanceState)
        AuthInternalProvider.authStatSender?.save(instanceState)
        currentSession?.let {
            instanceState.putParcelable("___VkAuthLib_SignUpDataHolder___", it.dataHolder)
        }
    }

    fun forEachListener(listener: (SignUpCallbacks) -> Unit) {
        // A snapshot copy is iterated, so listeners added or removed by a callback affect only
        // later notifications.
        listeners.toList().forEachSafe(AppLogger::e, listener)
    }
}
