/*
 * Abstract View that leaves corner points and a selected index to subclasses and exposes an
 * optional onQrClicked callback that takes an Int.
 */
package com.vk.qrcode

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.View

abstract class QrBordersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    var onQrClicked: ((Int) -> Unit)? = null

    abstract var corners: List<Point>?

    abstract var selectedBarcodeIndex: Int
}
