package popupsettings

import com.vk.mvi.core.ViewHolderPresenter

/**
 * The popup sticker settings: the state the bootstrapper reads, changed by the reducer for each
 * dispatched event; listeners get each new state.
 */
class PopupSettingsFeature(
    bootstrapper: PopupSettingsBootstrapper,
    private val reducer: PopupSettingsReducer,
) : ViewHolderPresenter<PopupSettingsViewState, PopupSettingsEvent> {
    private val listeners = mutableListOf<(PopupSettingsViewState) -> Unit>()

    override var viewState: PopupSettingsViewState = bootstrapper.initialState()
        private set

    fun observe(listener: (PopupSettingsViewState) -> Unit) {
        listeners += listener
    }

    override fun dispatch(vararg actions: PopupSettingsEvent) {
        actions.forEach { viewState = reducer.reduce(viewState, it) }
        listeners.forEach { it(viewState) }
    }

    override fun release() {
        listeners.clear()
    }
}
