package app.ads;

/**
 * Stand-in for the ad SDK's stat request (an outside SDK that no registry serves): a stat's scope, event and value.
 */
public class StatRequest {
    public final String scope;
    public final String event;
    public final String value;

    public StatRequest(String scope, String event, String value) {
        this.scope = scope;
        this.event = event;
        this.value = value;
    }
}
