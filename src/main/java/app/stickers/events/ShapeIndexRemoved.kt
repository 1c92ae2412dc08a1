/*
 * Shape event that carries the index that was removed.
 */
package app.stickers.events

class ShapeIndexRemoved(val index: Int) : ShapeEvent()
