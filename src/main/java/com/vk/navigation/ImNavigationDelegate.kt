package com.vk.navigation

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.navigation3.BaseDialogNavigator
import com.vk.core.fragments.FragmentEntry
import com.vk.core.fragments.FragmentImpl
import com.vk.navigation.NavigationArgs.FragmentEntryArg

/**
 * The messenger activity's navigator: each screen named by an intent's fragment entry is shown in
 * the activity's content view over the previous one, on the back stack, so back falls through to
 * the activity, which pops it (or finishes at the first screen). A top-level activity starts its
 * stack over for each new intent. Release builds commit even after the state was saved; debug
 * builds let that fail.
 */
class ImNavigationDelegate(
    activity: ImNavigationDelegateActivity,
    private val isTopLevel: Boolean,
    private val allowStateLoss: Boolean
) : BaseDialogNavigator<ImNavigationDelegateActivity>(activity) {

    private val fragmentManager: FragmentManager
        get() = activity.supportFragmentManager

    override val currentFragment: FragmentImpl?
        get() = fragmentManager.findFragmentById(android.R.id.content) as? FragmentImpl

    override val isNavigationAvailable: Boolean
        get() = false

    override fun canShow(fragment: FragmentImpl): Boolean = fragment.shouldCloseOnBack()

    override fun onCreate(savedInstanceState: Bundle?) {
        // After a restart the fragment manager brings the saved screens back itself.
        if (savedInstanceState == null) {
            FragmentEntryArg[activity.intent.extras]?.let { show(it, addToBackStack = false) }
        }
    }

    override fun onNewIntent(intent: Intent) {
        val entry = FragmentEntryArg[intent.extras] ?: return
        if (isTopLevel) {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        show(entry, addToBackStack = !isTopLevel)
    }

    private fun show(entry: FragmentEntry, addToBackStack: Boolean) {
        val transaction = fragmentManager.beginTransaction()
            .replace(android.R.id.content, entry.createFragment(), entry.id)
        if (addToBackStack) {
            transaction.addToBackStack(entry.id)
        }
        if (allowStateLoss) transaction.commitAllowingStateLoss() else transaction.commit()
    }
}
