package ui.state

/**
 * The state of a view that a host shows in place of its content (an error, a load).
 */
interface ViewState
