/*
 * Maps activity, fragment, dialog and view classes to tracking screens, and resolves the screen
 * for a live object by its exact runtime class. The get*Screen methods look up registry, while the
 * has*Screen checks read selfRegistry. selfRegistry starts as a separate empty registry unless one
 * is passed in, so the two kinds of check can disagree. A class with no entry, or with a null
 * entry, resolves through forObject; a found screen is combined with the object through
 * withObject. Screens are added with putScreen on a map taken from either registry.
 */
package com.vk.core.ui.tracking

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import app.tracking.ScreenSwitchTracker
import app.tracking2.CustomScreen
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat.EventScreen

open class ScreenTracker(
    private val enabled: Boolean = false,
    private val registry: ScreenRegistry = ScreenRegistry(),
    /**
     * Отдельный реестр для проверок hasActivityScreen, hasFragmentScreen и hasDialogScreen
     */
    private val selfRegistry: ScreenRegistry = ScreenRegistry()
) : ScreenSwitchTracker.Listener {

    /**
     * Screen switches are ignored at this level; as an override in an open class, it stays open
     * for subclasses.
     */
    override fun onScreenSwitched(oldScreen: UiTrackingScreen?, newScreen: UiTrackingScreen?) {}

    /**
     * Off by default; UiTracking.init builds a TrackingOverlayManager only when this returns true.
     */
    open fun shouldTrack(): Boolean {
        return false
    }

    fun hasActivityScreen(activity: Activity): Boolean {
        // A class registered with a null screen counts as absent, because only non-null values
        // pass.
        return selfRegistry.getActivityScreens().get(activity.javaClass) != null
    }

    fun hasFragmentScreen(fragment: Fragment): Boolean {
        return selfRegistry.getFragmentScreens().get(fragment.javaClass) != null
    }

    fun hasDialogScreen(dialog: Dialog): Boolean {
        return selfRegistry.getDialogScreens().get(dialog.javaClass) != null
    }

    open fun getActivityScreen(activity: Activity): UiTrackingScreen {
        return resolveScreen(activity, activity.javaClass, registry.getActivityScreens())
    }

    open fun getFragmentScreen(fragment: Fragment): UiTrackingScreen {
        return resolveScreen(fragment, fragment.javaClass, registry.getFragmentScreens())
    }

    open fun getDialogScreen(dialog: Dialog): UiTrackingScreen {
        return resolveScreen(dialog, dialog.javaClass, registry.getDialogScreens())
    }

    open fun getViewScreen(view: View): UiTrackingScreen {
        return resolveScreen(view, view.javaClass, registry.getViewScreens())
    }

    fun getRegistry(): ScreenRegistry {
        return registry
    }

    /**
     * Example: if the map holds A -> S, a fragment of class A gives withObject(S, fragment), but a
     * subclass of A has its own Class key and falls back to forObject(fragment).
     */
    fun <T> resolveScreen(
        key: Any,
        clazz: T,
        screens: Map<T, UiTrackingScreen?>
    ): UiTrackingScreen {
        val screen = screens[clazz]
        if (screen == null) {
            return UiTrackingScreen.forObject(key)
        }
        return UiTrackingScreen.withObject(screen, key)
    }

    fun putScreen(
        screens: HashMap<Class<out Fragment>, UiTrackingScreen?>,
        aClass: Class<out Fragment>,
        screen: EventScreen
    ) {
        // With enabled set, registering a class that already has a non-null screen throws
        // IllegalStateException; with it off, a later call replaces the entry.
        check(!(enabled && screens[aClass] != null)) { "screen $screen is already exist!" }
        // Only NOWHERE screens also get the class simple name; every other screen is built from
        // the event screen alone.
        if (screen == EventScreen.NOWHERE) {
            screens[aClass] = UiTrackingScreen(screen, aClass.simpleName)
        } else {
            screens[aClass] = UiTrackingScreen(screen)
        }
    }

    /** Puts the screen of a fragment class into these screens, as putScreen above. */
    @JvmName("putFragmentScreen")
    fun HashMap<Class<out Fragment>, UiTrackingScreen?>.putScreen(aClass: Class<out Fragment>, screen: EventScreen) =
        putScreen(this, aClass, screen)

    /**
     * Counts entries of registry only, not of selfRegistry, including entries whose screen is
     * null.
     */
    fun getRegisteredCount(): Int {
        return registry.getTotalCount()
    }

    /**
     * Holds one map per kind of key; only the activity, fragment and custom maps take the
     * constructor's capacity and load factor, and the rest use HashMap defaults.
     */
    class ScreenRegistry(
        activityCapacity: Int = 16,
        activityLoadFactor: Float = 0.9f,
        fragmentCapacity: Int = 16,
        fragmentLoadFactor: Float = 0.9f,
        customCapacity: Int = 16,
        customLoadFactor: Float = 0.9f
    ) {
        @JvmField
        val activityScreens: HashMap<Class<out Activity>, UiTrackingScreen?> = HashMap(activityCapacity, activityLoadFactor)
        @JvmField
        val fragmentScreens: HashMap<Class<out Fragment>, UiTrackingScreen?> = HashMap(fragmentCapacity, fragmentLoadFactor)
        @JvmField
        val idScreens: HashMap<Int, UiTrackingScreen?> = HashMap()
        @JvmField
        val stringScreens: HashMap<String, UiTrackingScreen?> = HashMap()
        @JvmField
        val viewScreens: HashMap<Class<out View>, UiTrackingScreen?> = HashMap()
        @JvmField
        val dialogScreens: HashMap<Class<out Dialog>, UiTrackingScreen?> = HashMap()
        @JvmField
        val customScreens: HashMap<Class<out CustomScreen>, UiTrackingScreen?> = HashMap(customCapacity, customLoadFactor)

        fun getActivityScreens(): HashMap<Class<out Activity>, UiTrackingScreen?> {
            return activityScreens
        }

        fun getDialogScreens(): HashMap<Class<out Dialog>, UiTrackingScreen?> {
            return dialogScreens
        }

        fun getFragmentScreens(): HashMap<Class<out Fragment>, UiTrackingScreen?> {
            return fragmentScreens
        }

        fun getViewScreens(): HashMap<Class<out View>, UiTrackingScreen?> {
            return viewScreens
        }

        fun getTotalCount(): Int {
            // Example: 40 fragment, 10 activity and 2 dialog entries, with the other maps empty,
            // give 52.
            return fragmentScreens.size + activityScreens.size + idScreens.size + stringScreens.size + viewScreens.size + dialogScreens.size + customScreens.size
        }

        companion object
    }
}
