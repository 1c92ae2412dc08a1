package extensions

import android.view.View
import android.widget.TextView

/** Sets [text] and shows the view, or hides it when the text is null or empty. */
fun TextView.setTextOrHide(text: CharSequence?) {
    this.text = text
    toggleVisibility(!text.isNullOrEmpty())
}

/** Shows the view when [visible], otherwise takes it out of the layout. */
fun View.toggleVisibility(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
