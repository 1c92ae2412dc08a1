/*
 * Defines what a screen resolver must supply: per-kind lookups that may return null, tracked
 * checks and a tracked count. It also provides one shared helper that looks a class up in a map.
 * The helper's type parameter lets the same code serve each map whatever its key type.
 */
package com.vk.core.ui.tracking

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import tracking.TrackedComponent
import com.vk.core.ui.tracking.internal.UiTrackerDispatcher

/**
 * Implements both dispatcher interfaces, so a single resolver instance acts as screen-change
 * listener and navigation check.
 */
abstract class ScreenResolverBase : UiTrackerDispatcher.ScreenChangeListener, UiTrackerDispatcher.NavigationCheck {
    abstract fun forActivity(activity: Activity): UiTrackingScreen?
    abstract fun forDialog(dialog: Dialog): UiTrackingScreen?
    abstract fun forView(view: View): UiTrackingScreen?
    abstract fun forFragment(fragment: Fragment): UiTrackingScreen?
    abstract fun forComponent(component: TrackedComponent): UiTrackingScreen?
    abstract override fun isActivityTracked(activity: Activity): Boolean
    abstract override fun isDialogTracked(dialog: Dialog): Boolean
    abstract override fun isFragmentTracked(fragment: Fragment): Boolean
    abstract override fun getTrackedCount(): Int

    /**
     * Returns the screen registered for [clazz] bound to [source],
     * or a screen built from [source] alone when nothing is registered.
     */
    fun <T> resolveScreen(
        source: Any,
        clazz: T,
        map: MutableMap<T, UiTrackingScreen>
    ): UiTrackingScreen = map[clazz]
        ?.let { screen -> UiTrackingScreen.fromScreen(screen, source) }
        ?: UiTrackingScreen.fromSource(source)
}
