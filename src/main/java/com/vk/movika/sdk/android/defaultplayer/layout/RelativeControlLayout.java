/*
 * Places views inside a RatioCoordinateLayout that is built in the constructor and exposed through
 * getView. Both single-item add methods turn x, y, width and height from the model LayoutParams
 * into RatioCoordinateLayoutParams and apply the optional angle as a rotation. The list overload
 * hands off to ControlLayout.DefaultImpls, which feeds each pair back into the ControlView
 * overload.
 */
package com.vk.movika.sdk.android.defaultplayer.layout;

import android.content.Context;
import android.view.View;

import com.vk.movika.sdk.android.defaultplayer.control.ControlView;
import com.vk.movika.sdk.android.defaultplayer.view.RatioCoordinateLayout;
import com.vk.movika.sdk.base.model.LayoutParams;

import java.util.List;

import kotlin.Pair;

public final class RelativeControlLayout implements ControlLayout {

    public RelativeControlLayout(Context context) {
        container = new RatioCoordinateLayout(context);
    }

    /**
     * Created once in the constructor; every add call attaches its view here.
     */
    public final RatioCoordinateLayout container;

    @Override
    public void add(View view, LayoutParams layoutParams) {
        // A null view is ignored without adding anything.
        if (view == null) {
            return;
        }
        // Without layout params the view is added with the container's default params.
        if (layoutParams == null) {
            container.addView(view);
        } else {
            Double x = layoutParams.getX();
            Double y = layoutParams.getY();
            Double width = layoutParams.getWidth();
            Double height = layoutParams.getHeight();
            // A missing x or y defaults to 0.0 and a missing width or height to 1.0, so params
            // with only x=0.5 become (0.5, 0.0, 1.0, 1.0).
            RatioCoordinateLayout.RatioCoordinateLayoutParams ratioLayoutParams =
                    new RatioCoordinateLayout.RatioCoordinateLayoutParams(
                            x != null ? x.doubleValue() : 0.0,
                            y != null ? y.doubleValue() : 0.0,
                            width != null ? width.doubleValue() : 1.0,
                            height != null ? height.doubleValue() : 1.0
                    );

            Number angle = layoutParams.getAngle();
            if (angle != null) {
                // The angle is read as radians and negated, so an angle of π/2 sets a rotation of
                // -90 degrees.
                view.setRotation(-(float) Math.toDegrees(angle.doubleValue()));
            }
            container.addView(view, ratioLayoutParams);
        }
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void add(ControlView controlView, LayoutParams layoutParams) {
        // Same conversion as the View overload, with the view taken from the ControlView.
        View view = controlView.getView();
        if (layoutParams == null) {
            container.addView(view);
        } else {
            Double x = layoutParams.getX();
            Double y = layoutParams.getY();
            Double width = layoutParams.getWidth();
            Double height = layoutParams.getHeight();
            RatioCoordinateLayout.RatioCoordinateLayoutParams ratioLayoutParams =
                    new RatioCoordinateLayout.RatioCoordinateLayoutParams(
                            x != null ? x.doubleValue() : 0.0,
                            y != null ? y.doubleValue() : 0.0,
                            width != null ? width.doubleValue() : 1.0,
                            height != null ? height.doubleValue() : 1.0
                    );

            Number angle = layoutParams.getAngle();
            if (angle != null) {
                view.setRotation(-(float) Math.toDegrees(angle.doubleValue()));
            }
            container.addView(view, ratioLayoutParams);
        }

    }

    @Override
    public void add(List<? extends Pair<? extends ControlView, LayoutParams>> viewsWithParams) {
        // Each pair ends up in add(ControlView, LayoutParams) above.
        ControlLayout.DefaultImpls.add(this, viewsWithParams);
    }
}
