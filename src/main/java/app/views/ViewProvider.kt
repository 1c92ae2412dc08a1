/*
 * Exposes a single View through a read-only view property.
 */
package app.views

import android.view.View

interface ViewProvider {
    val view: View
}
