package live.sollevel.commonui.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import live.sollevel.commonui.R

/**
 * The views of UiCheckBox's layout, inflated into the check box itself (the layout is a merge).
 */
class UiCheckBoxBinding private constructor(
    val root: ViewGroup,
    val image: ImageView,
    val title: TextView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): UiCheckBoxBinding {
            inflater.inflate(R.layout.live_ui_check_box, parent)
            return UiCheckBoxBinding(
                root = parent,
                image = parent.findViewById(R.id.checkBoxImage),
                title = parent.findViewById(R.id.checkBoxTitle),
            )
        }
    }
}
