/*
 * Callback contract that receives a single AdResult through onResult.
 */
package app.ads;

public interface ResultListener {
    void onResult(AdResult result);
}
