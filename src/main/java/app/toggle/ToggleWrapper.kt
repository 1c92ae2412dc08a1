package app.toggle

import frames.FrameSource as ToggleHost

/**
 * Exposes the given toggle to callers that expect a ToggleHost.
 */
class ToggleWrapper(val toggle: Toggle) : ToggleHost {
    companion object
}
