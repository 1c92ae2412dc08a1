package loading

import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec
import com.google.android.material.progressindicator.IndeterminateDrawable

/**
 * Shows the button's loading state: a spinning progress icon in front of its text, and no clicks
 * while it lasts.
 */
fun MaterialButton.setLoading(loading: Boolean) {
    isClickable = !loading
    icon = if (loading) {
        IndeterminateDrawable.createCircularDrawable(context, CircularProgressIndicatorSpec(context, null))
    } else {
        null
    }
}
