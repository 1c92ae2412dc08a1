/*
 * Exposes the current session of a multi-account session list through the single-account
 * AccountStorage interface. On construction it registers itself as a sessions listener, asks the
 * snapshot to refresh, and submits a background task that copies a legacy single-account login
 * from SharedPreferences into the session manager. Every AccountStorage method except getSecret
 * blocks on that task first, so none of them sees the store before migration has finished. Reads
 * come from accountStore, the SessionsSnapshot, and changes go through sessionStore, the
 * SessionsManager; session change events are only logged.
 */
package app.auth2

import android.content.SharedPreferences
import app.accounts.AuthToken
import app.accounts.ParticipantAccount
import app.participants.ParticipantModel
import app.auth.AccountStorage
import app.sessions.SessionsChangeData
import app.sessions.SessionsChangeListener
import app.sessions.SessionsManager
import app.sessions.SessionsSnapshot
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.core.concurrent.q_2
import com.vk.dto.common.id.UserId
import com.vk.log.L

class MultiaccCredentialsStorage(
    sharedPrefs: SharedPreferences,
    private val accountStore: SessionsSnapshot,
    private val sessionStore: SessionsManager,
    private val clock: () -> Long,
    private val enabled: Boolean
) : AccountStorage, SessionsChangeListener {

    /**
     * Init blocks and property initializers run in source order, so the listener is added and
     * refresh is requested before the migration task is created.
     */
    init {
        accountStore.addListener(this)
        accountStore.refresh()
    }

    /**
     * Migration runs asynchronously; the stored task is what awaitReady waits on before any read
     * or write.
     */
    private val initTask = q_2.a_5.g0().submit {
        migrateLegacySession(sharedPrefs)
    }

    override fun getProfileType(): AccountProfileType? {
        awaitReady()
        // With no current session, or a session without an account, the profile type falls back to
        // NORMAL instead of null.
        val s = accountStore.getCurrentSession() ?: return AccountProfileType.NORMAL
        return s.account?.profileType ?: AccountProfileType.NORMAL
    }

    override fun getUserId(): UserId? {
        awaitReady()
        return accountStore.getUserId()
    }

    override fun getAccessToken(): String? {
        awaitReady()
        // A missing session or token yields an empty string rather than null, even though the
        // return type allows null.
        return accountStore.getCurrentSession()?.token?.accessToken ?: ""
    }

    override fun getExpiresIn(): Int {
        awaitReady()
        return accountStore.getCurrentSession()?.token?.expiresIn ?: 0
    }

    /**
     * Returns immediately without waiting on initTask, unlike the other getters.
     */
    override fun getSecret(): String? {
        // INFO: не поддерживается.
        return ""
    }

    override fun clear(
        removeApiRequestOnLogout: Boolean,
        removeDeviceOnLogout: Boolean,
        resetToBackupAuth: Boolean
    ) {
        awaitReady()
        L.d("MultiaccCredentialsStorage: Clear awaitCleanup = $removeApiRequestOnLogout, fullCleanup = $removeDeviceOnLogout, isMultiAccountSwitch = $resetToBackupAuth")

        // When disabled, clear still waits for migration and logs, but it removes no session.
        if (!enabled) {
            return
        }

        // All sessions are removed when removeDeviceOnLogout is set or resetToBackupAuth is false;
        // otherwise only the current one is removed. For example, (false, false, true) removes
        // just the current session, and (false, true, true) removes all of them.
        // removeApiRequestOnLogout does not affect which sessions go.
        if (removeDeviceOnLogout || !resetToBackupAuth) {
            accountStore.getSessions()
                .forEach(sessionStore::removeSession)
        } else {
            accountStore.getCurrentSession()?.let(sessionStore::removeSession)
        }
    }

    override fun getCreated(): Long {
        awaitReady()
        return accountStore.getCurrentSession()?.token?.created ?: 0L
    }

    override fun onSessionsChanged(data: SessionsChangeData) {
        // These when expressions must be exhaustive, so adding another ParticipantModel subtype
        // stops compilation until a branch is added here.
        val oldSessions = data.oldSessions.map {
            when (it) {
                is ParticipantModel.Participant -> it.account.userId
            }
        }
        val newSessions = data.newSessions.map {
            when (it) {
                is ParticipantModel.Participant -> it.account.userId
            }
        }
        L.d("MultiaccCredentialsStorage: oldSessions: $oldSessions, newSessions: $newSessions")
    }

    override fun save(
        userId: UserId,
        accessToken: String,
        secret: String?,
        expiresIn: Int,
        created: Long
    ) {
        awaitReady()
        // INFO: secret не поддерживается.
        val session = accountStore.getSessionItems()
            .firstOrNull { it.account.userId == userId }

        if (session != null) {
            // Only accessToken, expiresIn and created are replaced; the account and any webview
            // token are kept from the existing session, and secret is discarded.
            val updatedSession = session.copy(
                token = session.token.copy(
                    accessToken = accessToken,
                    expiresIn = expiresIn,
                    created = created
                )
            )

            // Data-class equality means that saving identical values again does not touch
            // sessionStore.
            if (updatedSession == session) {
                L.d("MultiaccCredentialsStorage: newSession == currentSession for $userId, skip")
                return
            }

            L.d("MultiaccCredentialsStorage: Updated session for $userId")

            sessionStore.replaceSession(session, updatedSession)
        } else {
            L.d("MultiaccCredentialsStorage: Added session for $userId")
            // A user not yet known gets a new session with profile type NORMAL and no webview
            // token.
            sessionStore.addSession(
                ParticipantModel.Participant(
                    token = AuthToken(
                        accessToken = accessToken,
                        expiresIn = expiresIn,
                        created = created,
                        webview = null,
                    ),
                    account = ParticipantAccount(
                        userId = userId,
                        profileType = AccountProfileType.NORMAL,
                    )
                )
            )
        }
    }

    /**
     * Blocks the caller until the migration task completes, on every call.
     */
    private fun awaitReady() {
        initTask.get()
    }

    private fun migrateLegacySession(sharedPrefs: SharedPreferences) {
        L.d("MultiaccCredentialsStorage: Starting migration")
        // If a master session already exists, migration is skipped, so legacy preferences never
        // overwrite current logins.
        if (accountStore.hasMasterSession()) {
            L.d("MultiaccCredentialsStorage: logged in, skip migration")
            return
        }

        // contains is checked first because getLong's default of 0 could not tell a missing id
        // from a stored one.
        if (!sharedPrefs.contains("user_id")) {
            L.d("MultiaccCredentialsStorage: no user id, skip migration")
            return
        }

        val userId = UserId(sharedPrefs.getLong("user_id", 0L))

        val accessToken = sharedPrefs.getString("access_token", null)
        val expiresIn = sharedPrefs.getInt("expires_in", 0)
        val created = sharedPrefs.getLong("created", 0L)

        val webviewAccessToken = sharedPrefs.getString("webview_access_token", null)
        val webviewRefreshToken = sharedPrefs.getString("webview_refresh_token", null)
        val webviewExpiresIn = sharedPrefs.getInt("webview_expired", 0)
        val webviewRefreshExpiresIn =
            sharedPrefs.getInt("webview_refresh_token_expired", 0)

        // All legacy values are read before this point, but nothing is added when the access token
        // is null or empty.
        if (accessToken.isNullOrEmpty()) {
            L.d("MultiaccCredentialsStorage: no access token, skip migration")
            return
        }

        // A webview token is built only when both its access and refresh strings are present; its
        // two expiry values default to 0 when their keys are missing.
        val webview = if (webviewAccessToken != null && webviewRefreshToken != null) {
            AuthToken.WebviewToken(
                webviewAccessToken, webviewRefreshToken,
                webviewExpiresIn, webviewRefreshExpiresIn
            )
        } else null

        val token = AuthToken(
            accessToken, expiresIn, created,
            webview
        )

        // The migrated session goes through the same addSession path as a fresh save, with profile
        // type NORMAL.
        sessionStore.addSession(
            ParticipantModel.Participant(
                token = token,
                account = ParticipantAccount(
                    userId = userId,
                    profileType = AccountProfileType.NORMAL
                )
            )
        )

        L.d("MultiaccCredentialsStorage: Migration for $userId completed")
    }

}
