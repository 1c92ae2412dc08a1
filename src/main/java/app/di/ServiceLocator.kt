/*
 * Process-wide holder of lazily created singletons. Only the launcher icon store can be reached
 * from outside, through getTracker, typed as LauncherIconSource. It is created on the first call.
 */
package app.di

import app.core.CacheImpl
import app.core.LoggerImpl
import app.launcher.LauncherIconSource
import app.launcher.LauncherIconStore
import app.state2.StateHolder

object ServiceLocator {
    
    private val listeners = mutableListOf<Any>()
    
    private val trackerLazy = lazy { LauncherIconStore() }
    
    fun getTracker(): LauncherIconSource = getTrackerImpl()
    
    private fun getTrackerImpl(): LauncherIconStore = trackerLazy.value
    
    private val statsLazy = lazy { StateHolder() }
    private val cacheLazy = lazy { CacheImpl() }
    private val loggerLazy = lazy { LoggerImpl() }
}
