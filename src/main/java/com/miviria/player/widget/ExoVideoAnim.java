/*
 * Draws a looping animation of three filled circles in a row, sized and spaced from attributes or
 * from AnimDimens defaults. Each onDraw call advances the circles' diameters by step and then
 * invalidates, so frames keep coming while the view is shown. The first circle swings from full
 * size down to zero and back. The other two bounce on their own only while the first is away from
 * its rest size, and they snap back to their rest sizes whenever it returns. The draw methods
 * share one Paint and one RectF and must run in order, since the second and third read the first
 * circle's size from the same frame.
 */
package com.miviria.player.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnimDimens;
import com.lorravex.bongdatructiep.R;

public class ExoVideoAnim extends View {

    /**
     * Field initializers run after super(context), so getContext() is already set here; both
     * constructors read their default sizes from this object.
     */
    private AnimDimens defaults = new AnimDimens(getContext());

    // 三个圆的颜色
    private int[] colors = {0xFFFFC600, 0xFF14C878, 0xFF02D9FF};
    // 圆的半径
    private int circleRadius;
    // 圆和圆之间的间隔
    private int circleSpacing;

    /**
     * One Paint serves all three circles; each draw method sets its color just before drawing.
     */
    private Paint paint = new Paint();
    // 每一帧直径变化的大小
    private int step = 2;

    // 三个圆的大小状态
    private List<CircleState> circles;
    private RectF arcBounds = new RectF();//表示圆弧的外接矩形边界

    public ExoVideoAnim(Context context) {
        super(context);
        // This constructor has no cycle attribute to derive from, so it keeps the default step of
        // 2.
        circleRadius = (int) defaults.getCircleRadius();
        circleSpacing = (int) defaults.getCircleSpacing();
        initCircles();
    }

    public ExoVideoAnim(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 初始化属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.exoVideoAnim);

        // Dimensions are read in pixels and truncated to int, and unset attributes fall back to
        // the AnimDimens values.
        circleRadius = (int) typedArray.getDimension(R.styleable.exoVideoAnim_circleRadius, defaults.getCircleRadius());
        circleSpacing = (int) typedArray.getDimension(R.styleable.exoVideoAnim_circleSpacing, defaults.getCircleSpacing());
        int cycle = typedArray.getInt(R.styleable.exoVideoAnim_cycle, 2000); // 动画时长
        // The integer halving happens first and the scaling after it; with the default cycle of
        // 2000 this gives 1000 / 1000.0 * 83.0 = 83.
        double framesPerHalfCycle  = (int) (cycle / 2 * 1.0 / 1000.0 * 83.0);

        // A radius of 100 px with the default cycle gives 200 / 83 = 2.4, truncated to 2; a radius
        // of 20 gives 40 / 83 = 0.48, truncated to 0.
        step = (int) (2.0d * circleRadius / framesPerHalfCycle) ;
        // A step of 0 would freeze every circle, so it is raised to at least 1.
        step = step > 0 ? step : 1;
        initCircles();
    }

    /**
     * All three circles share a maxSize equal to the full diameter and differ only in rest size
     * and starting direction; with radius 10 the rest sizes are 20, 15 and 10.
     */
    private void initCircles() {
        circles = new ArrayList<>();

        int rangeSize = 2 * circleRadius;

        // 第一个最大的圆
        CircleState circle1 = new CircleState();
        circle1.maxSize = rangeSize;
        circle1.restSize = rangeSize;
        circle1.size = circle1.restSize;
        // The first circle rests at full size, so its first move can only be to shrink.
        circle1.direction = -1;
        circles.add(circle1);

        // 第二大的圆
        CircleState circle2 = new CircleState();
        circle2.maxSize = rangeSize;
        //静止时大小
        circle2.restSize = (int) (rangeSize * 0.75d);
        circle2.size = circle2.restSize;
        circle2.direction = 1;
        circles.add(circle2);

        // 第三个
        CircleState circle3 = new CircleState();
        circle3.maxSize = rangeSize;
        circle3.restSize = (int) (rangeSize * 0.5d);
        circle3.size = circle3.restSize;
        circle3.direction = 1;
        circles.add(circle3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获取更详细的测量模式和宽高值
        int wSpaceMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSpaceSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSpaceMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSpaceSize = MeasureSpec.getSize(heightMeasureSpec);

        //宽度和高度，对外调用
        int width;
        int height;

        // EXACTLY takes the parent's size, AT_MOST caps the natural size at it, and UNSPECIFIED
        // keeps the natural size; with radius 10 and spacing 5 the natural size is 70 by 20.
        if (wSpaceMode == MeasureSpec.EXACTLY) {
            width = wSpaceSize;
        } else {
            width = getDefaultWidth();

            if (wSpaceMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, wSpaceSize);
            }
        }

        if (hSpaceMode == MeasureSpec.EXACTLY) {
            height = hSpaceSize;
        } else {
            height = getDefaultHeight();

            if (hSpaceMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, hSpaceSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    //返回默认的宽度=[三个圆的直径之和 + 圆之间的间距（2个）]
    private int getDefaultWidth() {
        // The draw methods use the same sum to center the row of circles inside the actual width.
        return circleRadius * 2 * circles.size() + (circles.size() - 1) * circleSpacing;
    }

    //返回默认的高度=圆的直径
    private int getDefaultHeight() {
        return circleRadius * 2;
    }

    /**
     * Because invalidate runs at the end of every draw, the next frame is always scheduled, and
     * the sizes advance once per drawn frame rather than by elapsed time.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        // The first circle must be updated before the other two compare against its new size.
        drawFirstCircle(canvas);
        drawSecondCircle(canvas);
        drawThirdCircle(canvas);

        // 具体的动画逻辑实现
        invalidate();
    }

    //先绘制第一个圆
    private void drawFirstCircle(Canvas canvas) {
        paint.setColor(colors[0]);

        CircleState circle1 = circles.get(0);

        //累加值为 direction * step
        circle1.size += circle1.direction * step;
        // Clamping to maxSize makes the first circle land exactly on its rest size, which equals
        // maxSize, so the reset test in the other circles can match.
        if (circle1.size >= circle1.maxSize) {
            //方向变为缩小
            circle1.direction = -1;
            //圆的大小更新为最大
            circle1.size = circle1.maxSize;
        }
        if (circle1.size <= 0) {
            circle1.direction = 1;
            circle1.size = 0;
        }

        // 绘制第一个圆的逻辑：颜色不变，随时间增大或减小圆的直径，圆心位置不变

        // 圆的直径之和 + 圆之间的间距
        int surfaceWidth = 2 * circleRadius * circles.size() + (circles.size() - 1) * circleSpacing;
        // 坐标以控件的中心点为基准，所以x和y的坐标就应该为控件中心点坐标后再做适当的偏移
        int cx = getWidth() / 2 - surfaceWidth / 2 + circleRadius;
        int cy = getHeight() / 2;

        // With view width 100, radius 10 and spacing 5, the row is 70 wide and this circle's
        // center is at x = 50 - 35 + 10 = 25; the bounds form a square of the current diameter
        // around it.
        arcBounds.left = cx - circle1.size / 2;
        arcBounds.top = cy - circle1.size / 2;
        arcBounds.right = arcBounds.left + circle1.size;
        arcBounds.bottom = arcBounds.top + circle1.size;
        // A 360-degree sweep with the FILL paint draws a full disc; a diameter of 0 draws nothing.
        canvas.drawArc(arcBounds, 0, 360, false, paint);
    }

    private void drawSecondCircle(Canvas canvas) {
        paint.setColor(colors[1]);

        CircleState circle2 = circles.get(1);

        CircleState firstCircle = circles.get(0);

        // Equality holds only on frames where the first circle is at full size, so the second and
        // third circles restart from their rest sizes on each new cycle of the first.
        if (firstCircle.size == firstCircle.restSize) {
            // 第一个圆处于静止大小时，本圆也恢复静止大小
            circle2.size = circle2.restSize;
        } else {
            circle2.size += circle2.direction * step;
            if (circle2.size >= circle2.maxSize) {
                circle2.direction = -1;
                circle2.size = circle2.maxSize;
            }
            if (circle2.size <= 0) {
                circle2.direction = 1;
                circle2.size = 0;
            }
        }

        int surfaceWidth = 2 * circleRadius * circles.size() + (circles.size() - 1) * circleSpacing;
        // The center is shifted one diameter plus one spacing right of the first circle; in the
        // example above that is x = 25 + 25 = 50, the middle of the view.
        int cx = getWidth() / 2 - surfaceWidth / 2
                + (circle2.maxSize + circleSpacing) * 1
                + circleRadius;
        int cy = getHeight() / 2;

        arcBounds.left = cx - circle2.size / 2;
        arcBounds.top = cy - circle2.size / 2;
        arcBounds.right = arcBounds.left + circle2.size;
        arcBounds.bottom = arcBounds.top + circle2.size;
        canvas.drawArc(arcBounds, 0, 360, false, paint);
    }

    //第三个圆圈跳跃
    private void drawThirdCircle(Canvas canvas) {
        paint.setColor(colors[2]);

        CircleState circle3 = circles.get(2);

        CircleState firstCircle = circles.get(0);

        if (firstCircle.size == firstCircle.restSize) {
            //恢复静止大小
            circle3.size = circle3.restSize;
        } else {
            //改变圆的直径，并更新方向
            circle3.size += circle3.direction * step;
            if (circle3.size >= circle3.maxSize) {
                circle3.direction = -1;
                circle3.size = circle3.maxSize;
            }
            if (circle3.size <= 0) {
                circle3.direction = 1;
                circle3.size = 0;
            }
        }

        //当前的宽度 = 圆的直径之和 + 圆之间的距离和
        int surfaceWidth = 2 * circleRadius * circles.size() + (circles.size() - 1) * circleSpacing;
        //第三个圆的圆心横坐标
        int cx = getWidth() / 2 - surfaceWidth / 2
                + (circle3.maxSize + circleSpacing) * 2
                + circleRadius;
        int cy = getHeight() / 2;

        // The center here is two diameters plus two spacings to the right; in the same example
        // that is x = 75, mirroring the first circle around the middle.
        arcBounds.left = cx - circle3.size / 2;
        arcBounds.top = cy - circle3.size / 2;
        arcBounds.right = arcBounds.left + circle3.size;
        arcBounds.bottom = arcBounds.top + circle3.size;
        canvas.drawArc(arcBounds, 0, 360, false, paint);
    }

    /**
     * Copies at most three colors into the existing array, in order. A shorter array replaces only
     * the leading colors, extra entries are ignored, and null or empty input keeps every default.
     * Each draw reads the array, so the next frame uses the new colors.
     */
    public void setColors(int[] colors) {
        // 如果不想使用默认的颜色, 可以实现这个方法
        if (null == colors || 0 == colors.length) {
            return;
        }
        for (int i = 0; i < colors.length; i++) {
            if (i < this.colors.length) {
                this.colors[i] = colors[i];
            } else {
                break;
            }
        }
    }

    /**
     * Per-circle state that the draw methods change in place on every frame.
     */
    class CircleState {
        // 当前直径，设为正方形的宽高，来构造arc的外接矩形
        private int size;
        // 直径最大值
        private int maxSize;
        // 静止时的直径
        private int restSize;
        // 变化方向。1为直径从小到大，-1为直径从大到小
        private int direction;
    }
}
