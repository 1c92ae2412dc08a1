package liveevents

/** Posted on the live event bus to hide the red dot of new recommendations. */
class RedDotHideEvent
