/*
 * Formats each call into one message and sends it to the targets chosen with setOutputTargets.
 * Every public entry point ends in write, either through log (tag "vk") or directly with a
 * caller's tag. write reads the current targets once, prints to logcat or stdout on the calling
 * thread, and hands file output to a single background thread. File output needs init to have
 * supplied settings with a fileLoggerFilter; before that, only logcat and console output can
 * happen. The listener is told of each line that passes the targets check.
 */
package com.vk.log

import android.util.Log
import com.vk.log.settings.FileLoggerFilter
import com.vk.log.settings.LoggerSettings
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/**
 * The app's logger. Each call takes any number of parts (texts, values, throwables) that are
 * joined into one line; throwables add their stack trace. Lines go to the output targets set with
 * setOutputTargets: logcat, the console, and with FILE or CHUNK the file of the file filter.
 */
object L {

    private const val TAG = "vk"

    /**
     * priority is the android.util.Log level passed to Log.println, so v to e map to VERBOSE to
     * ERROR.
     */
    enum class LogType(val priority: Int) {
        v(Log.VERBOSE), d(Log.DEBUG), i(Log.INFO), w(Log.WARN), e(Log.ERROR)
    }

    /** Kinds of lines sent to the remote log. */
    enum class RemoteLogType {
        reefd, reefe
    }

    /** Told of every line that is logged. */
    interface Listener {
        /**
         * The default body does nothing, so implementers override only what they need and Default
         * is a ready no-op.
         */
        fun onLog(type: LogType, tag: String, message: String) = Unit

        open class Default : Listener
    }

    /**
     * Volatile, so settings stored by init on one thread are seen by threads that log afterwards.
     */
    @Volatile
    private var settings: LoggerSettings? = null
    private var listener: Listener = Listener.Default()

    @Volatile
    private var targets: List<LoggerOutputTarget> = LoggerOutputTarget.debugTargets()
    /**
     * Created lazily on the first file write. Its single thread writes lines to the file in the
     * order write queued them and keeps file I/O off the caller's thread.
     */
    private val fileExecutor by lazy { Executors.newSingleThreadExecutor { Thread(it, "vk-log-file") } }

    @JvmStatic
    fun init(settings: LoggerSettings, listener: Listener) {
        this.listener = listener
        this.settings = settings
    }

    @JvmStatic
    fun isInitialized(): Boolean = settings != null

    @JvmStatic
    fun setOutputTargets(targets: List<LoggerOutputTarget>) {
        this.targets = targets
    }

    @JvmStatic
    fun v(vararg args: Any?) = log(LogType.v, *args)

    @JvmStatic
    fun d(vararg args: Any?) = log(LogType.d, *args)

    @JvmStatic
    fun i(vararg args: Any?) = log(LogType.i, *args)

    @JvmStatic
    fun w(vararg args: Any?) = log(LogType.w, *args)

    @JvmStatic
    fun e(vararg args: Any?) = log(LogType.e, *args)

    @JvmStatic
    fun debug(vararg args: Any?) = log(LogType.d, *args)

    @JvmStatic
    fun info(vararg args: Any?) = log(LogType.i, *args)

    @JvmStatic
    fun warn(vararg args: Any?) = log(LogType.w, *args)

    @JvmStatic
    fun error(vararg args: Any?) = log(LogType.e, *args)

    @JvmStatic
    fun logError(vararg args: Any?) = log(LogType.e, *args)

    @JvmStatic
    fun logException(vararg args: Any?) = log(LogType.e, *args)

    @JvmStatic
    fun logThrowable(vararg args: Any?) = log(LogType.e, *args)

    @JvmStatic
    fun logErrorMessage(vararg args: Any?) = log(LogType.e, *args)

    @JvmStatic
    fun logWarning(vararg args: Any?) = log(LogType.w, *args)

    @JvmStatic
    fun logInfo(vararg args: Any?) = log(LogType.i, *args)

    /** A non-fatal problem: logged as an error. */
    @JvmStatic
    fun nonFatal(vararg args: Any?) = log(LogType.e, *args)

    @JvmStatic
    fun report(vararg args: Any?) = log(LogType.e, *args)

    /**
     * Uses the caller's tag instead of "vk" and always logs at debug level.
     */
    @JvmStatic
    fun logTagged(tag: String, vararg args: Any?) = write(LogType.d, tag, join(args))

    @JvmStatic
    fun logWithThrowable(type: LogType, tag: String, message: String, throwable: Throwable?) =
        write(type, tag, join(arrayOf(message, throwable)))

    @JvmStatic
    fun logWithError(type: LogType, tag: String, message: String, throwable: Throwable?) =
        logWithThrowable(type, tag, message, throwable)

    /**
     * reefe lines are logged as errors and reefd lines as debug, under the "vk" tag.
     */
    @JvmStatic
    fun remote(type: RemoteLogType, vararg args: Any?) =
        log(if (type == RemoteLogType.reefe) LogType.e else LogType.d, *args)

    @JvmStatic
    fun log(type: LogType, vararg args: Any?) = write(type, TAG, join(args))

    /** A debug line. */
    @JvmStatic
    fun log(vararg args: Any?) = log(LogType.d, *args)

    /**
     * Parts are separated by one space, so L.d("count", 3) gives "count 3". A null part becomes
     * the text null. A throwable adds its full stack trace, or its toString when that trace comes
     * back empty.
     */
    private fun join(args: Array<out Any?>): String = args.joinToString(" ") {
        if (it is Throwable) Log.getStackTraceString(it).ifEmpty { it.toString() } else it.toString()
    }

    private fun write(type: LogType, tag: String, message: String) {
        // Read into a local once, so a concurrent setOutputTargets cannot change the targets
        // partway through this call.
        val targets = targets
        // NONE, or an empty list, silences everything, including the listener, because this return
        // comes before onLog.
        if (targets.contains(LoggerOutputTarget.NONE) || targets.isEmpty()) return
        if (targets.contains(LoggerOutputTarget.LOGCAT)) {
            Log.println(type.priority, tag, message)
        }
        // CONSOLE prints only when LOGCAT is not also chosen, so such a line is printed once.
        if (targets.contains(LoggerOutputTarget.CONSOLE) && !targets.contains(LoggerOutputTarget.LOGCAT)) {
            println("${type.name}/$tag: $message")
        }
        // A file write needs both a filter from init and either FILE or CHUNK. FILE and CHUNK lead
        // to the same file write here.
        val filter = settings?.fileLoggerFilter
        if (filter != null &&
            (targets.contains(LoggerOutputTarget.FILE) || targets.contains(LoggerOutputTarget.CHUNK))
        ) {
            fileExecutor.execute { writeToFile(filter, type, tag, message) }
        }
        listener.onLog(type, tag, message)
    }

    /**
     * Runs on fileExecutor. All lines of a service go to logsPath/serviceName.log, and the folder
     * is created if missing. Any exception is swallowed by runCatching, so a failing write drops
     * that line without reaching the caller.
     */
    private fun writeToFile(filter: FileLoggerFilter, type: LogType, tag: String, message: String) {
        runCatching {
            val dir = File(filter.logsPath).apply { mkdirs() }
            val file = File(dir, filter.serviceName + ".log")
            if (!file.exists()) {
                // The header is written only when the file is first created, one "name value" line
                // per param followed by a newline. With no params the file starts with a single
                // empty line.
                file.writeText(filter.settings.build().lines().joinToString("\n", postfix = "\n"))
            }
            val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())
            file.appendText("$time ${type.name}/$tag: $message\n")
        }
    }
}
