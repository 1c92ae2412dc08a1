/*
 * Interface for anything that can hand out an Android Dialog on request.
 */
package app.dialog2

import android.app.Dialog

interface DialogProvider<F> {
    fun getDialog(): Dialog
}
