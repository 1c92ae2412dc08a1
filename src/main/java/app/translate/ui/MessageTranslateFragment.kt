/*
 * Hosts a message translation screen: the view forwards user actions to a lazily created
 * TranslateViewModel, and the fragment feeds the view model's state and navigation events back
 * out. State is observed from onCreateView until the view is destroyed and rendered into a
 * MessageTranslateView. Navigation events are observed from onResume until pause and handed to a
 * MessageTranslateListener. A translation request is sent either by initIfNoSavedState when there
 * is no saved bundle or by updateConfig when the language mode changes.
 */
package app.translate.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import app.dispatch2.BaseFragment2
import app.dispatch2.disposeOnDestroyView
import app.dispatch2.disposeOnPause
import items.MessageAction
import app.translate.model.TranslateMessage
import app.translate.nav.MessageTranslateNavEvent
import app.translate.state.MessageTranslateScreenState
import app.translate.state.TranslateLanguageMode
import com.vk.core.concurrent.ThreadPools
import com.vk.im.ui.components.message_translate.feature.models.SelectLanguageInitConfig
import com.vk.im.ui.components.message_translate.feature.view_model.TranslateViewModel
import com.vk.im.ui.components.message_translate.view.MessageTranslateView
import com.vk.log.L
import com.vk.metrics.eventtracking.EventTracking
import events.ViewEvent

class MessageTranslateFragment(
    private val args: TranslateMessage,
    private var config: TranslateLanguageMode,
    private val listener: MessageTranslateListener,
    private val viewModel: Lazy<TranslateViewModel>
) : BaseFragment2(), MessageTranslateView.Listener {
    private var view: MessageTranslateView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is kept in the field so applyNewScreenState can render into it; the state
        // subscription made next is bound to this view's lifetime.
        val view = MessageTranslateView(inflater, parent, this).also { this.view = it }
        this.subscribeToState()
        return view.root
    }

    override fun onStart() {
    }

    override fun onDestroyView() {
        this.view = null
    }

    /**
     * A new subscription is made on each resume and disposed on pause, so navigation events are
     * handled only between resume and pause.
     */
    override fun onResume() {
        this.getViewModel().events
            .observeOn(ThreadPools.mainLooperScheduler)
            .subscribe(this::handleNavEvent, this::onError)
            .disposeOnPause(this)
    }

    override fun onSelectLanguageClick() {
        this.getViewModel().openSelectLanguage()
    }

    override fun onPlaySpeechClick() {
        this.getViewModel().playTranslatedSpeech()
    }

    override fun onMessageAction(action: MessageAction) {
        this.getViewModel().onMessageAction(action)
    }

    override fun onEmitSpeak() {
        this.getViewModel().emitSpeakEvent()
    }

    override fun onEvent(event: ViewEvent) = this.listener.onEvent(event)

    override fun onSpeechStop() {
        this.getViewModel().onSpeechAction(false)
    }

    override fun onExpandClick() {
        this.getViewModel().expandOriginalText()
    }

    /**
     * Re-translates only when the new mode is not equal to the stored one; passing the current
     * mode again sends no request.
     */
    fun updateConfig(newConfig: TranslateLanguageMode) {
        if (this.config != newConfig) {
            this.config = newConfig
            this.getViewModel().translateMessage(this.args, newConfig)
        }
    }

    /**
     * Starts the first translation only for a fresh screen; with a non-null bundle no request is
     * made here.
     */
    fun initIfNoSavedState(bundle: Bundle?) {
        if (bundle == null) {
            this.getViewModel().translateMessage(this.args, this.config)
        }
    }

    /**
     * Reading value creates the view model on first use; every later call gets the same instance.
     */
    private fun getViewModel(): TranslateViewModel = this.viewModel.value

    /**
     * The ?. call drops states that arrive after onDestroyView has cleared the view.
     */
    private fun applyNewScreenState(state: MessageTranslateScreenState) {
        this.view?.render(state)
    }

    /**
     * ShowSelectLanguage passes its config on to the listener; SpeakRequest does nothing here
     * except call close on the listener.
     */
    private fun handleNavEvent(action: MessageTranslateNavEvent) {
        when (action) {
            is MessageTranslateNavEvent.ShowSelectLanguage -> this.listener.openSelectLanguage(action.config)
            is MessageTranslateNavEvent.SpeakRequest -> this.listener.close()
        }
    }

    /**
     * Errors from either stream are logged and reported, not rethrown; under RxJava the failed
     * subscription ends.
     */
    private fun onError(e: Throwable) {
        L.i(e)
        EventTracking.logException(e)
    }

    private fun subscribeToState() = this.getViewModel().state
        .observeOn(ThreadPools.mainLooperScheduler)
        .subscribe(this::applyNewScreenState, this::onError)
        .disposeOnDestroyView(this)

    /**
     * Implemented by the host to receive navigation requests and view events that the fragment
     * does not handle itself.
     */
    interface MessageTranslateListener {
        fun openSelectLanguage(config: SelectLanguageInitConfig)

        fun close()

        fun onEvent(event: ViewEvent)
    }
}
