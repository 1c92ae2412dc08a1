/*
 * Runnable-style action with no input or result.
 */
package video.queue

interface Action2 {
    fun run()
}
