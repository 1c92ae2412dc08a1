/*
 * Hosts one VkPlaceholder centred in a frame as a paginated list's empty state. Construction
 * attaches a default placeholder. applyConfig fills its top, middle and bottom slots from a
 * PlaceholderConfig inside one Compose snapshot, and setPlaceholder swaps in another placeholder
 * and carries those slots over.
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

open class VkEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var placeholder = VkPlaceholder(context)

    init {
        attachPlaceholder()
    }

    /**
     * Adding the same placeholder while it is still attached makes ViewGroup throw, because a
     * child can have only one parent, so it must be detached first, as setPlaceholder does.
     */
    fun attachPlaceholder() {
        val layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }
        addView(placeholder, layoutParams)
    }

    // final, since it is called during construction
    final override fun addView(child: View, params: ViewGroup.LayoutParams) {
        super.addView(child, params)
    }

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
        // Both the removal and the slot copying use the old view, so they must come before the
        // field is reassigned.
        removeView(placeholder)
        newPlaceholder.apply {
            setTop(placeholder.top)
            setMiddle(placeholder.middle)
            setBottom(placeholder.bottom)
        }

        placeholder = newPlaceholder
        attachPlaceholder()
    }

}
