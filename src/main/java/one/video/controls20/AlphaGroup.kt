/*
 * Treats several views as one fade target: writing alpha or visible copies the value to every view
 * in the group, and ALPHA_PROPERTY lets an ObjectAnimator drive that alpha.
 */
package one.video.controls20

import android.util.Property
import android.view.View
import androidx.core.view.isVisible

class AlphaGroup(private vararg val views: View) {

    companion object {
        val ALPHA_PROPERTY: Property<AlphaGroup, Float> = object : AlphaFloatProperty<AlphaGroup>("alpha") {
            // Returns the stored alpha, not a view's alpha, so it can differ if a view's alpha is
            // changed elsewhere.
            override fun get(ag: AlphaGroup) = ag.alpha

            override fun set(ag: AlphaGroup, value: Float) {
                ag.alpha = value
            }
        }
    }

    var alpha: Float = 1f
        set(value) {
            field = value
            for (view in views) {
                view.alpha = value
            }
        }


    var visible: Boolean = true
        set(value) {
            field = value
            for (view in views) {
                view.isVisible = value
            }
        }

    abstract class AlphaFloatProperty<T>(name: String) : Property<T, Float>(Float::class.java, name)
}
