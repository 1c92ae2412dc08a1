package systembar

import androidx.annotation.ColorInt
import app.browser.state.StatusNavBarConfig

/**
 * All setters are no-ops here; only the saved states, the enabled flag and the listener are kept
 * for subclasses.
 */
open class BaseSystemBarController : SystemBarController {

    private var listener: SystemBarController.OnColorChangedListener? = null

    /**
     * Returned by isEnabled here. A subclass that overrides isEnabled may ignore it.
     */
    var enabled = false
    var statusBarState: StatusNavBarConfig? = null
    var navigationBarState: StatusNavBarConfig? = null
    var lightNavigationBar = false

    protected fun getListener(): SystemBarController.OnColorChangedListener? {
        return listener
    }

    /**
     * @return true if this controller is able to process set/apply statusbar/navbar requests
     */
    override fun isEnabled(): Boolean = enabled

    /**
     * Set the style for the statusbar
     *
     * @param color statusbar style: "light" for light icons, anything else for dark icons
     */
    override fun setColor(color: String) {}

    /**
     * Update the navbar icons to suit the given navbar color
     *
     * @param color navbar color int
     */
    override fun setNavigationColor(@ColorInt color: Int) {}

    /**
     * Called when the navbar/statusbar color has to be refreshed with the color from config
     * It can be a temp color or previous (saved) color
     */
    override fun applyColors(config: StatusNavBarConfig?, isStatusBar: Boolean) {}

    /**
     * Forces the saved colors to be reapplied
     * (even if they are equal to the previous colors)
     */
    override fun restoreColors() {}

    /**
     * Open so subclasses can compute it; by default it mirrors lightNavigationBar.
     */
    open val isLightNavigationBar: Boolean
        get() = lightNavigationBar

    /**
     * Sets the listener to be notified when [applyColors] is called.
     *
     * @param listener listener instance
     */
    override fun setListener(listener: SystemBarController.OnColorChangedListener) {
        this.listener = listener
    }

    override fun hasCustomColor(): Boolean {
        // Only a saved navbar state counts as a custom color; a saved status bar state alone does
        // not.
        return navigationBarState != null
    }
}
