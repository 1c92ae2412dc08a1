/*
 * Contract for building a label string from a Context and an AutoPlayController.
 */
package autoplay

import android.content.Context
import com.vk.dratavan.autoplay.AutoPlayController

interface AutoPlayLabelProvider {
    fun buildLabel(context: Context, autoPlayController: AutoPlayController): String
}
