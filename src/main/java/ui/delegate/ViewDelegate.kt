/*
 * Contract for anything that supplies one View to host.
 */
package ui.delegate

import android.view.View

interface ViewDelegate {
    val view: View
}
