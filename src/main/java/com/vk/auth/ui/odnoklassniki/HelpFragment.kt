/*
 * Shows the help screen. It tracks an event on creation and inflates the help layout through a
 * themed inflater. In onViewCreated it wires the toolbar and the back button to an activity back
 * press, each tracking an event first, and wires the support button to open the configured support
 * link. The lateinit view fields are assigned only in onViewCreated, so they must not be read
 * before it runs.
 */
package com.vk.auth.ui.odnoklassniki

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import authutils.VkAuthIcons
import com.vk.auth.internal.AuthInternalProvider
import com.vk.auth.ui.VkAuthToolbar
import app.connect.SuperappBridgeRegistry
import com.vk.tv.R.layout as LayoutIds
import com.vk.tv.R.id as ResourceIds
import com.vk.tv.R.string as StringIds
import app.superapp.ui.createThemedInflater
import tracking.tracker

class HelpFragment : Fragment() {

    lateinit var supportButton: View
    lateinit var backButton: View
    lateinit var descriptionView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tracker().track()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val themedInflater = createThemedInflater(inflater)
        return themedInflater.inflate(LayoutIds.help_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val vkAuthToolbar: VkAuthToolbar? = view.findViewById(ResourceIds.help_toolbar)
        vkAuthToolbar?.setPicture(VkAuthIcons.createPicture(requireContext()))
        supportButton = view.findViewById(ResourceIds.help_support_button)
        backButton = view.findViewById(ResourceIds.help_back_button)
        descriptionView = view.findViewById(ResourceIds.help_description)

        // The description string is formatted with a second string resource as its argument.
        descriptionView.text = getString(StringIds.help_description_text, getString(StringIds.help_description_argument))

        // The toolbar is looked up again without a null check. Unlike the safe call above, this
        // line requires help_toolbar to exist in the layout.
        val toolbar = view.findViewById<VkAuthToolbar>(ResourceIds.help_toolbar)
        toolbar.setNavigationIconVisible(true)
        toolbar.setNavigationOnClickListener { v ->
            tracker().track()
            requireActivity().onBackPressed()
        }
        backButton.setOnClickListener { v ->
            tracker().track()
            requireActivity().onBackPressed()
        }
        supportButton.setOnClickListener {
            // The link is read when the button is clicked. If the settings hold no support link,
            // the click throws IllegalStateException.
            val link = AuthInternalProvider.instance.settings().supportServiceLink
                ?: throw IllegalStateException("init VkClientLegalInfo with clientSupportServiceLink")
            openLink(link)
        }
    }

    fun openLink(link: String) {
        val uri = Uri.parse(link)
        // When no deep link bridge is registered, the safe call skips opening and the click has no
        // visible effect.
        SuperappBridgeRegistry.deepLinkBridge?.openDeepLink(requireContext(), uri)
    }
}
