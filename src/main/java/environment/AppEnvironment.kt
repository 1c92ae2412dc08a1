package environment

import com.vk.core.files.PrivateFiles
import com.vk.core.util.AppContextHolder
import storage.PrivateFileHelper

/** The app-wide environment: where the app keeps its private files. */
object AppEnvironment {

    /** The app's private directories, over the application context. */
    val privateFiles: PrivateFiles by lazy { PrivateFiles(PrivateFileHelper(AppContextHolder.context)) }
}
