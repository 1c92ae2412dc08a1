/*
 * Applies the toggle config to the anonymous toggle manager once per process and pushes the login
 * state to it. The initialized flag lives in the companion object, so it is shared by all
 * instances. The first initialize from any instance applies the config, and later calls only
 * dispatch. Dispatching does nothing unless enabled is true.
 */
package com.vk.superapp.toggles

import android.content.Context
import app.connect.SuperappBridgeRegistry
import sdkconfig.SuperAppConfig
import app.toggle.anonymous.AnonymousToggleManager
import toggle.storage.ToggleStorage
import java.util.concurrent.atomic.AtomicBoolean

public class ToggleInitializer(
    private val context: Context,
    private val executorProvider: SuperAppConfig.ExecutorProvider,
) {

    public fun initialize(
        settings: SuperAppConfig.ToggleSettings,
        enabled: Boolean,
    ) {
        val anonymousManager = settings.anonymousToggleManager

        // compareAndSet lets only one caller apply the config, even when callers run at the same
        // time.
        if (initialized.compareAndSet(false, true)) initToggles(
            settings,
            anonymousManager,
            enabled,
        ) else {
            dispatchToggles(enabled, anonymousManager)
        }
    }

    /**
     * settings.enabled goes into the config, while the separate enabled argument only controls
     * dispatch. The storage is lazy, so preferences open only when first read, with mode 0 meaning
     * private.
     */
    private fun initToggles(
        settings: SuperAppConfig.ToggleSettings,
        anonymousManager: AnonymousToggleManager,
        enabled: Boolean,
    ) = anonymousManager.applyConfig(
        ToggleConfig(
            settings.enabled,
            settings.managerProvider,
            ::ToggleLoader,
        ).toToggleConfig(
            lazy { ToggleStorage.createPreferencesStorage { name -> context.getSharedPreferences(name, 0) } },
            anonymousManager,
        ),
    ).run {
        // The first dispatch runs on a new executor after applyConfig returns, and later
        // dispatches run on the caller's thread.
        executorProvider.createExecutor().execute {
            dispatchToggles(enabled, anonymousManager)
        }
    }


    private fun dispatchToggles(
        enabled: Boolean,
        manager: AnonymousToggleManager,
    ) {
        if (enabled) {
            // A missing authBridge and a logged-out user both give false.
            manager.onToggleChanged(SuperappBridgeRegistry.authBridge?.isLoggedIn() == true)
        }
    }

    companion object {
        private val initialized = AtomicBoolean(false)
    }
}
