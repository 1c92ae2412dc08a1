package components

/**
 * Holds the chat components a chat screen shares with the screens it opens.
 */
class ComponentHolder
