/*
 * Asks whether to leave the app, with yes and no buttons. Focus starts on no. Yes finishes the
 * hosting activity, while no finishes only this screen. Opening the screen is logged as a tracking
 * event.
 */
package com.vk.tv.ui.exit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vk.core.fragments.BaseFragment
import com.vk.metrics.eventtracking.EventTracking
import com.vk.navigation.NavigationArgs
import com.vk.tv.R

class TVExitFragment : BaseFragment() {

    private lateinit var yesButton: TextView
    private lateinit var noButton: TextView

    private fun bindViews(view: View) {
        yesButton = view.findViewById(R.id.tv_exit_yes_btn)
        noButton = view.findViewById(R.id.tv_exit_no_btn)

        // With focus on no, an immediate select press only closes this screen and keeps the app
        // open.
        noButton.requestFocus()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tv_exit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)

        // Finishes the whole host activity; if the fragment is already detached, activity is null
        // and nothing happens.
        yesButton.setOnClickListener { activity?.finish() }
        // Calls the fragment's own finish rather than the activity's, so the host stays open.
        noButton.setOnClickListener { finish() }
        EventTracking.trackScreen("SCREEN.TV_EXIT")
    }

    class ExitScreen : NavigationArgs(TVExitFragment::class.java)
}
