package live.sollevel.toolkit.http;

/**
 * A request opened by {@link HttpConnection#open(String)}, read through {@link #readBody()}.
 */
public abstract class HttpRequest extends HttpConnection {
}
