/*
 * Sends media-channel messages through the current RemoteClient and hands out request ids from an
 * atomic counter. A failed send is reported back to the media channel under its request id through
 * RequestFailureListener.
 */
package app.cast.media;

import app.cast.channel.MessageSender;
import app.cast.channel.RequestIdSource;
import app.cast.core.RemoteClient;

import java.util.concurrent.atomic.AtomicLong;

public final class RequestSenderImpl implements MessageSender {
    public final CastSessionImpl controller;
    public RemoteClient client;

    public final AtomicLong requestIds;

    public RequestSenderImpl(CastSessionImpl controller)
    {
        this.controller = controller;
        // Seed request ids from the low 16 bits of the source value
        requestIds = new AtomicLong((RequestIdSource.getIdSeed() & 0xFFFF) * 10000);
    }

    public final void setClient(RemoteClient client)
    {
        this.client = client;
    }

    @Override
    public final long nextRequestId()
    {
        // getAndIncrement gives every caller a distinct id even across threads, without locking.
        return requestIds.getAndIncrement();
    }

    @Override
    public final void sendMessage(String destination, String payload, long requestId, String extra)
    {
        RemoteClient client = this.client;
        // setClient must run before any send; with no client, sendMessage throws instead of
        // dropping the message.
        if (client != null) {
            client.send(destination, payload).addOnFailureListener(new RequestFailureListener(this, requestId));
        } else {
            throw new IllegalStateException("Device is not connected");
        }
    }
}
