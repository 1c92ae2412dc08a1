package view.ext

import com.vk.tv.R

/** What a progress dialog shows unless its caller says otherwise. */
object ProgressDialogDefaults {
    @JvmField
    val DEFAULT_MESSAGE: Int = R.string.progress_dialog_default_message
}
