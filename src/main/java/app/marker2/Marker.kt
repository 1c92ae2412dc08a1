/*
 * Declares an empty interface that adds no members to implementers.
 */
package app.marker2

interface Marker
