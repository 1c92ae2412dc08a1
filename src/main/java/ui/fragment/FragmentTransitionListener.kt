/*
 * Callback given a fragment transaction plus the source and target fragments; Type pairs separate
 * listeners for the exiting and entering fragment.
 */
package ui.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

interface FragmentTransitionListener {

    data class Type(
        val exiting: FragmentTransitionListener,
        val entering: FragmentTransitionListener)

    fun onTransition(transaction: FragmentTransaction,
                     fragmentFrom: Fragment,
                     fragmentTo: Fragment)

}
