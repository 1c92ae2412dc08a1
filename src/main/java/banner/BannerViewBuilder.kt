/*
 * Builds the view for a native banner ad. It inflates a fixed layout and fills it from the
 * NativeBanner: title, call to action, disclaimer, age, and either store rating and votes or a
 * domain. It then wraps the result in a NativeAdContainer, which is what the method returns. The
 * NativeBannerAd is registered on the inner view. The close button and the ad's automatic-close
 * menu path both call the same onCloseClicked handler.
 */
package banner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group

import com.my.target.nativeads.views.NativeAdChoicesView
import com.my.target.nativeads.views.NativeAdContainer

import com.vk.tv.R

import mobileads.NativeBannerAd
import mobileads.NativeBanner

internal class BannerViewBuilder {

    fun createBannerView(
        context: Context,
        params: BannerViewParams,
        onCloseClicked: () -> Unit,
        onLayoutSizeChanged: (Int, Int) -> Unit
    ): View {
        val layoutInflater = LayoutInflater.from(context)

        val banner: NativeBanner = params.banner
        val bannerAd: NativeBannerAd = params.nativeBannerAd

        // Inflated without a parent; it only gets one when added to adContainer below.
        val view = layoutInflater.inflate(R.layout.superapp_native_banner, null)

        view.findViewById<TextView>(R.id.native_banner_title).text = banner.title

        val appStoreButton = view.findViewById<Button>(R.id.native_banner_cta)
        appStoreButton.text = banner.ctaText

        view.findViewById<View>(R.id.native_banner_cta_container).contentDescription = banner.ctaText

        val disclaimerView = view.findViewById<TextView>(R.id.native_banner_disclaimer)
        // A null disclaimer hides the line entirely instead of showing empty text.
        if (banner.disclaimer == null) {
            disclaimerView.visibility = View.GONE
        } else {
            disclaimerView.visibility = View.VISIBLE
            disclaimerView.text = banner.disclaimer
        }

        view.findViewById<TextView>(R.id.native_banner_age).text = banner.ageRestrictions
        // Only an exact "store" shows the rating and votes group and hides the domain. Any other
        // value shows the domain instead.
        if (banner.navigationType == "store") {
            view.findViewById<Group>(R.id.native_banner_store_group).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.native_banner_domain).visibility = View.GONE

            view.findViewById<TextView>(R.id.native_banner_rating).text =
                banner.rating.toString()
            view.findViewById<TextView>(R.id.native_banner_votes).text =
                banner.votes.toString()
        } else {
            view.findViewById<Group>(R.id.native_banner_store_group).visibility = View.GONE

            view.findViewById<TextView>(R.id.native_banner_domain).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.native_banner_domain).text = banner.domain
        }

        // The container, not the inflated view, is returned, so callers attach the whole
        // container.
        val adContainer = NativeAdContainer(context).apply { id = R.id.native_banner_container }.also {
            it.addView(view)
        }

        bannerAd.setAdChoicesPlacement(4)
        // Registers the inner view after all text is set; the container itself is not registered.
        bannerAd.registerView(view)

        view.findViewById<AppCompatImageView>(R.id.native_banner_close).apply {
            // Shown only when the params allow closing. The click listener is set either way, but
            // a GONE view receives no clicks.
            visibility = if (params.canCloseBannerView) View.VISIBLE else View.GONE
            setOnClickListener { onCloseClicked.invoke() }
        }

        // The ad-choices view stays hidden. The separate button calls performClick on this hidden
        // view, so the view's own click handling still runs.
        view.findViewById<NativeAdChoicesView>(R.id.native_banner_ad_choices).apply {
            visibility = View.GONE

            view.findViewById<View>(R.id.native_banner_ad_choices_button).setOnClickListener { performClick() }
        }

        // Fires on each global layout pass, so the callback may run many times. Arguments are
        // passed height first, then width.
        adContainer.viewTreeObserver.addOnGlobalLayoutListener {
            onLayoutSizeChanged(adContainer.height, adContainer.width)
        }

        // Sends the ad's automatic close to the same handler the close button uses.
        bannerAd.setMenuListener(BannerCallback(onCloseClicked))

        // Icon and media are made non-clickable and non-focusable, so neither takes clicks or
        // focus itself.
        view.findViewById<View>(R.id.native_banner_icon).apply {
            isClickable = false
            isFocusable = false
        }

        view.findViewById<View>(R.id.native_banner_media).apply {
            isClickable = false
            isFocusable = false
        }

        return adContainer
    }

    data class BannerViewParams(
        val banner: NativeBanner,
        val nativeBannerAd: NativeBannerAd,
        val canCloseBannerView: Boolean
    ) {
        override fun toString(): String {
            return "BannerViewParams(banner=$banner, nativeBannerAd=$nativeBannerAd, canCloseBannerView=$canCloseBannerView)"
        }
    }

    /**
     * shouldCloseAutomatically always answers true, onAdChoicesClick ignores its event, and
     * onCloseAutomatically routes to the close handler.
     */
    internal class BannerCallback(private val onCloseClick: () -> Unit) : NativeBannerAd.MenuListener {

        override fun shouldCloseAutomatically(): Boolean = true

        override fun onAdChoicesClick(pClickBannerAd: NativeBannerAd) = Unit

        override fun onCloseAutomatically(pClickBannerAd: NativeBannerAd) {
            onCloseClick()
        }
    }
}
