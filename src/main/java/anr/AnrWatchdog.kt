/*
 * Detects a stalled main thread by pinging it from a background thread. Each PollingChecker from
 * checkers() posts itself to the front of the main queue, waits out its timeout, and treats an
 * unchanged counter as an ANR. The listener then gets the main thread's stack, and the shared
 * disabled flag stops every checker.
 */
package anr

import android.os.ConditionVariable
import android.os.Debug
import android.os.Handler
import android.os.Looper
import app.performance.PerformanceMonitor
import checkers.Checker
import checkers.Sampler
import com.vk.log.L
import com.vk.metrics.performance.anr.AnrException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicLong

class AnrWatchdog(
	private val listener: AnrListener,
) {

	/**
	 * Returns null if building the exception throws; the loop then keeps pinging without
	 * reporting.
	 */
	private fun buildAnrException(): AnrException? {
		var exception: AnrException? = null
		try {
			val mainThread = Looper.getMainLooper().thread
			exception = AnrException(Sampler.describe())
			exception.stackTrace = mainThread.stackTrace
		} catch (ignored: Exception) {
		}
		return exception
	}

	interface AnrListener {
		fun onAnr(timeoutMs: Long, exception: Throwable)
	}

	open inner class PollingChecker(val timeoutMs: Long) : Checker(), Runnable {
		private val executor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
		private var future: Future<*>? = null
		private val counter = AtomicLong(0)
		/**
		 * Only stop() opens this gate, so block() normally waits the full timeout, and stop() can
		 * cut that wait short.
		 */
		private val gate = ConditionVariable()
		@Volatile
		private var stopped = false

		override fun start() {
			future = executor.submit(this@PollingChecker::postCheck)
		}

		override fun stop() {
			future?.cancel(true)
			stopped = true
			gate.open()
			mainHandler.removeCallbacks(this@PollingChecker)
			// Reset to 0 so that a later start() passes the counter check in postCheck().
			counter.set(0)
		}

		private fun postCheck() {
			// The counter stays at least 1 while a loop runs, so a repeated start() does not
			// launch a second loop.
			if (counter.get() <= 0 && !disabled) {
				L.info("start ANR checker on variance $timeoutMs ms")
				stopped = false
				gate.close()
				counter.incrementAndGet()
				// Pings the main thread and reports an ANR if the ping is not handled within the timeout.
				executor.execute {
					while (!disabled && !stopped && !isDebuggerAttached()) {
						val last = counter.get()
						mainHandler.postAtFrontOfQueue(this@PollingChecker)
						this@PollingChecker.gate.block(timeoutMs)
						// If the counter is unchanged since posting, run() never executed on the
						// main thread within timeoutMs.
						if (!disabled && last == counter.get()) {
							val exception = buildAnrException()
							if (exception != null) {
								listener.onAnr(timeoutMs, exception)
								disabled = true
							}
						}
					}
				}
			}
		}

		override fun run() {
			// Wraps to 0 when the increment reaches Long.MAX_VALUE.
			if (!disabled) counter.set(counter.incrementAndGet() % Long.MAX_VALUE)
		}
	}

	fun checkers(): ArrayList<Checker> {
		val watchers = arrayListOf<Checker>()

		if (isDebuggerAttached()) return watchers

		watchers.add(PollingChecker(5_000L))

		if (PerformanceMonitor.isDebuggable()) {
			watchers.add(PollingChecker(400L))
		}

		Thread.setDefaultUncaughtExceptionHandler(UncaughtHandler())
		return watchers
	}

	private val mainHandler = Handler(Looper.getMainLooper())

	@Volatile
	private var disabled = false

	private fun isDebuggerAttached(): Boolean = Debug.isDebuggerConnected()

	fun enable() {
		disabled = false
	}

	fun disable() {
		disabled = true
	}

	inner class UncaughtHandler() : Thread.UncaughtExceptionHandler {
		private val previousHandler = java.lang.Thread.getDefaultUncaughtExceptionHandler()
		override fun uncaughtException(thread: Thread, throwable: Throwable) {
			// Stops polling first, so a crashing app is not also reported as an ANR.
			disable()
			previousHandler.uncaughtException(thread, throwable)
		}
	}

	companion object
}
