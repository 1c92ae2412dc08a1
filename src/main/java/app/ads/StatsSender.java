/*
 * sendStat wraps scope, event and value in a StatRequest and sends it through Sinks.DEFAULT with
 * the given context.
 */
package app.ads;

import android.content.Context;

public abstract class StatsSender {
    public static void sendStat(String scope, String event, String value, Context ctx) {
        StatRequest request = new StatRequest(scope, event, value);
        Sinks.DEFAULT.send(request, ctx);
    }
}
