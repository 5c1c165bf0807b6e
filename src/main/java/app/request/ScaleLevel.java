package app.request;

/**
 * Scale level, each with its size multiplier.
 */
public enum ScaleLevel {
    /**
     * A size of 200 becomes 100 at LOW and 300 at HIGH.
     */
    LOW(0.5F),
    NORMAL(1F),
    HIGH(1.5F);

    public final float multiplier;

    ScaleLevel(float multiplier)
    {
        this.multiplier = multiplier;
    }
}
