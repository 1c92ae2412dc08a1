/*
 * Declares an ItemMarker with no members of its own.
 */
package markers

import item.ItemMarker

class EmptyMarker : ItemMarker
