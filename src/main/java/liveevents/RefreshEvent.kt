package liveevents

/** Posted on the live event bus when a live screen is refreshed: its write panel collapses. */
class RefreshEvent
