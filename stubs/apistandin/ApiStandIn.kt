package apistandin

import com.vk.core.preference.Preference

/**
 * Part of the API stand-in (ApiStandInServer.kt; stands in for the API server): what a test calls
 * to start the stand-in and point the app at it.
 *
 *     val server = ApiStandIn.start()   // HTTPS on 127.0.0.1, trusted by the app's clients
 *     ApiStandIn.pointAppAt(server)     // debug preference "apiHost" = 127.0.0.1:<port>
 *
 * The app's request code then sends https://127.0.0.1:<port>/method/<name> to the stand-in.
 * Tests that start TvApplication use the TvLaunch rule (src/test/java/com/vk/tv/TvLaunch.kt): it
 * points the app at the stand-in before the app's start sends its first request (the toggles).
 */
object ApiStandIn {

    /** One key and certificate for every server started in this process. */
    private val tls by lazy { ApiStandInTls.create() }

    fun start(data: java.io.File = ApiStandInServer.defaultDataFile()): ApiStandInServer {
        tls.useAsDefaultTrustStore()
        return ApiStandInServer.load(data).start(tls)
    }

    /**
     * Writes the server's host into the debug preference "apiHost", the one ApiHostStore reads
     * (Preference "debug"), as the debug menu's domain editor does.
     */
    fun pointAppAt(server: ApiStandInServer) {
        Preference.getPrefs("debug").edit().putString("apiHost", server.host).commit()
    }
}
