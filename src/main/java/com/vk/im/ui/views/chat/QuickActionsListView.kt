/*
 * Plain LinearLayout subclass adding nothing beyond its constructors and an empty companion
 * object.
 */
package com.vk.im.ui.views.chat

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class QuickActionsListView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, set, defStyleAttr) {

    companion object
}
