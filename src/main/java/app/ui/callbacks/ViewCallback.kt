/*
 * Callback pair that receives a context and a view on attach and on detach.
 */
package app.ui.callbacks

import android.content.Context
import android.view.View

interface ViewCallback {

    fun onAttach(context: Context, view: View)

    fun onDetach(context: Context, view: View)

}
