/*
 * Predicates that each test an ApiErrorDetails for one exact error code.
 */
package app.vk.apierror

fun isErrorCode1105(details: ApiErrorDetails): Boolean = details.errorCode == 1105

fun isErrorCode1106(details: ApiErrorDetails): Boolean = details.errorCode == 1106
