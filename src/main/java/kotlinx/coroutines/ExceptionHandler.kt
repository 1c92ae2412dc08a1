/*
 * Extends Notifier and adds handle, which takes a Throwable and returns a Boolean.
 */
package kotlinx.coroutines

interface ExceptionHandler : Notifier {

    fun handle(exception: Throwable): Boolean
}
