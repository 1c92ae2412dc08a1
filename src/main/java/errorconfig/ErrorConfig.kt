package errorconfig

import app.result.ResultBase

/**
 * How a code-check request treats its errors beyond the default: [actionBlockedAction] gets the
 * API's refusals that come with a message for the user.
 */
class ErrorConfig(val actionBlockedAction: ((ResultBase.EmptyResult) -> Unit)? = null)
