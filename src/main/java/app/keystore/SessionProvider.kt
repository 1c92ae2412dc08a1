/*
 * Single-method contract that supplies the current list of sessions.
 */
package app.keystore

import app.session.Session

interface SessionProvider {
    fun getSessions(): List<Session>
}
