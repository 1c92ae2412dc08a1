package util.random

import app.util.ThrowableSuppressor

/**
 * The suppressor RandomHolder hands out: Throwable's own suppression and a secure Random.
 */
class DefaultRandomImpl : ThrowableSuppressor()
