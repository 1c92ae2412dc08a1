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

import com.vk.superapp.advertisement.v_2
import com.vk.superapp.advertisement.w_2

import dj.c_2
import ej.a_2

/**
 * Builds the banner from params and returns the NativeAdContainer wrapping the inflated layout,
 * not the layout itself.
 */
internal class BannerViewBuilder {

    fun createBannerView(
        context: Context,
        params: BannerViewParams,
        onCloseClicked: () -> Unit,
        onLayoutSizeChanged: (Int, Int) -> Unit
    ): View {
        val layoutInflater = LayoutInflater.from(context)

        val banner: a_2 = params.banner
        val bannerAd: c_2 = params.nativeBannerAd

        // Inflated with a null parent, so the root's layout params are not applied until it is
        // added to the container below.
        val view = layoutInflater.inflate(w_2.a, null)

        view.findViewById<TextView>(v_2.n).text = banner.e

        val appStoreButton = view.findViewById<Button>(v_2.i)
        appStoreButton.text = banner.f

        // The app store button's text also becomes the content description of this separate view.
        view.findViewById<View>(v_2.a).contentDescription = banner.f

        val disclaimerView = view.findViewById<TextView>(v_2.g)
        // A null value hides the disclaimer completely instead of showing an empty line.
        if (banner.i == null) {
            disclaimerView.visibility = View.GONE
        } else {
            disclaimerView.visibility = View.VISIBLE
            disclaimerView.text = banner.i
        }

        view.findViewById<TextView>(v_2.f).text = banner.k
        // Only the exact string "store" shows the group with two numeric fields; any other value,
        // including a different case, shows the single text field.
        if (banner.a == "store") {
            view.findViewById<Group>(v_2.h).visibility = View.VISIBLE
            view.findViewById<TextView>(v_2.k).visibility = View.GONE

            view.findViewById<TextView>(v_2.l).text =
                banner.b.toString()
            view.findViewById<TextView>(v_2.m).text =
                banner.c.toString()
        } else {
            view.findViewById<Group>(v_2.h).visibility = View.GONE

            view.findViewById<TextView>(v_2.k).visibility = View.VISIBLE
            view.findViewById<TextView>(v_2.k).text = banner.j
        }

        val adContainer = NativeAdContainer(context).apply { id = v_2.o }.also {
            it.addView(view)
        }

        bannerAd.r(4)
        bannerAd.n(view)

        view.findViewById<AppCompatImageView>(v_2.j).apply {
            // The close listener is set even when the button is hidden.
            visibility = if (params.canCloseBannerView) View.VISIBLE else View.GONE
            setOnClickListener { onCloseClicked.invoke() }
        }

        view.findViewById<NativeAdChoicesView>(v_2.b).apply {
            visibility = View.GONE

            // Clicks on this view are forwarded to the hidden choices view through performClick.
            view.findViewById<View>(v_2.c).setOnClickListener { performClick() }
        }

        // Never removed, so it fires on every layout pass and may repeat the same size; height is
        // passed before width.
        adContainer.viewTreeObserver.addOnGlobalLayoutListener {
            onLayoutSizeChanged(adContainer.height, adContainer.width)
        }

        // The callback reuses onCloseClicked, so the close button and this callback reach the same
        // handler.
        bannerAd.q(BannerCallback(onCloseClicked))

        view.findViewById<View>(v_2.d).apply {
            isClickable = false
            isFocusable = false
        }

        view.findViewById<View>(v_2.e).apply {
            isClickable = false
            isFocusable = false
        }

        return adContainer
    }

    data class BannerViewParams(
        val banner: a_2,
        val nativeBannerAd: c_2,
        val canCloseBannerView: Boolean
    ) {
        /**
         * Same format as the generated toString; the output depends on how banner and
         * nativeBannerAd print themselves.
         */
        override fun toString(): String {
            return "BannerViewParams(banner=$banner, nativeBannerAd=$nativeBannerAd, canCloseBannerView=$canCloseBannerView)"
        }
    }

    /**
     * c() always answers true, f ignores its event, and g routes to the close handler.
     */
    internal class BannerCallback(private val onCloseClick: () -> Unit) : c_2.b_2 {

        override fun c(): Boolean = true

        override fun f(pClickBannerAd: c_2) = Unit

        override fun g(pClickBannerAd: c_2) {
            onCloseClick()
        }
    }
}
