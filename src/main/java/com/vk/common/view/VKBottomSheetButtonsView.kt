/*
 * A bottom bar with positive and negative TextView buttons inflated from bottom_sheet_buttons.
 * Title and click-listener setters pass straight through to those two buttons, which are also
 * exposed directly for other changes.
 */
package com.vk.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import commonui.LayoutIds
import commonui.ResId

/**
 * Боттомбар для бутсба (кнопки внизу)
 */
class VKBottomSheetButtonsView : FrameLayout {

    val positiveButton: TextView
    val negativeButton: TextView

    /**
     * Chains to the three-argument constructor so that inflation and button lookup run on every
     * construction path.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(LayoutIds.bottom_sheet_buttons, this, true)
        // Sets its own params to full width and wrap-content height.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Relies on the inflated layout containing both button ids.
        positiveButton = findViewById(ResId.positive_button)
        negativeButton = findViewById(ResId.negative_button)
    }

    /**
     * titleRes is a string resource id handed to TextView.setText(int).
     */
    fun setPositiveButtonTitle(titleRes: Int) {
        positiveButton.setText(titleRes)
    }

    fun setNegativeButtonTitle(titleRes: Int) {
        negativeButton.setText(titleRes)
    }

    fun setPositiveClickListener(listener: View.OnClickListener) {
        positiveButton.setOnClickListener(listener)
    }

    fun setNegativeClickListener(listener: View.OnClickListener) {
        negativeButton.setOnClickListener(listener)
    }
}
