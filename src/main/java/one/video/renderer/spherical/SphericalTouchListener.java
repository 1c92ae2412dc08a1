/*
 * Turns drag gestures into an accumulated, clamped rotation for a spherical view. onTouch forwards
 * events to a GestureDetector, which calls onDown to set the anchor point and onScroll for each
 * movement. Each movement is divided by sensitivity and rotated by the stored yaw angle before
 * being added to lastTouch, which is passed to the listener. onOrientationChange keeps the yaw up
 * to date, and taps go straight to the listener.
 */
package one.video.renderer.spherical;

import android.content.Context;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class SphericalTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener, AutoPlayListener.FeatureKey {

    public final PointF rotation = new PointF();
    public final PointF lastTouch = new PointF();
    public final GestureDetector gestureDetector;

    public final OrientationListener listener;
    public final float sensitivity;

    /**
     * Starts at π and is stored negated from each orientation update.
     */
    public volatile float yaw;

    public SphericalTouchListener(Context context, OrientationListener listener, float sensitivity) {
        this.listener = listener;
        this.sensitivity = sensitivity;
        gestureDetector = new GestureDetector(context, this);
        yaw = (float) Math.PI;
    }

    @Override
    public void onOrientationChange(float[] mmrv, float yaw) {
        this.yaw = -yaw;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        rotation.set(e.getX(), e.getY());
        // Returning true claims the gesture, so the detector keeps delivering scroll events.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent last, MotionEvent now, float distanceX, float distanceY) {
        // For example, with sensitivity 10, a finger moving 50 pixels right gives deltaYaw 5.
        float deltaYaw = (now.getX() - rotation.x) / sensitivity;
        float deltaPitch = (now.getY() - rotation.y) / sensitivity;
        rotation.set(now.getX(), now.getY());

        double yawRad = yaw;
        float yawCos = (float) Math.cos(yawRad);
        float yawSin = (float) Math.sin(yawRad);

        // The step is rotated by yaw before being accumulated. With yaw π, cos is -1 and sin is
        // about 0, so x grows by deltaYaw and y shrinks by deltaPitch, which flips both axes.
        lastTouch.x -= deltaYaw * yawCos - deltaPitch * yawSin;
        lastTouch.y += deltaYaw * yawSin + deltaPitch * yawCos;
        // The vertical component is kept within -45 to 45, so dragging past either limit stops
        // there.
        lastTouch.y = Math.max(-45, Math.min(45, lastTouch.y));

        listener.onRotation(lastTouch);
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return listener.onSingleTapUp(e);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public interface OrientationListener {
        void onRotation(PointF rotation);

        default boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
    }
}
