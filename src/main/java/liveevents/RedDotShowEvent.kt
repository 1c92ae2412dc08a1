package liveevents

/** Posted on the live event bus to show the red dot of new recommendations. */
class RedDotShowEvent
