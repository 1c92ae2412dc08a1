/*
 * Shows an info block with up to two images and a text badge, each hidden when its data is
 * missing, and forwards taps to a replaceable callback. The first init inflates the layout and
 * looks up the children. The second init wires the click listener after actionHandler has taken
 * its no-op default.
 */
package com.vk.ecomm.market.ui.view.product.holderinfoblock

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.vk.imageloader.view.VKImageView
import marketinfo.MarketInfoBlock
import viewutils.setVisible
import marketres.R as MarketR

public class MarketInfoBlockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    private val primaryImage: VKImageView
    private val secondaryImage: VKImageView
    private val label: TextView

    init {
        LayoutInflater.from(context)
            .inflate(MarketR.layout.market_info_block_view, this)

        primaryImage = findViewById(MarketR.id.info_block_primary_image)
        secondaryImage = findViewById(MarketR.id.info_block_secondary_image)
        label = findViewById(MarketR.id.info_block_label)
    }

    /**
     * The handler is read at tap time, so actionListener can be called before or after binding,
     * and each call replaces the earlier handler.
     */
    private var actionHandler: () -> Unit = {}

    public fun actionListener(listener: () -> Unit) {
        actionHandler = listener
    }

    init {
        setOnClickListener {
            actionHandler()
        }
    }

    public fun bindView(info: MarketInfoBlock) {
        primaryImage.load(info.primaryImage?.primary, showUrl = false)
        primaryImage.isVisible = info.primaryImage != null

        secondaryImage.load(info.secondaryImage?.primary, showUrl = false)
        secondaryImage.isVisible = info.secondaryImage != null

        label.run {
            text = info.badgeText
            // The label is hidden when the badge text is null and also when it is empty.
            isVisible = info.badgeText.isNullOrEmpty().not()
        }
    }

    public fun hideAll() {
        this.setVisible(false)

        primaryImage.setVisible(false)
        secondaryImage.setVisible(false)
        label.setVisible(false)

    }

    /**
     * This makes every child visible regardless of what bindView decided, so visibility derived
     * from the data is lost until bindView runs again.
     */
    public fun showAll() {
        this.setVisible(true)

        primaryImage.setVisible(true)
        secondaryImage.setVisible(true)
        label.setVisible(true)
    }
}
