package apierror

/**
 * The part of a screen that shows the common API errors (a dialog, a toast, a full-screen error)
 * for it. A screen hands one out through ApiErrorViewHost.createCommonApiErrorViewDelegate, bound
 * to its own context.
 */
interface ApiErrorViewDelegate
