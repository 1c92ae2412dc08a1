package errormapper

import app.error.model.ErrorModel.ErrorInfo

/**
 * Turns an error into the title and message a screen shows for it.
 */
interface ErrorMapper {
    fun map(error: Throwable): ErrorInfo
}
