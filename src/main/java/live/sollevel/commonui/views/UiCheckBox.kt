/*
 * A LinearLayout that inflates a bound layout with an image and a title, then acts as a check box.
 * Assigning isChecked swaps the image between the checked and unchecked drawables. Assigning text
 * writes the title.
 */
package live.sollevel.commonui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import live.sollevel.commonui.databinding.UiCheckBoxBinding
import live.sollevel.commonui.R.drawable as Drawables

class UiCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {
    private val binding = UiCheckBoxBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The initial false does not go through the setter, so the layout's own image shows until
     * isChecked is first assigned.
     */
    var isChecked: Boolean = false
        set(isChecked) {
            val image = if (isChecked) Drawables.checkboxChecked else Drawables.checkboxUnchecked
            binding.image.setImageDrawable(AppCompatResources.getDrawable(context, image))
            field = isChecked
        }

    var text: String = ""
        set(text) {
            binding.title.text = text
            field = text
        }
}
