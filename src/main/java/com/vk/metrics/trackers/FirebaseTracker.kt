/*
 * Declares an open tracker class that nests an open, argument-less exception subclass.
 */
package com.vk.metrics.trackers

open class FirebaseTracker {

	open class CriticalException : Exception()

}
