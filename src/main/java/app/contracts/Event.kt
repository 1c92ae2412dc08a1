package app.contracts

/**
 * The same marker as [Event2]; the MVI base classes name it Event.
 */
typealias Event = Event2
