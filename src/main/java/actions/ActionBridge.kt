package actions

/** Handles the actions a messenger view hands on to the app (a link to open, ...). */
interface ActionBridge
