/*
 * Sets up the FeatureToggles manager at startup and sets it up again whenever the signed-in user
 * changes. init must run its steps in order: storage and executor are assigned first because
 * setupToggleManager copies both fields into the config at call time, and would otherwise pass
 * null. A session listener then watches the user id; on a change it clears the toggle cache,
 * builds a fresh config for that user and restarts the manager on the IO executor.
 */
package com.vk.tv.base.toggles

import android.content.Context
import com.vk.bridges.SessionBridge
import com.vk.bridges.SessionBridgeHolder
import com.vk.core.concurrent.VkExecutors
import com.vk.dto.common.id.UserId
import com.vk.toggle.FeatureToggles
import com.vk.toggle.internal.ToggleManager
import com.vk.tv.base.toggles.source.AnonymToggleSource
import com.vk.tv.base.toggles.source.UserToggleSource
import io.reactivex.rxjava3.core.Scheduler
import startstats.StartStats
import storage.Storage

object TvToggles {
    /**
     * Lazy, so Storage.create runs when the manager first reads it, not during init.
     */
    private var storageProvider: Lazy<Storage>? = null
    private var executor: Scheduler? = null

    fun init(ctx: Context) {
        initStorage(ctx)
        initExecutor()
        setupToggleManager(SessionBridgeHolder.getInstance())
        listenAuthChanges()
        StartStats.getTracker()
            .start()
        FeatureToggles.manager.start()
    }

    private fun listenAuthChanges() {
        val requestsBridge = SessionBridgeHolder.getInstance()
        requestsBridge.addSessionListener(AuthChangeListener())
    }

    class AuthChangeListener : SessionBridge.SessionListener {
        /**
         * Seeded when the listener is created, so only later changes of user count.
         */
        private var lastUserId: UserId = SessionBridgeHolder.getInstance().currentUserId

        override fun onSessionChanged(bridge: SessionBridge) {
            val id = bridge.currentUserId
            // A session change that keeps the same user id does nothing.
            if (lastUserId != id) {
                lastUserId = id
                VkExecutors.ioExecutor().execute {
                    FeatureToggles.clearCache()
                    setupToggleManager(bridge)
                    FeatureToggles.manager.start()
                }
            }
        }
    }

    private fun setupToggleManager(sessionBridge: SessionBridge) {
        val manager = FeatureToggles.manager
        // togglesHash is the current user id as text, and apiStrategy reads isLoggedIn each time
        // it is invoked, picking the user or anonymous source then.
        val config = ToggleManager.Config(
            rawStorage = storageProvider,
            refreshTogglesOnInit = true,
            togglesHash = sessionBridge.currentUserId.toString(),
            featureProvider = TvAppFeatures(),
            apiStrategy = {
                if (sessionBridge.isLoggedIn)UserToggleSource() else AnonymToggleSource()
            },
            executor = executor
        )
        manager.setConfig(config)
    }

    private fun initStorage(ctx: Context) {
        storageProvider = lazy {
            Storage.create(
                ctx,
                executorProvider = { VkExecutors.ioExecutor() }
            )
        }
    }

    private fun initExecutor() {
        executor =
            VkExecutors.wrapAsScheduler(VkExecutors.newExecutor("tv-toggle-executor-pool-thread", keepAliveTime = 1000L))
    }
}
