/*
 * A shared callback that takes VideoAuthorView actions and does nothing with them.
 */
package com.vk.dratavan.ui

/**
 * Because it implements Function1, it can be passed wherever an (Action) -> Unit lambda is
 * expected.
 */
object AuthorActionHandler : Function1<VideoAuthorView.Action, Unit> {
    override fun invoke(action: VideoAuthorView.Action) { }
}
