package events

/**
 * An event a screen's view hands on to the screen's host.
 */
interface ViewEvent
