/*
 * Declares JobState, an interface with no members; ActiveState implements it.
 */
package kotlinx.coroutines

interface JobState
