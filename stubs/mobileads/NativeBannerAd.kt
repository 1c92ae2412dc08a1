package mobileads

import adparams.CustomParams
import android.content.Context

/**
 * Stand-in for the ad SDK's native banner ad (an outside SDK that no registry serves): load()
 * reports "no ad", so no [NativeBanner] is ever given.
 */
class NativeBannerAd(val slotId: Int, context: Context) {

    val customParams = CustomParams()

    /** The loaded banner's content; none. */
    val banner: NativeBanner? = null

    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun load() {
        listener?.onNoAd("no ad", this)
    }

    /** Where the ad choices mark stands in the banner's view. */
    var adChoicesPlacement = 0
        private set

    private var view: android.view.View? = null
    private var menuListener: MenuListener? = null

    fun setAdChoicesPlacement(placement: Int) {
        adChoicesPlacement = placement
    }

    fun registerView(view: android.view.View) {
        this.view = view
    }

    /** Detaches the banner from the view it was shown in. */
    fun unregisterView() {
        view = null
    }

    fun setMenuListener(listener: MenuListener?) {
        menuListener = listener
    }

    /** The ad choices menu of a shown banner. */
    interface MenuListener {
        fun shouldCloseAutomatically(): Boolean

        fun onAdChoicesClick(ad: NativeBannerAd)

        fun onCloseAutomatically(ad: NativeBannerAd)
    }

    interface Listener {
        fun onLoad(banner: NativeBanner, ad: NativeBannerAd)

        fun onShowFailed(ad: NativeBannerAd)

        fun onShow(ad: NativeBannerAd)

        fun onNoAd(reason: String, ad: NativeBannerAd)
    }
}
