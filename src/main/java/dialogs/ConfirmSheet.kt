package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.os.bundleOf
import com.vk.core.ui.bottomsheet.ActionBottomSheet

/**
 * A sheet that asks before going on: its title and message in the body, the primary and the
 * secondary button in ActionBottomSheet's footer (its action and its title slot), the body drawn
 * in the confirm style given to [newInstance].
 */
class ConfirmSheet : ActionBottomSheet() {

    @StringRes
    private var primaryText = 0

    @StringRes
    private var secondaryText = 0

    fun setPrimaryButtonText(@StringRes text: Int) {
        primaryText = text
    }

    fun setSecondaryButtonText(@StringRes text: Int) {
        secondaryText = text
    }

    override fun showAction(): Boolean = primaryText != 0

    override fun getActionText(): String = getString(primaryText)

    override fun showTitle(): Boolean = secondaryText != 0

    override fun getTitle2(): String = getString(secondaryText)

    override fun createBody(inflater: LayoutInflater, container: ViewGroup): View {
        val args = requireArguments()
        return TextView(ContextThemeWrapper(inflater.context, args.getInt(KEY_STYLE))).apply {
            text = listOfNotNull(args.getString(KEY_TITLE), args.getString(KEY_MESSAGE)).joinToString("\n")
        }
    }

    companion object {
        private const val KEY_STYLE = "style"
        private const val KEY_TITLE = "title"
        private const val KEY_MESSAGE = "message"

        fun newInstance(style: Int, title: String, message: String): ConfirmSheet = ConfirmSheet().apply {
            arguments = bundleOf(KEY_STYLE to style, KEY_TITLE to title, KEY_MESSAGE to message)
        }
    }
}
