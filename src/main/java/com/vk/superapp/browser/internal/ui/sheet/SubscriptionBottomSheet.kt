/*
 * Shows a bottom sheet that asks the user to confirm a subscription in an app or game, and reports
 * the result through three callbacks. create stores the app, the subscription and the callbacks in
 * lateinit fields, so it must be used in place of the bare constructor before the sheet is shown.
 * createBody fills in the image, the title, a description with a bold tail and a message with a
 * tappable link. The isConfirmed flag is shared by the action listener, the link span and the
 * dismiss listener, so a dismissal after a confirm or a link tap never also reports a cancel.
 */
package com.vk.superapp.browser.internal.ui.sheet

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.connect.SuperappBridgeRegistry
import com.vk.core.extensions.ContextExtensions
import com.vk.core.ui.bottomsheet.ActionBottomSheet
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebSubscriptionInfo
import app.superapp.ui.DateFormatter
import res.AttrRes
import res.FormatRes
import res.IdRes
import res.LayoutRes
import res.StringRes

internal class SubscriptionBottomSheet : ActionBottomSheet() {

    private lateinit var application : WebApiApplication

    private lateinit var subscriptionInfo: WebSubscriptionInfo

    private lateinit var onConfirm: () -> Unit

    private lateinit var onCancel: () -> Unit

    private lateinit var onLinkClick: () -> Unit

    /**
     * The secondary action and the link tap set this to true; the dismiss listener reads it and
     * then resets it to false.
     */
    private var isConfirmed = false

    init {
        setListener(object : ActionBottomSheet.ActionListener {
            // A cancel is reported by the dismiss listener set in createBody.
            override fun onCancel() = Unit

            // The flag is set before the callback so that the dismiss that follows does not also
            // call onCancel.
            override fun onSecondary() {
                isConfirmed = true
                onConfirm.invoke()
            }
        })
    }

    override fun createBody(inflater: LayoutInflater, container: ViewGroup): View {
        val li = LayoutInflater.from(getContext())
        val view = li.inflate(LayoutRes.subscription_sheet, null, false)

        val photoPlaceholderView = view.findViewById<VKPlaceholderView>(IdRes.subscription_photo)
        val superAppBridgeImplTitleView = view.findViewById<TextView>(IdRes.subscription_title)
        val messageView = view.findViewById<TextView>(IdRes.subscription_message)
        val descriptionView = view.findViewById<TextView>(IdRes.subscription_description)

        // Dismissing without confirming counts as a cancel
        setDismissListener {
            if (!isConfirmed) onCancel.invoke()
            // Resetting the flag means a later showing of the same sheet starts out unconfirmed.
            isConfirmed = false
        }

        val context = requireContext()
        val numOfCoins = context.getString(FormatRes.subscription_price, subscriptionInfo.price)
        val period = context.getString(FormatRes.subscription_period, subscriptionInfo.period)
        // This combined length of the price and period text decides where the bold span starts in
        // the description.
        val textLen = numOfCoins.length + period.length

        val descrough = context.getString(
            if (application.isGame) {
                StringRes.subscription_game_description
            } else {
                StringRes.subscription_app_description
            }, application.title, numOfCoins, period
        )
        val descriptionBoldStyled = SpannableStringBuilder(descrough)
        // The span runs from textLen + 3 characters before the end up to one character before the
        // end: a 60-character description with an 8-character price and a 7-character period bolds
        // indices 42 to 58.
        descriptionBoldStyled.setSpan(StyleSpan(Typeface.BOLD), descrough.length - textLen - 3, descrough.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        descriptionView.text = descriptionBoldStyled

        superAppBridgeImplTitleView.text = subscriptionInfo.title

        // The !! throws a NullPointerException if no promo bridge is registered, even when there
        // is no photo to load.
        val imageController: VKImageController<View> =
            SuperappBridgeRegistry.promoBridge!!.imageProvider.createController(requireContext())

        // This is null when the subscription has no photo or the photo has no image for width 72.
        val photoUrl = subscriptionInfo.photo?.getImageByWidth(72)?.url
        val linkSubscribePageText = getString(StringRes.subscription_link)
        val messageOrigin = context.getString(
            StringRes.subscription_message, DateFormatter.formatDate(context, subscriptionInfo.expireTime.toInt(), false, false), linkSubscribePageText
        )

        // The offsets follow the same pattern as the bold span: a 50-character message with
        // 10-character link text makes indices 37 to 48 clickable.
        val linkStrOffset = messageOrigin.length - linkSubscribePageText.length - 3
        val linkStrEndOffset = messageOrigin.length - 1

        val messageString = SpannableString(messageOrigin)
        val buttonClickHandler = object : ClickableSpan() {

            // A link tap counts as confirmed, so the dismiss it triggers skips onCancel.
            override fun onClick(view: View) {
                onLinkClick.invoke()

                isConfirmed = true
                dismiss()
            }

            override fun updateDrawState(ds: TextPaint) {
                // The colour is resolved from the theme attribute each time the span is drawn, and
                // the underline is switched off.
                ds.color = ContextExtensions.resolveColor(requireContext(), AttrRes.link_color)
                ds.isUnderlineText = false
            }
        }

        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
        messageView.linksClickable = true
        messageView.movementMethod = LinkMovementMethod.getInstance()
        messageString.setSpan(
            buttonClickHandler, linkStrOffset,
            linkStrEndOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        messageView.text = messageString

        // A null or blank URL hides the placeholder; otherwise the image view takes the
        // placeholder's place and loads the image with rounded corners.
        if (!photoUrl.isNullOrBlank()) {
            photoPlaceholderView.replaceWith(imageController.view)
            imageController.load(photoUrl, VKImageController.ImageParams(cornerRadiusF = 14f))
        } else {
            photoPlaceholderView.visibility = View.GONE
        }

        return view
    }

    override fun getTitle2(): String {
        return getString(StringRes.subscription_sheet_title)
    }

    override fun getActionText(): String {
        return getString(StringRes.subscription_sheet_action)
    }

    override fun showAction(): Boolean {
        return true
    }

    companion object {

        /**
         * This is the only code that sets the lateinit fields; an instance made with the bare
         * constructor throws UninitializedPropertyAccessException when createBody reads them.
         */
        fun create(
            application: WebApiApplication,
            subscriptionInfo: WebSubscriptionInfo,
            onConfirm: () -> Unit,
            onCancel: () -> Unit,
            onLinkClick: () -> Unit
        ): SubscriptionBottomSheet {
            return SubscriptionBottomSheet().apply {
                this.application = application
                this.subscriptionInfo = subscriptionInfo
                this.onConfirm = onConfirm
                this.onCancel = onCancel
                this.onLinkClick = onLinkClick
            }
        }
    }
}
