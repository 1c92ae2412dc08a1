/*
 * Hosts a language selection screen: SelectLanguageViewModel state is rendered into a
 * SelectLanguageView, and the user's picks go back to the view model. State is observed from
 * onCreateView until the view is destroyed, while navigation events are observed from onResume
 * until pause. When the view model reports a chosen pair, the original and translation languages
 * are passed to the LanguagePairListener.
 */
package app.translate.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import app.dispatch2.BaseFragment2
import app.dispatch2.disposeOnDestroyView
import app.dispatch2.disposeOnPause
import app.translate.nav.SelectLanguageNavEvent
import app.translate.state.SelectLanguageScreenState
import com.vk.core.concurrent.ThreadPools
import com.vk.im.ui.components.message_translate.feature.models.LanguageModel
import com.vk.im.ui.components.message_translate.feature.view_model.SelectLanguageViewModel
import com.vk.im.ui.components.message_translate.view.SelectLanguageView
import com.vk.log.L
import com.vk.metrics.eventtracking.EventTracking

class SelectLanguageFragment(
    private val activity: Activity,
    private val viewModel: Lazy<SelectLanguageViewModel>,
    private val listener: LanguagePairListener
) : BaseFragment2(), SelectLanguageView.Listener {
    private var view: SelectLanguageView? = null

    override fun onCreateView(
        defaultInflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is built with the Activity given at construction rather than the inflater's
        // context.
        val context = this.activity
        val view = SelectLanguageView(context, defaultInflater, parent, this).also { this.view = it }
        this.subscribeToState()
        return view.root
    }

    override fun onDestroyView() {
        this.view = null
    }

    /**
     * A fresh events subscription is made on each resume and disposed on pause, so picks are
     * reported only while resumed.
     */
    override fun onResume() {
        this.getViewModel().events
            .observeOn(ThreadPools.mainLooperScheduler)
            .subscribe(this::handleEvent, this::onError)
            .disposeOnPause(this)
    }

    override fun onPairSelected(first: LanguageModel, second: LanguageModel) {
        this.getViewModel().selectLanguagePair(first, second)
    }

    override fun onOriginalSelected(model: LanguageModel) {
        this.getViewModel().selectOriginalLanguage(model)
    }

    override fun onTranslationSelected(model: LanguageModel) {
        this.getViewModel().selectTranslationLanguage(model)
    }

    private fun getViewModel(): SelectLanguageViewModel = this.viewModel.value

    /**
     * The ?. call drops states that arrive after onDestroyView has cleared the view.
     */
    private fun applyState(state: SelectLanguageScreenState) {
        this.view?.render(state)
    }

    /**
     * Only a LanguagePairSelected event reaches the listener, with the original language first and
     * the translation second.
     */
    private fun handleEvent(event: SelectLanguageNavEvent) {
        when (event) {
            is SelectLanguageNavEvent.LanguagePairSelected -> this.listener.onLanguagePairSelected(
                event.original,
                event.translation
            )
        }
    }

    fun restoreState(bundle: Bundle?) {
    }

    /**
     * Stream errors are logged and sent to EventTracking; nothing is rethrown.
     */
    private fun onError(throwable: Throwable) {
        L.i(throwable)
        EventTracking.logException(throwable)
    }

    private fun subscribeToState() = this.getViewModel().state
        .observeOn(ThreadPools.mainLooperScheduler)
        .subscribe(this::applyState, this::onError)
        .disposeOnDestroyView(this)

    /**
     * Implemented by the host to receive the final language pair.
     */
    interface LanguagePairListener {
        fun onLanguagePairSelected(
            original: LanguageModel,
            translation: LanguageModel
        )
    }
}
