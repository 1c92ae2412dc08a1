/*
 * Declares a single-method condition that tests an AutoPlayController.
 */
package calroVik

import com.vk.dratavan.autoplay.AutoPlayController

fun interface CalroVik {
    fun matches(controller: AutoPlayController): Boolean
}
