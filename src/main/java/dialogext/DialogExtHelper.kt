package dialogext

import android.content.Intent
import android.os.Bundle
import com.vk.im.engine.models.dialogs.DialogExt

/**
 * Puts a dialog into screen arguments and intents and reads it back, under one key.
 */
object DialogExtHelper {
    const val KEY_DIALOG_EXT = "dialog_ext"

    fun toBundle(dialog: DialogExt, bundle: Bundle = Bundle()): Bundle =
        bundle.apply { putParcelable(KEY_DIALOG_EXT, dialog) }

    /** The dialog in the arguments, or null when there are none or they hold no dialog. */
    @Suppress("DEPRECATION")
    fun fromBundle(bundle: Bundle?): DialogExt? = bundle?.getParcelable(KEY_DIALOG_EXT)

    fun hasDialogExt(bundle: Bundle): Boolean = fromBundle(bundle) != null

    fun getDialogExt(bundle: Bundle): DialogExt = DialogExtHelperInstance.getDialog(bundle)

    /** The dialog among the intent's extras, or null. */
    fun fromBundle(intent: Intent?): DialogExt? = fromBundle(intent?.extras)

    fun fromIntent(intent: Intent): DialogExt? = fromBundle(intent.extras)

    object DialogExtHelperInstance {
        /** The dialog in the arguments; throws when they hold none. */
        fun getDialog(bundle: Bundle): DialogExt =
            checkNotNull(fromBundle(bundle)) { "no dialog in arguments" }
    }
}
