/*
 * Critical exception type for view setup stub replacement whose message is always null.
 */
package com.vk.im.mvicomponent.viewsetup

import com.vk.metrics.trackers.CriticalException

internal class ViewSetupStubReplacementException() : CriticalException() {

    override val message: String? = null
}
