/*
 * Single-line list row for a RecyclerView: full width, 48dp high, with themed text colour, an item
 * background and 16sp text. setChecked shows a tinted check icon on the right only for true, and
 * clears all compound drawables for false or null. setTextAndChecked sets the text and the check
 * state together.
 */
package app.ui.view2

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.util.Screen
import res.AttrRes
import res.DrawableRes
import app.ui.theme.ThemeResolver

class CheckableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // setSingleLine, maxLines and setLines together pin the row to exactly one line of text.
        setSingleLine()
        maxLines = 1
        setLines(1)

        ThemeResolver.setTextThemeColor(this, AttrRes.itemTextColor)

        setBackgroundResource(DrawableRes.itemBackground)
        // Horizontal padding is 16dp plus a 1dp bottom padding. Vertical centring then places the
        // text inside the 48dp height.
        setPadding(Screen.dp(16), 0, Screen.dp(16), Screen.dp(1))

        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        // This is the gap between the text and the check icon when the icon is shown.
        compoundDrawablePadding = Screen.dp(16f)
        gravity = Gravity.CENTER_VERTICAL

        // RecyclerView layout params are set up front, so the row can be used directly as an item
        // view at 48dp height.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Screen.dp(48))
    }

    /**
     * @param text Текст для отображения
     * @param checked Отображать ли галочку "Выбрано"
     */
    fun setTextAndChecked(text: String?, checked: Boolean?) {
        // The text may be null and is passed to super.setText as given.
        super.setText(text)

        setChecked(checked)
    }

    fun setChecked(checked: Boolean?) {
        if (checked == true) {
            setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ThemeResolver.getTintedDrawable(context, DrawableRes.checkIcon, AttrRes.checkIconTint),
                null
            )
        } else {
            // All four compound drawables are cleared, not only the right one, so any other
            // drawable on the view is removed too.
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }
}
