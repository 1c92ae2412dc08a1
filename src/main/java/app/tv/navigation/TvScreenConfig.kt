package app.tv.navigation

import com.vk.bridges.CurrentProfileHolder
import com.vk.navigation.NavigationConfig
import com.vk.navigation.TimeoutProvider
import com.vk.tv.ui.base.FragmentWrapperActivity
import com.vk.tv.ui.base.TvMainActivity
import com.vk.tv.ui.menucontainer.TvMenuFragment

/**
 * TV navigation classes; whether navigation is enabled follows the current profile's isEnabled
 * flag.
 */
object TvScreenConfig : NavigationConfig {
    /**
     * TvNavigationHost uses this class as its root entry; it matches getFragmentClass.
     */
    val menuFragmentClass = TvMenuFragment::class.java

    override fun isEnabled(): Boolean = CurrentProfileHolder.get().isEnabled

    override fun getDelegateConfig(): TimeoutProvider =
        super.getDelegateConfig()

    override fun getActivityClass(): Class<TvMainActivity> = TvMainActivity::class.java

    override fun getRootActivityClass(): Class<FragmentWrapperActivity> =
        FragmentWrapperActivity::class.java

    override fun getFragmentClass(): Class<TvMenuFragment> = TvMenuFragment::class.java

}
