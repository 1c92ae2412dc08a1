package checkable

import android.view.View
import android.widget.Checkable

/**
 * A checkable view that reports its changes, telling whether the user made them.
 */
interface CheckableWithListener : Checkable {
    var onCheckedChangeListener: OnCheckedChangeListener?

    interface OnCheckedChangeListener {
        fun onCheckedChanged(buttonView: View, isChecked: Boolean, fromUser: Boolean)
    }
}
