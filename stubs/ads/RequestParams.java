package ads;

/**
 * Stand-in for the ad SDK's extra request parameters (an outside SDK that no registry serves): the
 * query they add to a request.
 */
public class RequestParams {
    public final String query;

    public RequestParams(String query) {
        this.query = query;
    }

    public static RequestParams of(String query) {
        return new RequestParams(query);
    }
}
