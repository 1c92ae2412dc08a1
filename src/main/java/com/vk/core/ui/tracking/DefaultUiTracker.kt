/*
 * Resolves activities, dialogs, views, fragments and tracked components to screens by exact
 * runtime class. It falls back to a screen built from the object itself when no class matches.
 * Lookups read the screens maps, but the is...Tracked checks read the separate extraScreens maps.
 * A class can therefore resolve to a screen without counting as tracked.
 */
package com.vk.core.ui.tracking

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import tracking.TrackedComponent
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import java.util.HashMap

/**
 * When checkDuplicates is false, registering an already mapped class replaces the earlier entry.
 */
open class DefaultUiTracker(
    private val checkDuplicates: Boolean = false,
    val screens: ScreenMaps = ScreenMaps(),
    private val extraScreens: ScreenMaps = ScreenMaps()
) : ScreenResolverBase() {

    /**
     * Screen changes are ignored, though subclasses of this open class may override this.
     */
    override fun onScreenChanged(
        previous: UiTrackingScreen,
        current: UiTrackingScreen
    ) {
        // do nothing
    }

    /**
     * Keyed by runtime class, so a subclass of a registered class finds no entry and gets a screen
     * built from the instance.
     */
    override fun forActivity(activity: Activity): UiTrackingScreen? =
        resolveScreen(activity, activity::class.java, screens.activityScreens)

    override fun forDialog(dialog: Dialog): UiTrackingScreen? =
        resolveScreen(dialog, dialog::class.java, screens.dialogScreens)

    override fun forView(view: View): UiTrackingScreen? =
        resolveScreen(view, view::class.java, screens.viewScreens)

    override fun forFragment(fragment: Fragment): UiTrackingScreen? =
        resolveScreen(fragment, fragment::class.java, screens.fragmentScreens)

    override fun forComponent(component: TrackedComponent): UiTrackingScreen? =
        resolveScreen(component, component::class.java, screens.componentScreens)

    /**
     * True only for a non-null extraScreens entry for the exact class; the screens maps are not
     * consulted.
     */
    override fun isActivityTracked(activity: Activity): Boolean =
        extraScreens.activityScreens[activity::class.java] != null

    override fun isDialogTracked(dialog: Dialog): Boolean =
        extraScreens.dialogScreens[dialog::class.java] != null

    override fun isFragmentTracked(fragment: Fragment): Boolean =
        extraScreens.fragmentScreens[fragment::class.java] != null

    /**
     * Counts only the screens maps, summed over all seven; extraScreens is left out.
     */
    override fun getTrackedCount(): Int = screens.getScreenCount()

    fun registerScreen(
        map: HashMap<Class<out Fragment>, UiTrackingScreen>,
        clazz: Class<out Fragment>,
        event: MobileOfficialAppsCoreNavStat.EventScreen
    ) {
        // With checkDuplicates on, a second registration of the same class throws
        // IllegalStateException from check.
        check(!(checkDuplicates && map[clazz] != null)) {
            "screen $event is already exist!"
        }
        // Only NOWHERE entries also receive clazz.simpleName; every other event builds the screen
        // from the event alone.
        if (event == MobileOfficialAppsCoreNavStat.EventScreen.NOWHERE) {
            map[clazz] = UiTrackingScreen(event, clazz.simpleName)
        } else {
            map[clazz] = UiTrackingScreen(event)
        }
    }

    /**
     * Only the activity, fragment and component maps take sizing arguments. With capacity 16 and
     * load factor 0.9, the threshold is 14, so the 15th insert resizes.
     */
    class ScreenMaps(
        activityInitialCapacity: Int = 16,
        activityLoadFactor: Float = 0.9f,

        fragmentInitialCapacity: Int = 16,
        fragmentLoadFactor: Float = 0.9f,

        componentInitialCapacity: Int = 16,
        componentLoadFactor: Float = 0.9f,
    ) {
        val activityScreens =
            HashMap<Class<out Activity>, UiTrackingScreen>(
                activityInitialCapacity,
                activityLoadFactor
            )
        val fragmentScreens =
            HashMap<Class<out Fragment>, UiTrackingScreen>(
                fragmentInitialCapacity,
                fragmentLoadFactor
            )
        val idScreens =
            hashMapOf<Int, UiTrackingScreen>()
        val stringScreens =
            hashMapOf<String, UiTrackingScreen>()
        val viewScreens =
            hashMapOf<Class<out View>, UiTrackingScreen>()
        val dialogScreens =
            hashMapOf<Class<out Dialog>, UiTrackingScreen>()
        val componentScreens =
            HashMap<Class<out TrackedComponent>, UiTrackingScreen>(
                componentInitialCapacity,
                componentLoadFactor
            )

        fun getScreenCount(): Int =
            fragmentScreens.size +
                activityScreens.size +
                idScreens.size +
                stringScreens.size +
                viewScreens.size +
                dialogScreens.size +
                componentScreens.size

        /**
         * An empty companion object; extension functions can still be declared on
         * ScreenMaps.Companion.
         */
        companion object
    }
}
