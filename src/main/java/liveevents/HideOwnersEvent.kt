package liveevents

/** Posted on the live event bus to hide the recommended owners of a stream. */
class HideOwnersEvent
