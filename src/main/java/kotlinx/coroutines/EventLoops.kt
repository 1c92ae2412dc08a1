/*
 * create wraps the calling thread in a ThreadLoop and returns it as an EventLoop.
 */
package kotlinx.coroutines

object EventLoops {

    @JvmStatic
    fun create(): EventLoop = ThreadLoop(Thread.currentThread())
}
