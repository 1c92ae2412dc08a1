/*
 * Describes a stream by its label, title provider, support, enabled and verified flags and URI
 * resolution, and supplies one shared fallback instance through getDefault.
 */
package streaming

import android.net.Uri
import streaming.TitleProvider

interface StreamConfig {

    /**
     * Return label (title)
     */
    fun getLabel(): String

    /**
     * Return whether stream is supported or not.
     */
    fun isSupported(): Boolean

    fun isEnabled(): Boolean

    fun isVerified(): Boolean

    fun getTitleProvider(): TitleProvider

    fun resolveUri(uri: Uri): Uri?

    companion object {
        private class EmptyTitleProvider : TitleProvider {

            private val title = ""

            override fun getTitle(): String = title
        }

        // Unsupported configuration with empty values, disabled and unverified
        private class DefaultStreamConfig : StreamConfig {

            private val label = ""
            private var enabled = false
            private var verified = false
            private val titleProvider: TitleProvider = EmptyTitleProvider()

            override fun isSupported() = false

            override fun isEnabled() = enabled

            /**
             * The fallback resolves no URI and returns null for every input.
             */
            override fun resolveUri(uri: Uri) = null

            override fun getTitleProvider() = titleProvider

            override fun isVerified() = verified

            override fun getLabel() = label
        }

        // lazy builds the default on the first getDefault call and returns that same instance
        // afterwards; Kotlin's default lazy mode synchronizes the first build across threads.
        private val lazyDefault = lazy { DefaultStreamConfig() }

        fun getDefault(): StreamConfig = lazyDefault.value
    }
}
