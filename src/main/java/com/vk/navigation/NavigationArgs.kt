package com.vk.navigation

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.vk.core.fragments.FragmentEntry
import com.vk.core.fragments.FragmentImpl

/**
 * Arguments of a screen ([clazz] with [args]) and the way to open it: an intent to the app's
 * activity that carries the screen as a [FragmentEntry]. The companion holds the app's navigation
 * config, set once at start.
 */
open class NavigationArgs(val clazz: Class<out FragmentImpl>) {

    val args: Bundle = Bundle()

    /** The same bundle as [args]. */
    val arguments: Bundle
        get() = args

    fun toEntry(): FragmentEntry = FragmentEntry(clazz, args)

    fun build(): FragmentEntry = toEntry()

    /** Whether the screen is shown full screen rather than as a dialog. */
    fun setFullscreen(fullscreen: Boolean) = apply { args.putBoolean(FULLSCREEN, fullscreen) }

    fun createFragment(): FragmentImpl = toEntry().createFragment()

    /** An intent to the app's activity that opens this screen. */
    fun intent(context: Context): Intent {
        val intent = Intent(context, mainActivityClass())
        FragmentEntryArg.put(intent, toEntry())
        if (findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return intent
    }

    fun open(context: Context) {
        context.startActivity(intent(context))
    }

    fun show(context: Context) = open(context)

    fun openFrom(fragment: Fragment) {
        open(fragment.requireActivity())
    }

    fun openForResult(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(intent(activity), requestCode)
    }

    @Suppress("DEPRECATION")
    fun openForResult(fragment: Fragment, requestCode: Int) {
        fragment.startActivityForResult(intent(fragment.requireContext()), requestCode)
    }

    fun startForResult(fragment: Fragment, requestCode: Int) {
        openForResult(fragment, requestCode)
    }

    /** The [FragmentEntry] carried in the extras of a navigation intent. */
    object FragmentEntryArg {
        const val KEY = "fragment_entry"

        @Suppress("DEPRECATION")
        operator fun get(bundle: Bundle?): FragmentEntry? {
            bundle ?: return null
            bundle.classLoader = FragmentEntry::class.java.classLoader
            return bundle.getParcelable(KEY)
        }

        fun put(intent: Intent, entry: FragmentEntry) {
            intent.putExtra(KEY, entry)
        }
    }

    companion object {
        /** Set in a screen's args to open it again even when its entry was opened before. */
        const val FORCE_OPEN = "force_open"

        /** Set in a screen's args by [setFullscreen]. */
        const val FULLSCREEN = "fullscreen"

        private var screenConfig: NavigationConfig? = null

        private val config: NavigationConfig
            get() = checkNotNull(screenConfig) { "NavigationArgs.setScreenConfig was not called" }

        @JvmStatic
        fun setScreenConfig(config: NavigationConfig) {
            screenConfig = config
        }

        /** The app's main activity, which hosts the screens. */
        @JvmStatic
        fun mainActivityClass(): Class<out Activity> = config.activityClass

        /** The activity that hosts a single screen. */
        @JvmStatic
        fun rootActivityClass(): Class<out Activity> = config.rootActivityClass

        /** The args of the screen carried in a navigation intent. */
        @JvmStatic
        fun getArgs(intent: Intent): Bundle? = entryFromBundle(intent.extras)?.args

        /** The screen carried in [bundle], the extras of a navigation intent. */
        @JvmStatic
        fun entryFromBundle(bundle: Bundle?): FragmentEntry? = FragmentEntryArg[bundle]

        private fun findActivity(context: Context): Activity? {
            var current: Context? = context
            while (current is ContextWrapper) {
                if (current is Activity) return current
                current = current.baseContext
            }
            return null
        }
    }
}
