package events

/** A media key asked for the next (1) or the previous (-1) video. */
class VolumeEvent(val direction: Int)
