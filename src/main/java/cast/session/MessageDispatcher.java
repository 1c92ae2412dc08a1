package cast.session;

/* Delivers a received text message to the callback registered for its namespace */
public final class MessageDispatcher implements Runnable {
    public final CastSessionCallbacks callbacks;
    public final String namespace;
    public final String message;

    public MessageDispatcher(CastSessionCallbacks callbacks, String namespace, String message) {
        this.callbacks = callbacks;
        this.namespace = namespace;
        this.message = message;
    }

    /* Runs on the session handler */
    @Override
    public final void run() {
        // Look up the callback for the namespace
        ScopeItemBinder.MessageReceivedCallback listener;
        // The lock covers only the map lookup, so the listener runs without holding
        // messageCallbacks' lock.
        synchronized (callbacks.session.messageCallbacks) {
            listener = callbacks.session.messageCallbacks.get(namespace);
        }
        // Call listener
        if (listener != null) {
            listener.onMessageReceived(CastSession.getDevice(callbacks.session), namespace, message);
        } else {
            // A namespace with no registered callback is not an error; the message is logged and
            // dropped.
            CastSession.getLogger().debug("Discarded message for unknown namespace '%s'", namespace);
        }
    }
}
