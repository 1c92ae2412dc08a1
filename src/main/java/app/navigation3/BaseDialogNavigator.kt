package app.navigation3

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import com.vk.core.fragments.FragmentImpl

/**
 * Base of the navigators that an activity hands its lifecycle, input, menu and permission
 * callbacks to. The hooks do nothing unless overridden.
 */
abstract class BaseDialogNavigator<out T : Activity>(val activity: T) {

    abstract val currentFragment: FragmentImpl?

    /** While false, back falls through to the activity's default handling. */
    abstract val isNavigationAvailable: Boolean

    /** While true, back does not reach the current fragment. */
    open val isBackBlocked: Boolean
        get() = false

    /** Whether the fragment may be shown over the current one (navigate up). */
    abstract fun canShow(fragment: FragmentImpl): Boolean

    /** The class of the stack entry [fragment] was opened from; null when it has none. */
    open fun getEntryClass(fragment: FragmentImpl): Class<out FragmentImpl>? = fragment.getEntry()?.fragmentClass

    open fun onKeyEvent(event: KeyEvent): Boolean = false

    open fun onMenuItemSelected(item: MenuItem): Boolean = false

    open fun onCreateMenu(menu: Menu) {}

    open fun onCreate(savedInstanceState: Bundle?) {}

    open fun onSaveState(savedInstanceState: Bundle?) {}

    open fun onRestoreState(savedInstanceState: Bundle?) {}

    open fun onStart() {}

    open fun onResume() {}

    open fun onPause() {}

    open fun onStop() {}

    open fun onDestroy() {}

    open fun onNewIntent(intent: Intent) {}

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    open fun onPermissionsGranted(requestCode: Int, perms: List<String>) {}

    open fun onPermissionsDenied(requestCode: Int, perms: List<String>) {}

    open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {}

    open fun onSaveInstanceState(outState: Bundle) {}

    open fun onRestoreInstanceState(savedInstanceState: Bundle) {}

    open fun onTrimLevel(level: Int) {}

    open fun onConfigChanged(newConfig: Configuration) {}
}
