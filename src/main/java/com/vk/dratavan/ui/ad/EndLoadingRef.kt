/*
 * Wraps a banner view and a callback as a no-argument function that forwards both to
 * AdvertBannerView.onEndLoading.
 */
package com.vk.dratavan.ui.ad

class EndLoadingRef(
    private val view: AdvertBannerView,
    private val onLoaded: () -> Unit
) : () -> Unit {
    override fun invoke() {
        AdvertBannerView.onEndLoading(view, onLoaded)
    }
}
