/*
 * Dialog fragment hosting the interests onboarding flow: it builds the view model from a
 * parcelable argument, wires the Compose content to sendAction, and turns view model events into
 * info dialogs or dismissal. Load is sent on each resume. Dialogs shown on the parent fragment
 * manager are followed by dismiss, so they outlive this fragment. The NavigateNext dialog is shown
 * as a child instead and leaves this fragment open.
 */
package com.vk.tv.features.onboard.interests.presentation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.vk.mvi.androidx.MviImplFragment
import com.vk.mvi.core.view.ViewContent
import com.vk.navigation.NavigationArgs
import com.vk.tv.R
import com.vk.tv.entity.TVInfoArgModel
import com.vk.tv.entity.TvInterestsOnboardArgModel
import com.vk.tv.ui.infodialog.TvInfoDialogListener
import com.vk.tv.ui.infodialog.TvInfoFragment
import holder.MviState
import kotlin.properties.Delegates

class TvInterestsOnboardFragment : MviImplFragment<TvInterestsOnboardViewModel, TvInterestsOnboardViewState, TvInterestsOnboardAction>(), TvInfoDialogListener {
    /**
     * Puts the argument model under ARG_PARAM; onCreateFeature reads it back with the same key.
     */
    class Builder(model: TvInterestsOnboardArgModel) : NavigationArgs(TvInterestsOnboardFragment::class.java) {
        init {
            args.putParcelable(ARG_PARAM, model)
        }
    }

    companion object {
        private const val ARG_PARAM = "arg_param"
    }

    /**
     * Set in onCreateContent; reading it before then, for example in onBindViewState before
     * content exists, throws IllegalStateException.
     */
    private var contentView: TvInterestsOnboardContentView by Delegates.notNull()

    override fun onCreateFeature(bundle: Bundle?, savedState: MviState?): TvInterestsOnboardViewModel {
        // Missing arguments, or no model under ARG_PARAM, fail fast with IllegalStateException
        // from error.
        val model = arguments?.getParcelable<TvInterestsOnboardArgModel>(ARG_PARAM)
            ?: error("Can't exist arguments")
        return TvInterestsOnboardViewModel(model)
    }

    override fun onCreateContent(): ViewContent {
        contentView = TvInterestsOnboardContentView(
            context = requireContext(),
            lifecycleOwner = this,
        )
        return ViewContent.ViewInstance(contentView.view)
    }

    override fun attachFeature(viewModel: TvInterestsOnboardViewModel) {
        // ShowSelectionRequired only dismisses the fragment, without showing any dialog.
        viewModel.events.subscribe(this) { event ->
            when (event) {
                is TvInterestsOnboardEvent.ShowSelectionRequired -> dismiss()
                is TvInterestsOnboardEvent.ShowErrorMessage -> {
                    // The subtitle falls back to a string resource when the event message is null.
                    val model = TVInfoArgModel(
                        requireContext().getString(R.string.tv_interests_onboarding_close_dialog_success_title),
                        event.message ?: requireContext().getString(R.string.tv_interests_onboarding_close_dialog_success_subtitle),
                        R.drawable.vk_icon_check_circle_outline_28,
                        null,
                        requireContext().getString(R.string.ok_text),
                        null,
                    )
                    // Shown on parentFragmentManager so the dialog is not removed together with
                    // this fragment by the dismiss that follows.
                    TvInfoFragment.Builder(model).createFragment().showDialog(parentFragmentManager, TvInfoFragment::class.java.simpleName)
                    dismiss()
                }
                is TvInterestsOnboardEvent.NavigateNext -> {
                    val title = requireContext().getString(R.string.tv_interests_onboarding_close_dialog_title)
                    val subtitle = requireContext().getString(R.string.tv_interests_onboarding_close_dialog_subtitle)
                    val positiveButton = requireContext().getString(R.string.tv_interests_onboarding_close_dialog_button_title)
                    val negativeButton = requireContext().getString(R.string.close)
                    val model = TVInfoArgModel(
                        title,
                        subtitle,
                        null,
                        negativeButton,
                        positiveButton,
                        null,
                    )
                    // This fragment is not dismissed here; it stays open under the child dialog.
                    TvInfoFragment.Builder(model).createFragment().showDialog(childFragmentManager, TvInfoFragment::class.java.simpleName)
                }
                is TvInterestsOnboardEvent.ShowError -> {
                    val title = requireContext().getString(R.string.tv_interests_onboarding_close_dialog_fail_title)
                    val subtitle = requireContext().getString(R.string.tv_interests_onboarding_close_dialog_fail_subtitle)
                    val button = requireContext().getString(R.string.close)
                    val model = TVInfoArgModel(
                        title,
                        subtitle,
                        R.drawable.vk_icon_error_circle_outline_28,
                        null,
                        button,
                        null,
                    )
                    // Same order as the error message branch: show on the parent manager first,
                    // then dismiss.
                    TvInfoFragment.Builder(model).createFragment().showDialog(parentFragmentManager, TvInfoFragment::class.java.simpleName)
                    dismiss()
                }
            }
        }
    }

    override fun onBindViewState(viewState: TvInterestsOnboardViewState, view: View) {
        contentView.bind(viewState) { action ->
            sendAction(action)
        }
    }
    /**
     * Any secondary button click, whatever its tag, dismisses this fragment.
     */
    override fun onSecondaryButtonClick(tag: String) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so it takes effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TVDefaultDialog)
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so loading repeats each time the fragment comes back to the
        // foreground.
        sendAction(TvInterestsOnboardAction.Load)
    }
}
