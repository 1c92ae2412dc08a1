package util;

/**
 * An exponential moving average: each sample moves the value by [weight] of its distance. NaN
 * until the first sample.
 */
public class MovingAverage {
    private final float weight;
    private float value = Float.NaN;

    public MovingAverage(float weight) {
        this.weight = weight;
    }

    public void add(float sample) {
        value = Float.isNaN(value) ? sample : value + weight * (sample - value);
    }

    public float get() {
        return value;
    }
}
