/*
 * Matches an autoplay controller that is inactive or has already completed.
 */
package video

import app.autoplay.CalroVik
import com.vk.dratavan.autoplay.AutoPlayController

class AutoplayFilter : CalroVik {
    override fun matches(controller: AutoPlayController): Boolean {
        return (!controller.isActive() || controller.isCompleted())
    }
}
