/*
 * Declares an empty class with no members or behavior.
 */
package app.player.util

class PlaceholderHolder
