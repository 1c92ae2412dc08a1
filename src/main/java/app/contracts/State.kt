/*
 * Marker interface with no members; Store requires its state type to implement it.
 */
package app.contracts

interface State
