/*
 * Delegates to Math.round, whose ties go toward positive infinity, so -0.5f gives 0.
 */
package unnamed;

/**
 * Number helpers for layout sizes.
 */
public class NumberUtils {

    /**
     * Rounds half up to the nearest int, e.g. 119.6f gives 120.
     */
    public static int round(float value) {
        return Math.round(value);
    }
}
