/*
 * Notice record whose title, detail, code, priority, duration and sink are fixed at construction,
 * plus a mutable label and status. The notify helpers each fix the second argument (0, 3 or 1) and
 * pass through notifyWith to dispatch, which hands the notice and its arguments to the sink.
 */
package app.ads;

public final class Notice {
    /**
     * Shared placeholder with an empty title, code -1, priority 999 and the default sink.
     */
    public static final Notice EMPTY = new Notice("", null, -1, 999, 0, Sinks.DEFAULT);

    public final String title;
    public final String detail;
    public final Integer code;
    public final int priority;
    public final int duration;
    public final MessageSink sink;
    public String label;
    /**
     * Has no setter here, so it stays 0 unless assigned directly.
     */
    public int status;

    public Notice(String title, String detail, Integer code, int priority, int duration, MessageSink sink) {
        this.title = title;
        this.detail = detail;
        this.code = code;
        this.priority = priority;
        this.duration = duration;
        this.sink = sink;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The notice itself goes to the sink as the first argument, so the sink can read its fields.
     */
    public final void dispatch(int i, int i2, int i3, String str, String str2) {
        MessageSink messageSink = this.sink;
        messageSink.accept(this, i, i2, i3, str, str2);
    }

    public void notify(int i, int i2) {
        notifyWith(i, 0, i2, null);
    }

    public void notifyText(int i, int i2, String str) {
        notifyWith(i, 0, i2, str);
    }

    public void notifyWarning(int i, int i2) {
        notifyWith(i, 3, i2, null);
    }

    public void notifyWarningText(int i, int i2, String str) {
        notifyWith(i, 3, i2, str);
    }

    /**
     * Always passes null as the final string.
     */
    public final void notifyWith(int i, int i2, int i3, String str) {
        dispatch(i, i2, i3, str, null);
    }

    public void notifyInfoText(int i, int i2, String str) {
        notifyWith(i, 1, i2, str);
    }
}
