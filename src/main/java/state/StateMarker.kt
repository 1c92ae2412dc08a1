package state

/**
 * Declares no members, so implementing it adds no methods to a class. It is a feature state
 * (app.contracts.State), as the MVI classes that take saved states require.
 */
interface StateMarker : app.contracts.State
