/*
 * Declares no members, so implementing it adds just a type to check against.
 */
package marker

interface Marker
