/*
 * An empty interface: implementing it only tags a type and adds no members to implement.
 */
package markers

interface FragmentMarker
