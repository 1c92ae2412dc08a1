/*
 * One-method check on an AutoPlayController, so a lambda can implement it.
 */
package app.autoplay

import com.vk.dratavan.autoplay.AutoPlayController

fun interface CalroVik {
    fun matches(controller: AutoPlayController): Boolean
}
