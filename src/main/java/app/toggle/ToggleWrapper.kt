package app.toggle

import frames.FrameSource

/**
 * Exposes the given toggle to callers that expect a FrameSource.
 */
class ToggleWrapper(val toggle: Toggle) : FrameSource {
    companion object
}
