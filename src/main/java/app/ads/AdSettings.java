/*
 * Holds a hint and a label, both null until set, and a timeout in seconds that defaults to 60, on
 * top of AdBase. create() returns a fresh instance, and each field has a plain getter and setter.
 */
package app.ads;

public class AdSettings extends AdBase {
    public String hint;
    public String label;
    public int timeoutSeconds = 60;

    public static AdSettings create() {
        return new AdSettings();
    }

    public String getHint() {
        return this.hint;
    }

    public String getLabel() {
        return this.label;
    }

    public int getTimeoutSeconds() {
        return this.timeoutSeconds;
    }

    public void setTimeoutSeconds(int i) {
        this.timeoutSeconds = i;
    }

    public void setHint(String str) {
        this.hint = str;
    }

    public void setLabel(String str) {
        this.label = str;
    }
}
