package logging

import com.vk.log.L

/**
 * Logs the life of a service: each call writes the given name (the service class) to the log.
 */
class ServiceLogger {

    fun log(name: String) {
        L.d("service", name)
    }
}
