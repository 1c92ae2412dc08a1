package screens

import mvp.PresenterView

/**
 * The presenter of a screen's fragment: its lifecycle, and a retry of its requests.
 */
interface FragmentCallbacks : PresenterView {
    fun retry()
}
