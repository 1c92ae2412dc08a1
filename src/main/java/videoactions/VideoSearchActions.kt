package videoactions

import com.vk.dratavan.VideoAction

/** The actions of a video screen that the search statistics count and no handler event stands for. */
object AddToMyVideosAction : VideoAction()

object OpenOwnerAction : VideoAction()

object SubscribeAction : VideoAction()
