/*
 * Names a source of swipe gestures without adding members to SwipeGestureProvider.
 */
package ui.gesture

interface SwipeGestureSource : SwipeGestureProvider
