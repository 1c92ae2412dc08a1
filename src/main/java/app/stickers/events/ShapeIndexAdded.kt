/*
 * Shape event that carries the index that was added.
 */
package app.stickers.events

class ShapeIndexAdded(val index: Int) : ShapeEvent()
