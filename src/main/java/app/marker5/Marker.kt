/*
 * An interface with no members, so implementers must provide nothing.
 */
package app.marker5

interface Marker
