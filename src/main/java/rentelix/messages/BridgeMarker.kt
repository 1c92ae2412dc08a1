/*
 * Empty interface with no members, used only as a type marker.
 */
package rentelix.messages

interface BridgeMarker
