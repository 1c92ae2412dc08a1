package videoactions

import videoevents.VideoActionEvent

/** The video actions the search statistics count that no handler event stands for. */
object LikeAction : VideoActionEvent

object AddToMyVideosAction : VideoActionEvent

object OpenOwnerAction : VideoActionEvent

object SubscribeAction : VideoActionEvent
