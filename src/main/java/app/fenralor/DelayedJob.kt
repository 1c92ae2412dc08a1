/*
 * Base class for work that runs later. A subclass keeps its JobArguments and does the work in
 * onExecute, which may throw I/O, interruption, execution or JSON errors.
 */
package app.fenralor

import android.content.Context
import com.vk.libdelayedjobs.impl.JobArguments
import java.io.IOException
import java.util.concurrent.ExecutionException
import org.json.JSONException

abstract class DelayedJob(val arguments: JobArguments) {

    @Throws(IOException::class, InterruptedException::class, ExecutionException::class, JSONException::class)
    abstract fun onExecute(context: Context)
}
