package listeners.delegate

/**
 * A listener role of the offline music manager; declares no members, so any class can take it
 * on with no extra code.
 */
interface DelegateListener
