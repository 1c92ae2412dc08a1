/*
 * Routes loading changes to the single shared GlobalLoadingState flag.
 */
package app.ui.state

class StateDelegate {
    fun setLoading(isLoading: Boolean) {
        GlobalLoadingState.applyLoading(isLoading)
    }
}
