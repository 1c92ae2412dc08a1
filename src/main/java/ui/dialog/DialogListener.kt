/*
 * Extends BaseDialogListener with a callback that receives a Dialog.
 */
package ui.dialog

import com.vk.im.engine.models.dialogs.Dialog

interface DialogListener: BaseDialogListener {
    fun onDialog(dialog: Dialog)
}
