/*
 * Adapts LanguageItem values for a collapsed view plus drop-down rows: both show the language's
 * uiTitle, the collapsed view always in primary text color, drop-down rows colored by enabled
 * state, and disabled items report themselves as not selectable.
 */
package app.chooser

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.holder2.DimenRes
import app.holder2.LayoutRes
import com.vk.core.ui.themes.ThemeUtils
import languages.LanguageItem

class ItemAdapter(context: Activity) :
    ArrayAdapter<LanguageItem>(context, LayoutRes.item) {

    init {
        setDropDownViewResource(LayoutRes.dropdownItem)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent)
        val item = getItem(position)
        // Relies on the drop-down layout being a single TextView, since the cast throws otherwise,
        // and on every item being non-null.
        return bindDropDownItem(view as TextView, item!!)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)

        // Reuses a recycled view when one is passed, else inflates the item layout, which must
        // also be a TextView.
        val view = (convertView
            ?: LayoutInflater.from(context).inflate(LayoutRes.item, parent, false)) as TextView
        view.setTextColor(ThemeUtils.resolveColor(DimenRes.textPrimary))

        return bindItem(view, item!!)
    }

    fun bindDropDownItem(view: TextView, language: LanguageItem): TextView {
        view.text = language.language.uiTitle
        val primaryColor = if (!language.isDisabled) {
            ThemeUtils.resolveColor(DimenRes.textEnabled)
        } else {
            ThemeUtils.resolveColor(DimenRes.textDisabled)
        }
        view.setTextColor(primaryColor)
        return view
    }

    fun bindItem(view: TextView, language: LanguageItem): TextView {
        view.text = language.language.uiTitle
        return view
    }

    /**
     * Returning false makes callers ask isEnabled per position instead of treating every row as
     * selectable.
     */
    override fun areAllItemsEnabled(): Boolean {
        return false
    }

    override fun isEnabled(position: Int): Boolean {
        val language = getItem(position)
        return !language!!.isDisabled
    }
}
