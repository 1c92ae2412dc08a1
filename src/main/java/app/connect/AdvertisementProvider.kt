/*
 * Loads an ad unit identified by id, ref id and hash, and reports success to onLoaded as a
 * Boolean.
 */
package app.connect

import android.content.Context
import android.view.View

import app.image3.BitmapLoader
import app.functions.Function1
import views.ViewController

interface AdvertisementProvider {
    fun loadAd(ctx: Context, adUnitId: String, adRefId: String, adUnitHash: String, onLoaded: Function1<Boolean, Unit>)
    fun getAdView(): ViewController<View>
    fun getBitmapLoader(): BitmapLoader
}
