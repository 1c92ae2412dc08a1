/*
 * Builds the session bundle, returning an empty one when the flag provider says no. When enabled,
 * one StatSender is created and passed as the params listener to the alias store, encrypted
 * preferences, storage holder, storage config and provider, so all their errors reach the same
 * sender. The pieces are chained: AliasCipher and AliasStore feed CryptoPreferences, which with
 * the shared SharedPreferences feed StorageHolder and StorageConfig, all ending in a
 * WarmUpSessionProvider wrapped by SessionsRepository. sessionPreferences always opens the same
 * named file, so each call returns the same storage.
 */
package com.vk.superapp.sessionmanagment.impl

import android.content.Context
import android.content.SharedPreferences
import com.vk.core.preference.crypto.CryptoPreferences
import com.vk.log.L
import app.session.SessionBundle
import sessionerrors.toTruncatedMessage
import sessions.repo.EmptySessionsRepository
import sessions.repo.SessionsRepository
import app.params.ParamsListener
import app.keystore.AliasCipher
import app.keystore.AliasStore
import app.keystore.KeyStorageHelper
import app.keystore.SessionProvider
import app.keystore.StorageConfig
import app.keystore.StorageHolder
import app.keystore.WarmUpSessionProvider
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

public class SessionManagerFactory {
    public fun createSessionManager(
        context: Context,
        ioExecutorProvider: () -> Executor,
        callbackExecutorProvider: () -> Executor,
        executorServiceProvider: () -> ExecutorService,
        useSessionManager: () -> Boolean,
    ): SessionBundle {
        // The flag is read once per call; false skips all key-store and encrypted-preference
        // setup.
        if (!useSessionManager()) {
            val emptyRepository = EmptySessionsRepository()
            // The same empty repository fills both repository slots, with a listener that does
            // nothing.
            return SessionBundle(emptyRepository, emptyRepository, ParamsListener.empty())
        }

        // Each enabled call creates its own single-thread executor for stats, separate from the
        // supplied executors, and the same sender is returned as the bundle's listener.
        val statSender = StatSender(Executors.newSingleThreadExecutor())
        val sessionProvider = createSessionDependencies(
            context,
            ioExecutorProvider,
            callbackExecutorProvider,
            executorServiceProvider,
            statSender
        )
        val sessionsRepository = SessionsRepository(sessionProvider)

        // One SessionsRepository fills both repository slots.
        return SessionBundle(sessionsRepository, sessionsRepository, statSender)
    }

    public fun createSessionDependencies(
        context: Context,
        ioExecutorProvider: () -> Executor,
        callbackExecutorProvider: () -> Executor,
        executorServiceProvider: () -> ExecutorService,
        statInteractor: ParamsListener,
    ): SessionProvider {
        // aliasCipher goes to the holder, config and provider, while aliasStore is handed to
        // CryptoPreferences in its aliasCipher slot.
        val aliasCipher = AliasCipher(context)
        val aliasStore = AliasStore(KeyStorageHelper(context), statInteractor)
        // Invoked once here, and the executor is used only by CryptoPreferences.
        val executor = executorServiceProvider()
        val cryptoPreferences = CryptoPreferences(
            context,
            executor,
            { exception ->
                L.i(exception)
                // Encryption init failures are logged and reported under encryption_init_error;
                // with StatSender this becomes a superappkit_session_management_error event.
                statInteractor.onParams(
                    mapOf("encryption_init_error" to toTruncatedMessage(exception)),
                )
            },
            aliasCipher = aliasStore,
            onMasterKeyFirstCreated = { L.d("Master key for session was created") },
        )
        // One SharedPreferences instance is shared by the holder and the config.
        val preferences = sessionPreferences(context)
        val storageHolder = StorageHolder(aliasCipher, cryptoPreferences, statInteractor, preferences)
        val storageConfig = StorageConfig(
            preferences,
            aliasCipher,
            cryptoPreferences,
            statInteractor,
            aliasStore,
        )

        // The io and callback providers are passed on as functions and are not invoked here.
        return WarmUpSessionProvider(
            ioExecutorProvider,
            callbackExecutorProvider,
            storageHolder,
            storageConfig,
            aliasCipher,
            aliasStore,
            statInteractor,
        )
    }

    public fun sessionPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("SessionManagement.prefs", Context.MODE_PRIVATE)
    }
}
