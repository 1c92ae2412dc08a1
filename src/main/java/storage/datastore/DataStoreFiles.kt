/*
 * Resolves a named file inside a datastore subfolder of the app's private files directory.
 */
package storage.datastore

import android.content.Context
import java.io.File

fun datastoreFile(
    context: Context,
    fileName: String
): File =
    File(
        context.applicationContext.filesDir,
        "datastore/$fileName"
    )
