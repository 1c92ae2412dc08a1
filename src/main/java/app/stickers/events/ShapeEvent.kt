/*
 * Closed root of shape events, so when-expressions over them can be exhaustive.
 */
package app.stickers.events

sealed class ShapeEvent
