/*
 * Presenter that fills the banner's title from the token and its subtitle from the name, and
 * routes dismissal back to the view.
 */
package ui.banner

import app.result.ResultBase.TokenResult

class BannerPresenter(var view: BannerViewApi, val model: TokenResult) {

    fun onAttached() {
        view.setTitle(model.token)
        view.setSubtitle(model.name)
    }

    fun onDismiss() {
        view.dismiss()
    }
}
