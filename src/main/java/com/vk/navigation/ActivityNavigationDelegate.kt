/*
 * Ties a navigation delegate to GlobalEvents. It registers in onCreate and unregisters in
 * onDestroy or onLowMemory, and passes change and progress events to the LifecycleListener
 * returned by getNavigator().
 */
package com.vk.navigation

import android.app.Activity
import android.os.Bundle
import com.vk.core.fragments.NavigatorHolder
import events.GlobalEvents

abstract class ActivityNavigationDelegate<out T : Activity>(activity: T, isRoot: Boolean) : BaseNavigationDelegate<T>(activity, isRoot), GlobalEvents.Listener where T: NavigatorHolder {

    abstract fun getNavigator(): LifecycleListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GlobalEvents.register(this)
    }

    override fun onDestroy() {
        GlobalEvents.unregister(this)
        getNavigator().onEnter()
        super.onDestroy()
    }

    override fun onChanged() {
        super.onChanged()
        getNavigator().onExit()
    }

    override fun onValueChanged(maxProgress: Int) {
        super.onValueChanged(maxProgress)
        getNavigator().onProgress(maxProgress)
    }

    /**
     * Events stop arriving after a low-memory signal even though the delegate stays alive;
     * onDestroy unregisters again.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        GlobalEvents.unregister(this)
    }
}
