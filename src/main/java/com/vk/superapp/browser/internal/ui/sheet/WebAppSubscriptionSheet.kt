/*
 * Shows a bottom sheet dialog where the user confirms creating or managing a subscription for a
 * web app. The companion factory fills the data and callback fields, and onCreateDialog then
 * builds the content view and stores its child views in fields. On a configuration change,
 * updateLayout switches between a stacked portrait layout and a side-by-side landscape layout,
 * then re-inflates the action buttons. Clicking confirm runs onConfirm; clicking cancel or
 * cancelling the dialog runs onDismiss unless confirm was clicked first. The shared wasConfirmed
 * flag links these paths.
 */
package com.vk.superapp.browser.internal.ui.sheet

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.vk.core.extensions.ViewExtensions
import com.vk.core.ui.bottomsheet.BottomSheetDialog
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.util.Screen
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebSubscriptionInfo

import resources.ThemeAttrs

import app.ui.theme.ThemeResolver

import analytics.AnalyticsLogger

import tracking.SheetTracker

/**
 * Dialog whose layout and action buttons are rebuilt on each orientation change.
 */
internal class WebAppSubscriptionSheet : BottomSheetDialog() {

    /**
     * Set only by create; these lateinit fields throw UninitializedPropertyAccessException if read
     * before the factory assigns them.
     */
    private lateinit var application: WebApiApplication
    private lateinit var subscriptionInfo: WebSubscriptionInfo
    private lateinit var onConfirm: () -> Unit
    private lateinit var onDismiss: () -> Unit
    private lateinit var onCancel: () -> Unit

    /**
     * Assigned in createContentView, so updateLayout and the apply and populate methods must run
     * after it.
     */
    private lateinit var contentLayout: LinearLayout
    private lateinit var scrollView: NestedScrollView
    private lateinit var actionsContainer: FrameLayout
    private lateinit var primaryView: View
    private lateinit var secondaryView: View

    /**
     * A positive id counts as an existing subscription; an id of 0 or below returns false, which
     * selects the create-action text and the full-width portrait buttons.
     */
    fun hasSubscription(): Boolean {
        return subscriptionInfo.subscriptionId() > 0
    }

    /**
     * A getter, so it is re-evaluated from subscriptionInfo on every read.
     */
    private val actionText: String
        get() = if (hasSubscription()) getString(com.vk.superapp.common.R.string.vk_subscription_manage) else getString(com.vk.superapp.common.R.string.vk_subscription_create_action)

    /**
     * Set by the confirm click and read by both cancel paths to skip onDismiss; each cancel path
     * then resets it to false.
     */
    private var wasConfirmed = false

    /**
     * Rotation rebuilds the layout and buttons for the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayout(newConfig.orientation)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Content is attached before super.onCreateDialog, so the base dialog is built with it.
        SheetTracker(this)
        setCustomView(createContentView(), withPadding = false)
        return super.onCreateDialog(savedInstanceState)
    }

    /**
     * Cancelling by back press or outside touch takes the same route as the cancel button:
     * onDismiss unless confirmed, reset the flag, then dismiss.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (!wasConfirmed) onDismiss.invoke()
        wasConfirmed = false
        dismiss()
    }

    /**
     * Base width limit; updateLayout restores this value before it may widen it.
     */
    init {
        setMaxWidth(Screen.dp(580))
    }

    fun updateLayout(orientation: Int) {
        // Reset to the base width first so that returning to portrait drops the wider
        // Screen.dp(700) limit set in landscape.
        setMaxWidth(Screen.dp(580))
        // Any value other than portrait, including undefined, takes the landscape branch.
        val isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT
        
        if (isPortrait) {
            applyFullLayout()
        } else {
            // The wider limit applies only when a subscription exists; otherwise landscape keeps
            // 580dp.
            if (hasSubscription()) setMaxWidth(Screen.dp(700))
            applyPopupLayout()
        }

        // Portrait with a subscription uses small buttons, portrait without one uses full-width
        // small buttons, and landscape always uses the regular button layout.
        val actionsLayoutRes = when {
            isPortrait && hasSubscription() -> com.vk.superapp.common.R.layout.vk_action_div_small_buttons
            isPortrait -> com.vk.superapp.common.R.layout.vk_action_div_small_buttons_full_width
            else -> com.vk.superapp.common.R.layout.vk_action_div_buttons
        }

        populateActions(actionsLayoutRes, orientation)
    }

    fun createContentView(): View {
        // Inflating with a null parent means the layout root's own layout params are not applied
        // here.
        val root = LayoutInflater.from(context).inflate(com.vk.superapp.common.R.layout.vk_subscription_bottom_sheet, null, false)
        
        val imageView = root.findViewById<VKPlaceholderView>(com.vk.superapp.common.R.id.iv_image)
        val titleView = root.findViewById<TextView>(com.vk.superapp.common.R.id.tv_title)
        val nameView = root.findViewById<TextView>(com.vk.superapp.common.R.id.tv_name)
        val descriptionView = root.findViewById<TextView>(com.vk.superapp.common.R.id.tv_description)
        val warningView = root.findViewById<TextView>(com.vk.superapp.common.R.id.tv_notify)
        val infoView = root.findViewById<TextView>(com.vk.superapp.common.R.id.tv_info)
        
        contentLayout = root.findViewById(com.vk.superapp.common.R.id.layout_content)
        scrollView = root.findViewById(com.vk.superapp.common.R.id.scroll_view)
        actionsContainer = root.findViewById(com.vk.superapp.common.R.id.layout_action)
        secondaryView = root.findViewById(com.vk.superapp.common.R.id.v_secondary)
        primaryView = root.findViewById(com.vk.superapp.common.R.id.v_primary)

        AnalyticsLogger.fail()
    }
    
    fun applyPopupLayout() {
        // Puts the scroll area beside the rest of the content at a fixed 300dp width.
        contentLayout.orientation = LinearLayout.HORIZONTAL
        scrollView.layoutParams = LinearLayout.LayoutParams(Screen.dp(300), ViewGroup.LayoutParams.WRAP_CONTENT)
        scrollView.setBackgroundResource(com.vk.superapp.common.R.drawable.vk_bg_secondary)
        secondaryView.visibility = View.GONE
        
        // Waits until the views are measured, then removes itself, so each applyPopupLayout call
        // checks only once.
        scrollView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The primary view is shown only when the scroll content overflows
                val totalHeight = scrollView.getChildAt(scrollView.childCount - 1).measuredHeight - Screen.dp(16)
                // Example: with a child height of 500px and a density of 2, dp(16) is 32, giving
                // 468; a scroll height of 400 shows the primary view, and a height of 468 or more
                // hides it.
                primaryView.visibility = if (totalHeight <= scrollView.measuredHeight) View.GONE else View.VISIBLE
                scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    fun applyFullLayout() {
        // Stacks the content and lets the scroll area span the full width with no background.
        contentLayout.orientation = LinearLayout.VERTICAL
        scrollView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        scrollView.background = null
        primaryView.visibility = View.GONE
        secondaryView.visibility = View.VISIBLE
    }
    
    fun populateActions(actionsLayoutId: Int, orientation: Int) {
        // Compact buttons apply only in landscape, with a subscription, when the screen is
        // narrower than Screen.dp(580); landscape without a subscription keeps the normal button
        // style.
        val isPopup = orientation != Configuration.ORIENTATION_PORTRAIT && hasSubscription() && resources.displayMetrics.widthPixels < Screen.dp(580)
        
        val inflater = LayoutInflater.from(context)
        // Clears the previous buttons so repeated rotations do not stack several action rows.
        actionsContainer.removeAllViews()
        val root = inflater.inflate(actionsLayoutId, null)
        actionsContainer.addView(root)
        
        if (isPopup) {
            ViewExtensions.setPaddingHorizontal(root, Screen.dp(4), Screen.dp(4))
        }
        
        // Found through the container, which now holds only the freshly inflated row.
        val confirmButton = actionsContainer.findViewById<TextView>(com.vk.superapp.common.R.id.bt_action)
        if (isPopup) {
            confirmButton.textSize = 13f
            confirmButton.letterSpacing = 0.02f
        }
        confirmButton.text = actionText
        
        ViewExtensions.setOnClick(confirmButton) {
            // The flag is set before the callback and dismiss, so any later cancel path skips
            // onDismiss.
            wasConfirmed = true
            onConfirm.invoke()
            dismiss()
        }

        val cancelButton = actionsContainer.findViewById<TextView>(com.vk.superapp.common.R.id.bt_cancel)
        if (isPopup) {
            cancelButton.textSize = 13f
            cancelButton.letterSpacing = 0.02f
        }
        cancelButton.text = getString(com.vk.core.ui.R.string.vk_cancel)
        cancelButton.setTextColor(ThemeResolver.resolveColor(cancelButton.context, ThemeAttrs.cancel_button_text_color))
        
        ViewExtensions.setOnClick(cancelButton) {
            // Same sequence as onCancel, so a button cancel and a dialog cancel behave alike.
            if (!wasConfirmed) onDismiss.invoke()
            wasConfirmed = false
            dismiss()
        }
    }

    companion object {
        /**
         * The only shown place that assigns the five lateinit data and callback fields, via apply
         * on a new instance.
         */
        fun create(
            application: WebApiApplication,
            subscriptionInfo: WebSubscriptionInfo,
            onConfirm: () -> Unit,
            onDismiss: () -> Unit,
            onCancel: () -> Unit
        ): WebAppSubscriptionSheet {
            return WebAppSubscriptionSheet().apply {
                this.application = application
                this.subscriptionInfo = subscriptionInfo
                this.onConfirm = onConfirm
                this.onDismiss = onDismiss
                this.onCancel = onCancel
            }
        }
    }
}
