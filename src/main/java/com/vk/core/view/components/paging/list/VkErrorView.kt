/*
 * Error-state counterpart of VkEmptyView that hosts one centred VkPlaceholder and meets the
 * AbstractErrorView contract. It ignores the action title, message, retry button and default-state
 * calls, so the slots set through applyConfig are the only content it shows. setPlaceholder swaps
 * the view and copies those slots across.
 */
package com.vk.core.view.components.paging.list

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.snapshots.Snapshot
import com.vk.core.view.components.placeholder.VkPlaceholder
import com.vk.lists.AbstractErrorView

open class VkErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractErrorView(context, attrs, defStyleAttr) {

    private var placeholder = VkPlaceholder(context)

    init {
        attachPlaceholder()
    }

    fun attachPlaceholder() {
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }
        addView(placeholder, layoutParams)
    }

    // final, since it is called during construction
    final override fun addView(child: View, params: ViewGroup.LayoutParams) {
        super.addView(child, params)
    }

    /**
     * All three slot updates run in one mutable Compose snapshot, so they are applied together
     * when the block ends rather than one at a time.
     */
    fun applyConfig(config: PlaceholderConfig) {
        Snapshot.withMutableSnapshot {
            placeholder.apply {
                setTop(config.top)
                setMiddle(config.middle)
                setBottom(config.bottom)
            }
        }
    }

    fun setPlaceholder(newPlaceholder: VkPlaceholder) {
        removeView(placeholder)

        // Copying runs before the field is reassigned, while placeholder still refers to the old
        // view.
        Snapshot.withMutableSnapshot {
            newPlaceholder.apply {
                setTop(placeholder.top)
                setMiddle(placeholder.middle)
                setBottom(placeholder.bottom)
            }
        }

        placeholder = newPlaceholder
        attachPlaceholder()
    }

    /**
     * Title, message and retry visibility are ignored here; retry reaches the list through the
     * callback in the error config instead.
     */
    override fun setActionTitle(titleResId: Int) {
        // do nothing
    }

    override fun setMessage(msg: CharSequence?) {
        // do nothing
    }

    override fun setRetryBtnVisible(isVisible: Boolean) {
        // do nothing
    }

    override fun showDefaultState() {
        // do nothing
    }

}
