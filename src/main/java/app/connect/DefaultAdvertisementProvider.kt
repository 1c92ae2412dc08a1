/*
 * Singleton AdvertisementProvider that loads nothing and always hands out the same stub view
 * controller and stub bitmap loader.
 */
package app.connect

import android.content.Context
import android.view.View

import app.image3.BitmapLoader
import app.functions.Function1
import stubs.StubBitmapLoader
import stubs.StubViewController
import views.ViewController

object DefaultAdvertisementProvider : AdvertisementProvider {
    private val bitmapLoader: BitmapLoader = StubBitmapLoader
    private val adView: ViewController<View> = StubViewController as ViewController<View>

    private val stubResult by lazy {
        object {}
    }

    /**
     * The body is empty, so onLoaded is never invoked and callers waiting on it get no result.
     */
    override fun loadAd(ctx: Context, adUnitId: String, adRefId: String, adUnitHash: String, onLoaded: Function1<Boolean, Unit>) {}

    override fun getAdView(): ViewController<View> = adView

    override fun getBitmapLoader(): BitmapLoader = bitmapLoader
}
