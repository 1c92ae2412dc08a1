/*
 * A LinearLayout that inflates a radio-button layout into itself and finds its image and title
 * children by id on first use. Assigning isChecked swaps the image between the checked and
 * unchecked drawables. Assigning text writes the title.
 */
package live.sollevel.commonui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import live.sollevel.commonui.R.drawable as Drawables
import live.sollevel.commonui.R.id as Ids
import live.sollevel.commonui.R.layout as Layouts

class UiRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {

    /**
     * The lazy lookups resolve only after init has inflated the layout; a missing child or one of
     * another type throws at first use.
     */
    private val image: ImageView by lazy { findViewById<View>(Ids.radioImage) as ImageView }
    private val title: TextView by lazy { findViewById<View>(Ids.radioTitle) as TextView }

    init {
        inflate(context, Layouts.radioButton, this)
    }

    /**
     * Initial values skip the setter, so nothing is written to the image until isChecked is first
     * assigned.
     */
    var isChecked: Boolean = false
        set(isChecked) {
            val image = if (isChecked) Drawables.radioChecked else Drawables.radioUnchecked
            this.image.setImageDrawable(AppCompatResources.getDrawable(context, image))
            field = isChecked
        }

    var text: String = ""
        set(text) {
            title.text = text
            field = text
        }
}
