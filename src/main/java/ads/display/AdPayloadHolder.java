/*
 * Holds at most one AdPayload as an AdSection; getCount reports 1 when a payload is set and 0
 * while it is null.
 */
package ads.display;

public class AdPayloadHolder extends AdSection {

    public AdPayload payload;

    public static AdPayloadHolder create() {
        return new AdPayloadHolder();
    }

    @Override
    public int getCount() {
        return payload != null ? 1 : 0 ;
    }

    public void setPayload(AdPayload payload) {
        this.payload = payload;
    }

    public AdPayload getPayload() {
        return payload;
    }
}
