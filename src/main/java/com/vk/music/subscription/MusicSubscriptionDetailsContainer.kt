/*
 * Shows a subscription offer as a ConstraintLayout: a title, an optional subtitle, up to six
 * option rows, a badge tied to the first option, and either a buy button or a plain button.
 * setOptions fills the rows and then calls positionDivider, which re-anchors the divider to the
 * selected row. setupButtons sends clicks from both buttons to one SubscriptionClickListener.
 * Every child view is looked up once in init, so the inflated layout must contain each referenced
 * id.
 */
package com.vk.music.subscription

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.vk.core.extensions.className
import com.vk.core.extensions.conceal
import com.vk.core.extensions.hide
import com.vk.core.extensions.setIcon
import com.vk.core.extensions.show
import com.vk.extensions.setVisible
import com.vk.music.ui.subscription.BuyMusicSubscriptionButton

import resources.ThemeAttrs

class MusicSubscriptionDetailsContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val titleView: TextView
    val subtitleView: TextView
    val divider: View
    val newBadge: View
    /**
     * Six fixed rows in layout order; setOptions fills them from index 0 and hides the rest.
     */
    val optionViews: List<TextView>
    val plainButton: View
    val buyButton: BuyMusicSubscriptionButton

    init {
        LayoutInflater.from(context).inflate(R.layout.music_subscription_details_container, this)

        titleView = findViewById(R.id.title_tv)
        subtitleView = findViewById(R.id.subtitle_tv)
        divider = findViewById(R.id.white_divider)
        newBadge = findViewById(R.id.new_badge)
        optionViews = listOf(
            findViewById(R.id.option_tv1), findViewById(R.id.option_tv2), findViewById(R.id.option_tv3),
            findViewById(R.id.option_tv4), findViewById(R.id.option_tv5), findViewById(R.id.option_tv6)
        )
        plainButton = findViewById(R.id.btn)
        buyButton = findViewById(R.id.buy_btn)
    }

    fun setTitle(title: CharSequence) {
        titleView.text = title
    }

    fun setSubtitle(subtitle: String) {
        subtitleView.setVisible(true)
        subtitleView.text = subtitle
    }

    fun setOptions(options: List<SubscriptionOption>, selection: Int) {
        require(selection <= options.size) { " parameter \"activeIndex\" must satisfy condition: " +
            " activeIndex < options.size "
        }
        // More than six options throws IllegalArgumentException before any view is changed.
        require(options.size <= optionViews.size) {
            "Too many options for this container. ${className()} able to display only ${optionViews.size} " +
                "options. Got ${options.size}"
        }
        // Example: with three options, rows 0 to 2 get their text and icon, with the caption theme
        // attribute passed to setIcon, and rows 3 to 5 are hidden.
        optionViews.withIndex().forEach {
            if (it.index < options.size) {
                it.value.show()
                it.value.setText(options[it.index].titleRes)
                it.value.setIcon(options[it.index].iconRes, ThemeAttrs.caption)
            } else {
                it.value.hide()
            }

            // The badge follows only the first option's flag, and an empty list hides it.
            if (it.index == 0) newBadge.setVisible(options.isNotEmpty() && options[it.index].newBadge)
        }
        positionDivider(selection)
    }

    fun setIsUpsell(isUpsell: Boolean) {
        buyButton.setIsUpsell(isUpsell)
    }

    fun setButtonTitle(title: String) {
        buyButton.setTitle(title)
    }

    /**
     * Only one button is visible at a time: the buy button when fromCatalog is true, the plain
     * button otherwise. The plain button's listener is set in both cases.
     */
    fun setupButtons(subscriptionClickListener: SubscriptionClickListener, fromCatalog: Boolean) {
        if (fromCatalog) {
            // Buy clicks pass a null view and the subscription that the button supplies.
            buyButton.setOnBuySubscriptionClickedListener { subscriptionClickListener.onClick(null, it) }
            plainButton.setOnClickListener { subscriptionClickListener.onClick(it, null) }
            buyButton.setVisible(true)
            plainButton.setVisible(false)
        } else {
            buyButton.setOnBuySubscriptionClickedListener(buyButton.onBuySubscriptionClickedListener)
            plainButton.setOnClickListener { subscriptionClickListener.onClick(it, null) }
            buyButton.setVisible(false)
            plainButton.setVisible(true)
        }
    }

    fun positionDivider(activeOptionIndex: Int) {
        // A negative index hides the divider instead of moving it.
        if (activeOptionIndex >= 0) {
            val activeOption: View = optionViews[activeOptionIndex]
            // Cloning copies the current constraints, so applying the set back changes only the
            // divider's top and bottom anchors.
            ConstraintSet().apply {
                clone(this@MusicSubscriptionDetailsContainer)
                clear(divider.id, ConstraintSet.TOP)
                clear(divider.id, ConstraintSet.BOTTOM)
                connect(divider.id, ConstraintSet.TOP, activeOption.id, ConstraintSet.TOP)
                connect(divider.id, ConstraintSet.BOTTOM, activeOption.id, ConstraintSet.BOTTOM)
                applyTo(this@MusicSubscriptionDetailsContainer)
            }
            divider.show()
        } else {
            divider.conceal()
        }
    }
}
