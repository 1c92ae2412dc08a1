/*
 * Shows the agreement screen with the no-title style and TV dialog theme, and logs a screen-view
 * event once the view exists. The layout's close button ends the screen through dismiss() and
 * takes initial focus so the remote can reach it at once. AgreementLauncher carries no arguments
 * beyond the fragment class.
 */
package com.vk.tv.ui.agreement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vk.core.fragments.BaseFragment
import com.vk.metrics.eventtracking.EventTracking
import com.vk.navigation.NavigationArgs
import com.vk.tv.R

class TVAgreementFragment : BaseFragment() {

    private lateinit var closeButton: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle is applied here in onCreate, before onCreateView inflates the layout.
        setStyle(STYLE_NO_TITLE, R.style.TVDefaultDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_tv_agreement,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupCloseButton(view)
        EventTracking.trackScreen("SCREEN.AGREEMENT")
    }

    private fun setupCloseButton(view: View) {
        closeButton = view.findViewById(R.id.tv_agreement_close_btn)
        closeButton.setOnClickListener {
            dismiss()
        }
        // Focus is requested only after the click listener is set, so the first remote press
        // already closes the screen.
        closeButton.requestFocus()
    }

    class AgreementLauncher : NavigationArgs(TVAgreementFragment::class.java)
}
