package insets

import com.vk.core.util.AppContextHolder
import com.vk.extensions.getNavigationBarSize

/** The system bars of the device's screen. */
object SystemBars {

    /** True when no navigation bar takes room at the bottom of the screen. */
    fun isImmersive(): Boolean = bottomInset() == 0

    /** The room the navigation bar takes at the bottom of the screen, 0 without one. */
    fun bottomInset(): Int = AppContextHolder.applicationContext?.getNavigationBarSize() ?: 0
}
