package io.requery.android.database

/*
 * This class only exists as a workaround for a bug in AGP.
 *
 * See https://issuetracker.google.com/issues/234865137
 */
class WorkaroundAgpBug {
    /**
     * Returns the same issue reference that the class comment gives.
     */
    fun description(): String {
        return "https://issuetracker.google.com/issues/234865137"
    }
}
