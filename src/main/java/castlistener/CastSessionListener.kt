package castlistener

import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener

/** Listens to the cast sessions' start, resume, suspend and end. */
typealias CastSessionListener = SessionManagerListener<CastSession>
