/*
 * Sets up the shared FeatureToggles manager for the TV app and reconfigures it whenever the
 * signed-in user changes. init must run before anything else. It creates the lazy
 * preferences-backed storage and a single-thread Rx scheduler, then configures the manager for the
 * current profile and registers a profile listener. It then initializes app-start performance
 * storage and triggers a toggle refresh. When the user id changes, the listener resets toggles,
 * reconfigures the manager with the new profile and refreshes again on the IO pool.
 */
package com.vk.tv.toggles

import android.content.Context
import io.reactivex.rxjava3.schedulers.Schedulers
import com.vk.bridges.CurrentProfile
import com.vk.bridges.CurrentProfileHolder
import com.vk.core.concurrent.ThreadPools
import com.vk.dto.common.id.UserId
import com.vk.toggle.FeatureToggles
import com.vk.toggle.internal.ToggleManager
import com.vk.tv.toggles.source.AnonymToggleSource
import com.vk.tv.toggles.source.AuthorizedToggleSource
import com.vk.tv.base.toggles.TvAppFeatures
import io.reactivex.rxjava3.core.Scheduler
import app.performance.PerformanceMonitor
import toggle.storage.ToggleStorage

object TvToggleController {
    /**
     * Lazy, so the storage is created only when the value is first read. Both lateinit fields
     * throw if they are read before init.
     */
    private lateinit var clientLazy: Lazy<ToggleStorage>
    private lateinit var executor: Scheduler

    fun init(context: Context) {
        initClient(context)
        initExecutor()

        // Must follow initClient and initExecutor, because configureManager reads both lateinit
        // fields.
        configureManager(CurrentProfileHolder.get())
        subscribeAuthChanges()

        PerformanceMonitor.appStartStorage.initialize()

        FeatureToggles.manager.refreshToggles()
    }

    private fun subscribeAuthChanges() {
        CurrentProfileHolder.get().addListener(object : CurrentProfile.ProfileListener {
            // Seeded with the id at the time of registration, so profile updates that keep the
            // same user id cause no reload.
            private var currentUserId: UserId = CurrentProfileHolder.get().getUserId()

            private fun reloadOnUserChange(profile: CurrentProfile) {
                FeatureToggles.resetToggles()
                configureManager(profile)
                FeatureToggles.manager.refreshToggles()
            }

            override fun onProfileChanged(profile: CurrentProfile) {
                val userId = profile.getUserId()

                if (currentUserId != userId) {
                    currentUserId = userId
                    // The reset, reconfigure and refresh run on the IO pool rather than on the
                    // thread that delivered the profile change.
                    ThreadPools.ioPool.execute { reloadOnUserChange(profile) }
                }
            }
        })
    }

    private fun configureManager(profile: CurrentProfile) {
        FeatureToggles.manager.setConfig(
            ToggleManager.Config(
                clientLazy,
                true,
                profile.getUserId().toString(),
                TvAppFeatures(),
                {
                    // The choice is made each time this lambda runs, using the profile captured
                    // for this config. An authorized profile gets AuthorizedToggleSource and any
                    // other profile gets AnonymToggleSource.
                    if (profile.isAuthorized()) AuthorizedToggleSource() else AnonymToggleSource()
                },
                executor
            )
        )
    }

    private fun initExecutor() {
        executor = Schedulers.from(
            ThreadPools.newSingleThreadExecutor(
                "tv-toggle-executor-pool-thread",
                timeToScaleDown = 1_000
            )
        )
    }

    private fun initClient(context: Context) {
        clientLazy = lazy {
            ToggleStorage.createPreferencesStorage { context.getSharedPreferences(it, Context.MODE_PRIVATE) }
        }
    }
}
