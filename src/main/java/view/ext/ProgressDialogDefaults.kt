package view.ext

import com.vk.tv.R

/**
 * Defaults of the progress dialog shown while a request runs.
 */
object ProgressDialogDefaults {
    /**
     * Message shown in the dialog when the caller gives none.
     */
    val DEFAULT_MESSAGE: Int = R.string.progress_dialog_default_message
}
