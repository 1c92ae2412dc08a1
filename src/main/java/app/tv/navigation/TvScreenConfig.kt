/*
 * Supplies the TV navigation settings: the menu fragment class used as the navigation root, the
 * main and wrapper activity classes, and an enabled flag. The enabled flag is read again from the
 * current profile's authorization on each access.
 */
package app.tv.navigation

import android.app.Activity
import com.vk.bridges.CurrentProfileHolder
import com.vk.navigation.NavigationConfig
import com.vk.navigation.TimeoutProvider
import com.vk.tv.presentation.base.TvFragmentWrapperActivity
import com.vk.tv.ui.base.TvMainActivity
import com.vk.tv.ui.menucontainer.TvMenuFragment

object TvScreenConfig : NavigationConfig {
    val menuFragmentClass = TvMenuFragment::class.java

    override val isEnabled: Boolean get() = CurrentProfileHolder.get().isAuthorized()

    /**
     * Keeps the interface's default timeout provider unchanged.
     */
    override val delegateConfig: TimeoutProvider
        get() = super.delegateConfig

    override val activityClass: Class<out Activity> = TvMainActivity::class.java

    override val rootActivityClass: Class<TvFragmentWrapperActivity> =
        TvFragmentWrapperActivity::class.java

    override val fragmentClass: Class<TvMenuFragment> = TvMenuFragment::class.java

}
