/*
 * Converts fixed dp sizes into pixels once, when the object is built.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;

/**
 * Default sizes of ExoVideoAnim's circles, in pixels for the context's screen density.
 */
public class AnimDimens {
    private final float circleRadius;
    private final float circleSpacing;

    public AnimDimens(Context context) {
        // The value is kept as a float and not rounded; for example, at density 2.0 the radius is
        // 12 px.
        circleRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
        // At density 2.0 this gives 8 px.
        circleSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public float getCircleSpacing() {
        return circleSpacing;
    }
}
