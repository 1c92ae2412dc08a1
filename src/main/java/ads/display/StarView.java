package ads.display;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * Five-pointed star view that could be colorized
 */
public class StarView extends View {

    /**
     * Paint and path are static and shared by every StarView, so one view's drawn path affects
     * all of them. Each view applies its own color to the paint when it draws.
     */
    public static final Paint paint;
    public static final Path starPath = new Path();

    private int color = Color.WHITE;

    static {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
    }

    public StarView(Context context) {
        super(context);
    }

    /**
     * Builds the standard five-pointed star path and inserts it into {@link #starPath}. Static member.
     *
     * @param radius Radius of the star
     * @return Path object (in fact {@link #starPath} object updated) that represents standard five-pointed star
     */
    public static Path buildStarPath(float radius) {
        // Each call resets and refills the shared path, so any Path returned earlier changes too.
        starPath.reset();
        starPath.setFillType(Path.FillType.EVEN_ODD);

        // Outer points lie every 72 degrees at the full radius. Inner points lie at 0.45 of the
        // radius, offset by 36 degrees.
        final double startAngle = Math.PI / 5;
        final double angle = 2 * Math.PI / 5;

        float dx = (float) (radius + radius * Math.sin(0));
        // Y is flipped because canvas Y grows downward. For radius 10 the first point is (10, 0),
        // top centre, inside a 20x20 box.
        float dy = (2 * radius) - (float) (radius + radius * Math.cos(0));
        starPath.moveTo(dx, dy);
        dx = (float) (radius + radius * 0.45f * Math.sin(startAngle));
        dy = (2 * radius) - (float) (radius + radius * 0.45f * Math.cos(startAngle));
        starPath.lineTo(dx, dy);
        for (int t = 1; t < 5; t++) {
            dx = (float) (radius + radius * Math.sin(angle * t));
            dy = (2 * radius) - (float) (radius + radius * Math.cos(angle * t));
            starPath.lineTo(dx, dy);
            dx = (float) (radius + radius * 0.45f * Math.sin(startAngle + angle * t));
            dy = (2 * radius) - (float) (radius + radius * 0.45f * Math.cos(startAngle + angle * t));
            starPath.lineTo(dx, dy);
        }
        starPath.close();

        return starPath;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // onMeasure keeps the view square, so half the height also fits the width.
        final float radius = getMeasuredHeight() / 2f;
        if (radius == 0) return;
        paint.setColor(color);
        canvas.drawPath(buildStarPath(radius), paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    /**
     * Setter for the star color
     *
     * @param color Color to be set
     */
    public void setColor(int color) {
        // Stores this view's color; it is applied to the shared paint when this view draws.
        this.color = color;
        invalidate();
    }
}
