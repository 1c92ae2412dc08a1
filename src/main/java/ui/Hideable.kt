package ui

/**
 * A part of the screen that can be hidden and shown again.
 */
interface Hideable
