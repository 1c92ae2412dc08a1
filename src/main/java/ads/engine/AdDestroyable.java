/*
 * Declares one no-argument destroy call, which BannerAd inherits so any banner can be destroyed.
 */
package ads.engine;

public interface AdDestroyable {
    void destroy();
}
