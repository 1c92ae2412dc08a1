package apistandin

import java.io.File
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * Part of the API stand-in (ApiStandInServer.kt; stands in for the API server's TLS): a key and
 * self-signed certificate for 127.0.0.1, made when the stand-in starts with the JDK's keytool,
 * and a trust store holding only that certificate. useAsDefaultTrustStore() makes the
 * platform's default trust manager (the one the app's HTTP clients use) trust the stand-in.
 */
class ApiStandInTls private constructor(
    val keyStoreFile: File,
    val trustStoreFile: File,
) {
    val serverContext: SSLContext by lazy {
        val keyStore = KeyStore.getInstance("PKCS12")
        keyStoreFile.inputStream().use { keyStore.load(it, PASSWORD.toCharArray()) }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        kmf.init(keyStore, PASSWORD.toCharArray())
        SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
    }

    fun useAsDefaultTrustStore() {
        System.setProperty("javax.net.ssl.trustStore", trustStoreFile.absolutePath)
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
    }

    companion object {
        private const val PASSWORD = "stand-in"
        private const val ALIAS = "apistandin"

        fun create(dir: File = createTempDir()): ApiStandInTls {
            val keyStoreFile = File(dir, "server.p12")
            val certFile = File(dir, "server.cer")
            val trustStoreFile = File(dir, "trust.p12")
            keytool(
                "-genkeypair", "-alias", ALIAS, "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1",
                "-keystore", keyStoreFile.path, "-storetype", "PKCS12",
                "-storepass", PASSWORD, "-keypass", PASSWORD,
            )
            keytool("-exportcert", "-alias", ALIAS, "-keystore", keyStoreFile.path, "-storepass", PASSWORD, "-file", certFile.path)
            keytool(
                "-importcert", "-noprompt", "-alias", ALIAS, "-file", certFile.path,
                "-keystore", trustStoreFile.path, "-storetype", "PKCS12", "-storepass", PASSWORD,
            )
            return ApiStandInTls(keyStoreFile, trustStoreFile)
        }

        private fun createTempDir(): File =
            java.nio.file.Files.createTempDirectory("apistandin").toFile().apply { deleteOnExit() }

        private fun keytool(vararg args: String) {
            val keytool = File(System.getProperty("java.home"), "bin/keytool").path
            val process = ProcessBuilder(listOf(keytool) + args).redirectErrorStream(true).start()
            val out = process.inputStream.bufferedReader().readText()
            check(process.waitFor(60, TimeUnit.SECONDS) && process.exitValue() == 0) { "keytool failed: $out" }
        }
    }
}
