/*
 * Callbacks for shoppable ad cards, with empty defaults so implementers override only what they
 * need.
 */
package one.video.ad.ux

import app.videoad.VideoAdInfo2.NewVideoAdInfo.ShoppableAdItem

public interface ShoppableAdListener {

    public fun onCardClick(product: ShoppableAdItem) {}

    public fun onCardShown(product: ShoppableAdItem) {}

}
