/*
 * Hosts the info dialog. It reads a TVInfoArgModel from its arguments to build the view model, and
 * renders that view model through a Compose-backed content view, which sends user actions back via
 * sendAction. Events from the view model's channel become callbacks on the parent fragment.
 * contentView is assigned in onCreateContent, which must run before onBindViewState reads it.
 */
package com.vk.tv.ui.infodialog

import android.os.Bundle
import android.view.View
import com.vk.mvi.androidx.MviImplFragment
import com.vk.mvi.core.view.ViewContent
import com.vk.navigation.NavigationArgs
import com.vk.tv.R
import com.vk.tv.entity.TVInfoArgModel
import com.vk.tv.ui.infodialog.mvi.view.TVInfoContentView
import holder.MviState
import kotlin.properties.Delegates
import app.tv.info.TvInfoState
import app.tv.info.TvInfoFeature
import com.vk.tv.ui.infodialog.TvInfoDialogListener

class TvInfoFragment : MviImplFragment<TvInfoViewModel, TvInfoFeature, TvInfoState>() {

    /**
     * Delegates.notNull throws if this is read before onCreateContent assigns it.
     */
    internal var contentView: TVInfoContentView by Delegates.notNull()

    override fun onCreateContent(): ViewContent {
        contentView = TVInfoContentView(requireContext(), this)
        return ViewContent.ViewInstance(contentView.view)
    }

    override fun attachFeature(viewModel: TvInfoViewModel) {
        viewModel.eventChannel.subscribe(this) {
            // Each event notifies the parent only if it implements TvInfoDialogListener, then closes this
            // dialog either way.
            if (it is TvInfoEvent.OpenLinkEvent) {
                (parentFragment as? TvInfoDialogListener)?.onOpenLink()
                dismiss()
            }
            if (it is TvInfoEvent.ShareEvent) {
                (parentFragment as? TvInfoDialogListener)?.onShare()
                dismiss()
            }
        }
    }

    override fun onBindViewState(viewState: TvInfoFeature, view: View) {
        contentView.bind(viewState, this::sendAction)
    }

    override fun onCreateFeature(bundle: Bundle?, state: MviState?): TvInfoViewModel {
        // The key must match the one Builder writes, or args is null here.
        val args = arguments?.getParcelable<TVInfoArgModel>("key_arguments")
        if (args != null) {
            return TvInfoViewModel(args)
        } else {
            // error throws IllegalStateException, so opening this fragment without Builder's
            // arguments fails at creation.
            error("Can't exist arguments")
        }
    }

    /**
     * Stores the model under the same key that onCreateFeature reads back.
     */
    class Builder(model: TVInfoArgModel) : NavigationArgs(TvInfoFragment::class.java) {
        init {
            args.putParcelable("key_arguments", model)
        }
    }

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the no-title dialog style with the TV dialog theme.
        setStyle(STYLE_NO_TITLE, R.style.TVDefaultDialog)
    }
}
