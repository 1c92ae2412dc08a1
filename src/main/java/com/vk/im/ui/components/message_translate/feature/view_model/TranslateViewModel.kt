/*
 * Drives a message translation screen by holding its state in a BehaviorSubject and one-shot
 * navigation events in a PublishSubject, both exposed read-only. translateMessage subscribes to
 * the repository, resets the screen through translateText when subscribed, and sends each result
 * on the main looper through onTranslateResult into either a translated or an error state. Every
 * state change goes through updateState, which reduces the current value under a lock and emits
 * only when the result differs. Speech playback goes through MessageSpeaker with this object as
 * its callback, so onStart and onDone flip the playing flag. A non-skipping speech action disables
 * itself and schedules a three-second timer that restores the actions.
 */
package com.vk.im.ui.components.message_translate.feature.view_model

import androidx.lifecycle.ViewModel
import com.vk.core.concurrent.ThreadPools
import com.vk.core.extensions.isActive
import com.vk.im.ui.components.message_translate.feature.audio.MessageSpeaker
import com.vk.im.ui.components.message_translate.feature.helpers.ActionsPatch
import com.vk.im.ui.components.message_translate.feature.helpers.LanguageModelMapper
import com.vk.im.ui.components.message_translate.feature.helpers.ToastShower
import com.vk.im.ui.components.message_translate.feature.helpers.TranslateActions
import com.vk.im.ui.components.message_translate.feature.models.SelectLanguageInitConfig
import com.vk.im.ui.components.message_translate.feature.repository.TranslateError
import com.vk.im.ui.components.message_translate.feature.repository.TranslateLanguages
import com.vk.im.ui.components.message_translate.feature.repository.TranslateRepository
import com.vk.im.ui.components.message_translate.feature.repository.TranslateResult
import com.vk.log.L
import com.vk.metrics.eventtracking.EventTracking
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import items.MessageAction
import app.translate.model.TranslateMessage
import app.translate.nav.MessageTranslateNavEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import app.translate.state.MessageTranslateScreenState
import app.translate.state.OriginalTextState
import app.translate.state.TranslateLanguageMode
import app.translate.state.TranslateResult as StateTranslateResult

class TranslateViewModel(
    private val repository: TranslateRepository,
    private val clipboardHelper: ToastShower,
    private val audioPlayer: MessageSpeaker,
    private val languageMapper: LanguageModelMapper
) : ViewModel(), MessageSpeaker.SpeechCallback {

    /**
     * Seeded with initialState, so value is never null, which every `!!` read below relies on. New
     * subscribers receive the current state at once.
     */
    private val stateSubject = BehaviorSubject.createDefault(initialState())
    /**
     * hide() lets callers observe the state without being able to push values into the subject.
     */
    private val stateStream = stateSubject.hide()
    /**
     * Events reach only subscribers present at the moment of emission and are never replayed,
     * unlike the state stream.
     */
    private val eventSubject = PublishSubject.create<MessageTranslateNavEvent>()
    private val eventStream = eventSubject.hide()

    /**
     * Kept while a translation is in flight so that translateMessage can refuse to start a second
     * one.
     */
    private var translateDisposable: Disposable? = null
    /**
     * The pending three-second timer from scheduleHideProgress, or null when none is pending.
     */
    private var hideProgressDisposable: Disposable? = null

    val events: Observable<MessageTranslateNavEvent>
        get() = eventStream

    val state: Observable<MessageTranslateScreenState>
        get() = stateStream

    /**
     * Paired with release in onCleared.
     */
    init {
        audioPlayer.prepare()
    }

    /**
     * Returns early when the text is already expanded, so repeated taps do nothing.
     */
    fun expandOriginalText() {
        val originalTextState = stateSubject.value!!.originalTextState
        if (originalTextState.expanded) {
            return
        }
        updateState { currentState ->
            currentState.copy(originalTextState = originalTextState.copy(expanded = true))
        }
    }

    fun translateText(text: String, languageMode: TranslateLanguageMode) {
        val originalTextState = stateSubject.value!!.originalTextState
        // Expansion survives only when the same text is set again while it was expanded. A
        // different text always starts collapsed.
        val isExpanded = text == originalTextState.text
                && originalTextState.expanded

        // Starts a fresh translation cycle: the result goes back to Idle, and the mode is
        // normalized so an auto-detected pair becomes AutoMode again.
        updateState { currentState: MessageTranslateScreenState ->
            currentState.copy(
                originalTextState = OriginalTextState(
                    text = text,
                    expanded = isExpanded
                ),
                translateTextState = StateTranslateResult.Idle,
                translateLanguageMode = normalizeLanguageMode(languageMode)
            )
        }

        // Any speech still playing belongs to the replaced translation.
        audioPlayer.stop()
    }

    fun setTranslateError(translateError: TranslateError) {
        updateState { currentState ->
            currentState.copy(
                translateTextState = StateTranslateResult.ErrorState(translateError)
            )
        }
    }

    fun translateMessage(message: TranslateMessage, languageMode: TranslateLanguageMode) {
        // A second call while the first request is still active is ignored, not queued.
        if (translateDisposable.isActive()) {
            return
        }

        // The mode is turned into TranslateLanguages before the request. The state is reset when
        // the request is subscribed. A thrown error only reaches onError(Throwable), which leaves
        // the state as translateText set it (Idle).
        translateDisposable = repository.translate(
            message = message,
            translateLanguages = languageMode.toLanguagePair(),
        )
            .observeOn(ThreadPools.mainLooperScheduler)
            .doOnSubscribe { translateText(message.text, languageMode) }
            .subscribe(
                { result ->
                    onTranslateResult(result)
                },
                { error ->
                    onError(error)
                }
            )
    }

    /**
     * Releases the speaker and cancels both the request and the timer so that no callback updates
     * state after the view model is gone.
     */
    override fun onCleared() {
        audioPlayer.release()
        translateDisposable?.dispose()
        translateDisposable = null
        hideProgressDisposable?.dispose()
        hideProgressDisposable = null
    }

    /**
     * A failure result becomes an ErrorState, unlike a thrown error, which changes no state.
     */
    fun onTranslateResult(result : TranslateResult){
        when(result){
            is TranslateResult.TranslateSuccess -> onTranslateSuccess(result)
            is TranslateResult.TranslateFailure -> setTranslateError(result.error)
        }
    }

    private fun onTranslateSuccess(result : TranslateResult.TranslateSuccess){
        val sourceLanguage = languageMapper.toLanguageModel(result.sourceLanguage)
        val targetLanguage = languageMapper.toLanguageModel(result.targetLanguage)

        // AutoMode and LanguagePairMode both become LanguagePairMode holding the languages the
        // result reports, while ManualPairMode stays manual. For example, an AutoMode request that
        // the service resolves as X to Y is stored as LanguagePairMode(X, Y), and the next
        // translateText turns that back into AutoMode.
        val fromLanguage = when(stateSubject.value!!.translateLanguageMode) {
            is TranslateLanguageMode.LanguagePairMode, TranslateLanguageMode.AutoMode -> {
                TranslateLanguageMode.LanguagePairMode(sourceLanguage, targetLanguage)
            }
            is TranslateLanguageMode.ManualPairMode -> {
                TranslateLanguageMode.ManualPairMode(sourceLanguage, targetLanguage)
            }
        }
        // A Translated state is only ever set together with a pair mode, never with AutoMode.
        updateState { currentState ->
            currentState.copy(
                translateTextState = StateTranslateResult.Translated(
                    translatedText = result.translatedText,
                    translateAudioPlaying = false
                ),
                translateLanguageMode = fromLanguage
            )
        }
    }

    /**
     * Matches what hideProgress restores: the full action set, with copying enabled.
     */
    private fun initialState(): MessageTranslateScreenState {
        return MessageTranslateScreenState(
            originalTextState = OriginalTextState(
                text = "",
                expanded = false
            ),
            translateTextState = StateTranslateResult.Idle,
            translateLanguageMode = TranslateLanguageMode.AutoMode,
            actionsUpdate = ActionsPatch.Replaced(TranslateActions.getActions()),
            copyTranslateEnabled = true
        )
    }

    private fun scheduleHideProgress() {
        // Only one timer runs at a time, and further calls during the three seconds are ignored.
        if (hideProgressDisposable.isActive()) {
            return
        }

        hideProgressDisposable = ThreadPools.mainLooperScheduler.scheduleDirect(
            { hideProgress() },
            3L,
            TimeUnit.SECONDS
        )
    }

    /**
     * Runs on the main looper when the timer fires and re-enables the actions disabled by
     * onSpeechAction.
     */
    private fun hideProgress() {
        updateState { state ->
            state.copy(
                actionsUpdate = ActionsPatch.Replaced(TranslateActions.getActions()),
                copyTranslateEnabled = true
            )
        }
        // Clearing the reference lets the next speech action schedule a new timer.
        hideProgressDisposable = null
    }

    private fun updateState(reducer: (MessageTranslateScreenState) -> MessageTranslateScreenState) {
        // The lock makes the read, reduce and emit steps atomic, so concurrent updates cannot
        // overwrite each other from the same snapshot.
        synchronized(this) {
            val state = stateSubject.value!!
            val newState = reducer.invoke(state)
            // When the reducer returns an equal state, nothing is emitted, so subscribers never
            // see duplicates.
            if (state != newState) {
                stateSubject.onNext(newState)
            }
        }
    }

    /**
     * Logs and reports the error only, with no message to the user and no state change.
     */
    private fun onError(e: Throwable) {
        L.i(e)
        EventTracking.trackError(e)
    }

    fun onSpeechAction(skipTranslate: Boolean) {
        val currentState = stateSubject.value!!
        // While disabled (during the three-second window), speech actions are ignored, and they
        // also do nothing until a translation exists.
        if (!currentState.copyTranslateEnabled) {
            return
        }

        val translateTextState = currentState.translateTextState
        if (translateTextState !is StateTranslateResult.Translated) {
            return
        }

        // The toast is shown in both branches. With skipTranslate, a SpeakRequest event is emitted
        // without disabling anything. Otherwise, the actions are patched, copying is disabled, and
        // the timer is started.
        clipboardHelper.showToast(translateTextState.translatedText.toString())
        if (skipTranslate) {
            emitSpeakEvent()
        } else {
            val actionsUpdate = TranslateActions.createChangePatch()
            updateState { state ->
                state.copy(
                    actionsUpdate = actionsUpdate,
                    copyTranslateEnabled = false
                )
            }
            scheduleHideProgress()
        }
    }
    fun onMessageAction(action: MessageAction) {
        // Actions that are neither original nor translate actions are ignored.
        if (TranslateActions.isOriginalAction(action.actionId)) {
            onSpeechAction(true)
        } else if (TranslateActions.isTranslateAction(action.actionId)) {
            openSelectLanguage()
        }
    }

    fun playTranslatedSpeech() {
        val currentState = stateSubject.value!!
        val translateTextState = currentState.translateTextState
        if (translateTextState !is StateTranslateResult.Translated) {
            return
        }

        // Acts as a toggle: a tap while the audio plays stops it and clears the flag locally
        // instead of waiting for a callback.
        if (translateTextState.translateAudioPlaying) {
            audioPlayer.stop()
            updateState { state ->
                state.copy(
                    translateTextState = translateTextState.copy(translateAudioPlaying = false)
                )
            }
            return
        }

        // The AutoMode branch throws, but because Translated only comes with a pair mode, a
        // Translated state here always has a target language.
        val language = when (val languageMode = currentState.translateLanguageMode) {
            is TranslateLanguageMode.LanguagePairMode -> languageMode.targetLanguage.supportedTranslateLanguage.locale
            is TranslateLanguageMode.ManualPairMode -> languageMode.targetLanguage.supportedTranslateLanguage.locale
            is TranslateLanguageMode.AutoMode -> error("language mode invalid")
        }
        // Uses a fixed utterance id, and the speaker reports progress back through onStart and
        // onDone on this object.
        audioPlayer.speak(
            text = translateTextState.translatedText.toString(),
            locale = language,
            utteranceId = "message.translate.speech.id",
            callback = this
        )
    }

    fun openSelectLanguage() {
        // Pair modes prefill the picker with the current source and target, while AutoMode opens
        // it empty.
        val initConfig = when (val languageMode = stateSubject.value!!.translateLanguageMode) {
            is TranslateLanguageMode.LanguagePairMode -> SelectLanguageInitConfig.WithLanguages(
                languageMode.sourceLanguage,
                languageMode.targetLanguage
            )
            is TranslateLanguageMode.ManualPairMode -> SelectLanguageInitConfig.WithLanguages(
                languageMode.sourceLanguage,
                languageMode.targetLanguage
            )
            else -> SelectLanguageInitConfig.Empty
        }
        eventSubject.onNext(MessageTranslateNavEvent.ShowSelectLanguage(initConfig))
    }

    /**
     * LanguagePairMode holds only what auto-detection found, so it is reset to AutoMode. A manual
     * choice is kept as it is.
     */
    private fun normalizeLanguageMode(languageMode: TranslateLanguageMode): TranslateLanguageMode {
        return when (languageMode) {
            is TranslateLanguageMode.AutoMode, is TranslateLanguageMode.LanguagePairMode -> TranslateLanguageMode.AutoMode
            is TranslateLanguageMode.ManualPairMode -> languageMode
        }
    }

    fun emitSpeakEvent() {
        eventSubject.onNext(MessageTranslateNavEvent.SpeakRequest)
    }

    private fun TranslateLanguageMode.toLanguagePair(): TranslateLanguages {
        // Only ManualPairMode sends explicit locales, and both other modes let the repository
        // detect the languages.
        return when (this) {
            is TranslateLanguageMode.AutoMode,
            is TranslateLanguageMode.LanguagePairMode -> TranslateLanguages.AutoDetect

            is TranslateLanguageMode.ManualPairMode -> TranslateLanguages.Specified(
                sourceLanguage = sourceLanguage.supportedTranslateLanguage.locale,
                targetLanguage = targetLanguage.supportedTranslateLanguage.locale
            )
        }
    }

    override fun onStart(text: String) {
        // Ignored if the translation was replaced before speech began, so a stale callback cannot
        // mark a non-translated state as playing.
        val translateTextState = stateSubject.value!!.translateTextState
        if (translateTextState !is StateTranslateResult.Translated) {
            return
        }
        updateState { currentState ->
            currentState.copy(
                translateTextState = translateTextState.copy(
                    translateAudioPlaying = true
                )
            )
        }
    }

    override fun onError(text: String) {

    }

    /**
     * Clears the playing flag when speech finishes, but only while a translation is still shown.
     */
    override fun onDone(text: String) {
        val translateTextState = stateSubject.value!!.translateTextState
        if (translateTextState !is StateTranslateResult.Translated) {
            return
        }
        updateState { currentState ->
            currentState.copy(
                translateTextState = translateTextState.copy(
                    translateAudioPlaying = false
                )
            )
        }
    }

    companion object
}
