package expandable

import com.google.android.material.appbar.AppBarLayout

/**
 * An app bar whose pull-from-top children its behavior shows and hides: told when the bar was
 * scrolled fully away and when it is pulled down past its top.
 */
interface ExpandableLayoutContract {
    fun handleItemsCollapsed(target: AppBarLayout)

    fun handleItemsExpanding(target: AppBarLayout)
}
