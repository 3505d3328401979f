/*
 * Draws an equalizer curve of integer gains above a row of text labels on a fixed -10..10 vertical
 * scale, with either a gradient fill or dashed guides, and optional draggable points. updateTime
 * loads the gains and labels and restarts the animator, which redraws every frame while toGetXy
 * moves each point from its old position toward its new target. Each onDraw fixes the scale in
 * measure, maps gains to the points in xyList, draws the grid and axis labels, then builds the
 * smoothed Bezier path, the point rings and the labels. Dragging a point rewrites its gain in
 * timeList and reports the list to an onTouchListener. When the language is Arabic the whole view
 * is mirrored, and drawText flips the text back.
 */
package com.obririx.earfun.page.device.weight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.obririx.earfun.R;
import com.dalnebex.rximagepicker_extension.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class EqLineView extends View {
    private ViewGroup parent_view;
    private Paint shadowPaint;
    private Paint scorePaint;
    private Paint textPaint;
    private Paint linePaint;
    private Paint circlePaint;
    private Paint circlePaint2;
    private Paint baseShadow;
    private float buttomHeiht;
    private Paint mPaint;

    /**
     * Counts from 1 to 100 over 500 ms; toGetXy reads its value as the percentage of the way each
     * point has moved toward its new target.
     */
    private ValueAnimator animator = ValueAnimator.ofInt(1, 100);
    /**
     * Gains, one per point; index i pairs with label i in dataList and point i in xyList.
     */
    private ArrayList<Integer> timeList = new ArrayList<>();
    private ArrayList<String> dataList = new ArrayList<>();
    private float maxTime;
    private float oneHeight;

    private float oneWidth;
    private float sumHeight;
    private float sumWidth;
    /**
     * Per-frame y steps, each one hundredth of the distance from a point's old position to its
     * target; updateTime empties it so toGetXy recomputes the steps once per update.
     */
    private ArrayList<Float> eachTimeList = new ArrayList<>();
    /**
     * Added to every gain before mapping, so gain -10 sits at the bottom of the 20-step scale and
     * gain 10 at the top.
     */
    private final int Y_EACH_TIME = 10;
    /**
     * Stroked as the open curve, while baseLinePath1 receives the same curve and is then closed
     * for the fill.
     */
    private Path baseLinePath;
    private Path baseLinePath1;
    /**
     * Fraction of half the distance between a point's neighbours used as its Bezier tangent; 0
     * would give straight segments.
     */
    private float smoothness = 0.4f;
    /**
     * Screen positions reused across frames, so the positions from the last frame become the start
     * of the next animation.
     */
    private ArrayList<PointF> xyList = new ArrayList<>();
    /**
     * Index of the dragged point, set by checkIsTouch and reset to 0 when the gesture ends.
     */
    private int curPosition = 0;
    private boolean isEnable = false;
    /**
     * Set when updateTime dropped a blank first and last label together with their gains;
     * ACTION_UP pads the reported list back to its supplied length.
     */
    private boolean isTrimmed = false;

    private boolean isAdapter=false;
    private Paint adapterSetPaint=new Paint();
    private Paint adapterNoSetPaint=new Paint();
    /**
     * In adapter mode, interior points with an index up to this value use adapterSetPaint and the
     * rest use adapterNoSetPaint.
     */
    public int adapterIndex=1;
    private Paint yLinePaint;

    public EqLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public EqLineView(Context context) {
        super(context);
        initPaint();
    }

    /**
     * This view's interception is toggled on down, up and cancel, so it must be set before
     * dragging is enabled.
     */
    public void setParent_view(ViewGroup parent_view) {
        this.parent_view = parent_view;
    }

    /**
     * Redraws so the ring colours follow the new index.
     */
    public void setAdapterIndex(int adapterIndex) {
        this.adapterIndex = adapterIndex;
        postInvalidate();
    }

    /**
     * Chooses between the filled curve and dashed guides with rings on the interior points; takes
     * effect on the next draw.
     */
    public void setAdapter(boolean adapter) {
        isAdapter = adapter;
    }

    public onTouchListener getOnTouchListener() {
        return onTouchListener;
    }

    public void setOnTouchListener(onTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    private onTouchListener onTouchListener;

    /**
     * Builds every paint once from colour resources and the screen density, makes the animator
     * redraw on each frame, and mirrors the view for Arabic.
     */
    private void initPaint() {

        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.eqline1));
        linePaint.setAntiAlias(true);
        linePaint.setTextSize(dp2px(getContext(), 12));
        linePaint.setTypeface(Typeface.DEFAULT_BOLD);
        linePaint.setStrokeWidth(dp2px(getContext(), 1));

        shadowPaint = new Paint();
        shadowPaint.setColor(getResources().getColor(R.color.eqline1));
        shadowPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.eq_text));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(dp2px(getContext(), 10));


        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(getResources().getColor(R.color.eqline1));
        circlePaint.setStyle(Paint.Style.FILL);

        adapterSetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        adapterSetPaint.setColor(getResources().getColor(R.color.eqline1));
        adapterSetPaint.setStyle(Paint.Style.FILL);

        adapterNoSetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        adapterNoSetPaint.setColor(getResources().getColor(R.color.eq_circle));
        adapterNoSetPaint.setStyle(Paint.Style.FILL);

        circlePaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint2.setColor(getResources().getColor(R.color.white));
        circlePaint2.setStrokeWidth(10);
        circlePaint2.setStyle(Paint.Style.FILL);

        baseShadow = new Paint();
        baseShadow.setAntiAlias(true);
        baseShadow.setColor(0x50FFFFFF);
        baseShadow.setStyle(Paint.Style.FILL);

        buttomHeiht = EqLineView.this.dp2px(35);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(getResources().getColor(R.color.eqline1));
        mPaint.setStrokeWidth(dp2px(getContext(), 3));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**设置样式为空心矩形**/
        scorePaint.setStyle(Paint.Style.STROKE);
        scorePaint.setStrokeCap(Paint.Cap.ROUND);
        scorePaint.setColor(getResources().getColor(R.color.eq_text));
        scorePaint.setStrokeWidth(dp2px(0.5f));

        baseLinePath = new Path();
        baseLinePath1 = new Path();

        animator.setDuration(500);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                EqLineView.this.postInvalidate();
            }
        });
        // Mirroring the view also flips drawn text, so drawText checks getRotationY() to undo the
        // flip for each label.
        if (SpUtil.language.equals("ar"))
        {
            setRotationY(180f);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for measure and toGetXy, which place the points from these sizes.
        sumHeight = getMeasuredHeight();
        sumWidth = getMeasuredWidth();
    }

    /**
     * Sets maxTime to 20, replacing the value onDraw got from getMaxTime, and spreads those 20
     * steps over the height minus a tenth at the top and a tenth at the bottom. At height 400,
     * oneHeight is 320 / 20 = 16. Points share the width minus 40dp, with size - 1 gaps between
     * them.
     */
    private void measure() {
        int right = dp2px(40);
        dp2px(20);
        maxTime = 20;
        Rect targetRect = new Rect();
        textPaint.getTextBounds("", 0, 0, targetRect);
        oneHeight = (sumHeight - (sumHeight / 10) * 2) / maxTime;
        oneWidth = (sumWidth - right) / (dataList.size() - 1);
    }

    /**
     * Replaces the gains and labels, then restarts the animation. A blank label at both ends marks
     * padding entries: when both lists hold more than one item, the first and last of each are
     * dropped, so labels ["", "a", "b", ""] keep only "a" and "b". Clearing eachTimeList makes the
     * next frame compute fresh animation steps.
     */
    public synchronized void updateTime(ArrayList<Integer> timeList, ArrayList<String> bottomList) {
        eachTimeList.clear();
        this.timeList.clear();
        this.timeList.addAll(timeList);
        dataList.clear();
        dataList.addAll(bottomList);
        isTrimmed = false;
        if (dataList.size()>1&&this.timeList.size()>1)
            if (dataList.get(0).equals(""))
            {
                if (dataList.get(dataList.size()-1).equals(""))
                {
                    this.timeList.remove(0);
                    this.timeList.remove(this.timeList.size()-1);
                    dataList.remove(0);
                    dataList.remove(dataList.size()-1);
                    isTrimmed = true;
                }
            }
        // With either list empty, no animation starts and no redraw is requested here.
        if (this.timeList != null && this.timeList.size() > 0 && dataList != null && dataList.size() > 0)
            startAnimation();

    }

    /**
     * Cancelling first restarts the count from 1 even mid-run, so a new update animates from the
     * points' current drawn positions.
     */
    public void startAnimation() {
        animator.cancel();
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters: measure needs the sizes from onMeasure, toGetXy needs oneHeight and
        // oneWidth, and both drawing steps read the fresh xyList.
        if (timeList == null || dataList == null) {
            return;
        }
        maxTime = getMaxTime(timeList);
        measure();
        toGetXy();
        drawLine(canvas);
        toDrawLine(canvas);
    }

    /**
     * Maps each gain to a point. x is i * oneWidth, shifted right by 23dp (28dp when mirrored) to
     * leave room for the axis labels. y is sumHeight - oneHeight * (gain + 10) - sumHeight / 10,
     * so at height 400 gain 0 gives y 200, gain 10 gives 40 and gain -10 gives 360. Exceptions are
     * swallowed, and the frame then draws whatever xyList holds.
     */
    private void toGetXy() {
        try {
            int dp = dp2px(getRotationY() == 180f ? 28 : 23);
            // per-step offsets from the old points to the new targets, used while animating
            if (xyList.size() != 0 && eachTimeList.size() == 0) {
                for (int i = 0; i < timeList.size(); i++) {
                    float value = timeList.get(i).intValue() + Y_EACH_TIME;
                    float y = sumHeight - oneHeight * value - sumHeight / 10;
                    // A point with no old position gets a step of 0 and appears at its target at
                    // once.
                    eachTimeList.add(i < xyList.size() ? (y - xyList.get(i).y) / 100f : 0f);
                }
            }
            for (int i = 0; i < timeList.size(); i++) {
                float x = i * oneWidth;
                float value = timeList.get(i).intValue() + Y_EACH_TIME;
                float y = sumHeight - oneHeight * value - sumHeight / 10;
                if (animator.isRunning() && eachTimeList.size() != 0) {
                    // Subtracts the steps still to go, 100 minus the animated value, so y reaches
                    // the target at 100. With an old y of 200 and a target of 40 the step is -1.6,
                    // and at value 50 y is 40 + 80 = 120.
                    y -= (eachTimeList.get(i) * 100f) - (eachTimeList.get(i) * (int) (animator.getAnimatedValue()));
                }
                if (xyList.size() <= i) {
                    xyList.add(new PointF(x + dp, y));
                } else {
                    xyList.get(i).set(x + dp, y);
                }
            }
            // Drops points left over from a longer previous list, but keeps xyList as it is when
            // timeList is empty.
            while (timeList.size() > 0 && xyList.size() > timeList.size()) {
                xyList.remove(xyList.size() - 1);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Draws one cubic Bezier per segment through a copy of xyList, then either the filled curve or
     * dashed guides, the point rings, the labels below and, while dragging is enabled, the gain
     * values above. An exception silently ends the rest of this frame's drawing.
     */
    private void toDrawLine(Canvas canvas) {
        try {
            if (xyList == null || xyList.size() == 0) {
                return;
            }
            ArrayList<PointF> listData = new ArrayList<>();
            listData.addAll(xyList);
            baseLinePath.reset();
            baseLinePath1.reset();

            float startX = 0, startY = 0, endX, endY = 0;
            if (listData.size() > 1) {
                startY = listData.get(0).y;
                startX = listData.get(0).x;
                // Clamps startY between a tenth of the height and the full height, using integer
                // division of getHeight().
                if (startY < getHeight() / 10) startY = getHeight() / 10;
                if (startY > getHeight() / 10 * 10) startY = getHeight() / 10 * 10;
            }
            endX = sumWidth;
            if (listData.size() > 1) {
                endY = listData.get(listData.size() - 1).y +
                        (listData.get(listData.size() - 1).y - listData.get(listData.size() - 2).y);
                if (endY < getHeight() / 6) endY = getHeight() / 6;
                if (endY > getHeight() / 6 * 10) endY = getHeight() / 6 * 10;
            }
            float desX = 0, desY = 0;
            baseLinePath.moveTo(startX, startY);
            baseLinePath1.moveTo(startX, startY);
            // The first control point continues the previous segment's tangent from prevPoint, and
            // the second sits back from currentPoint by (next - prev) / 2 * smoothness, so the
            // direction stays continuous at each point. With prev (0,200), current (50,100) and
            // next (100,200), des is (20,0) and the second control point is (30,100). On the first
            // segment des is still 0, so the first control point equals the first point.
            for (int i = 1; i < listData.size(); i++) {
                PointF currentPoint = listData.get(i);
                if (i == listData.size()) {
                    currentPoint = new PointF(endX, endY);
                }
                PointF prevPoint = listData.get(i - 1);
                if (i == 0) {
                    prevPoint = new PointF(startX, startY);
                }

                float afterX = prevPoint.x + desX;
                float afterY = prevPoint.y + desY;

                // At the last point, next is the point itself, so the tangent there spans only
                // prev to current.
                PointF nextPoint = listData.get(i >= listData.size() - 1 ? i : i + 1);
                if (i == listData.size()) {
                    nextPoint = new PointF(endX, endY);
                }

                desX = (nextPoint.x - prevPoint.x) / 2;
                desY = ((nextPoint.y - prevPoint.y) / 2);
                desY = desY * smoothness;
                desX = desX * smoothness;

                float endAfterX = currentPoint.x - desX;
                float endAfterY = currentPoint.y - desY;

                // When the curve leaves prevPoint at currentPoint's height, both control points
                // take that height.
                if (afterY == currentPoint.y) {
                    endAfterY = afterY;
                }

                if (currentPoint.y == prevPoint.y && currentPoint.y == nextPoint.y) {
                    baseLinePath.cubicTo(afterX, afterY, endAfterX, endAfterY, currentPoint.x, currentPoint.y);
                    baseLinePath1.cubicTo(afterX, afterY, endAfterX, endAfterY, currentPoint.x, currentPoint.y);
                } else {
                    baseLinePath.cubicTo(afterX, afterY, endAfterX, endAfterY, currentPoint.x, currentPoint.y);
                    baseLinePath1.cubicTo(afterX, afterY, endAfterX, endAfterY, currentPoint.x, currentPoint.y);
                }
            }
            // The fill closes baseLinePath1 while baseLinePath stays open for the stroke, which is
            // why the curve is built into two paths.
            if (!isAdapter)
            {
                drawArea(canvas, listData);
                canvas.drawPath(baseLinePath, mPaint);
            }else {
                drawYLine(canvas,listData);
            }
            for (int i = 0; i < listData.size(); i++) {
                float finalX = listData.get(i).x;
                float finalY = listData.get(i).y;
                String value =  timeList.get(i) + "";
                Rect rect = new Rect();
                linePaint.getTextBounds(value, 0, value.length(), rect);
                if (isEnable)
                {
                    canvas.drawCircle(finalX, finalY, dp2px(9), circlePaint);
                    canvas.drawCircle(finalX, finalY, dp2px(6), circlePaint2);
                }
                if (isAdapter)
                {
                    // The end points get no ring in adapter mode; interior point i is filled as
                    // set when i <= adapterIndex.
                    if (i!=0&&i!=listData.size()-1)
                    {
                        canvas.drawCircle(finalX, finalY, dp2px(9), i<=adapterIndex?adapterSetPaint:adapterNoSetPaint);
                        canvas.drawCircle(finalX, finalY, dp2px(6), circlePaint2);
                    }
                }


                Rect rect1 = new Rect();
                // There may be fewer labels than points, and drawing stops at the first missing
                // label.
                if (i >= dataList.size())
                    break;
                textPaint.getTextBounds(dataList.get(i), 0, dataList.get(i).length(), rect1);
                // The first label starts at its point, the last ends at its point and the others
                // are centred, keeping the edge labels inside the curve's span; baselines sit 7dp
                // above the bottom.
                if (i==0)
                    drawText(canvas,dataList.get(i),(-rect1.width()),sumHeight-dp2px(2)-dp2px(5),finalX,0,textPaint);
                else if (i== listData.size()-1)
                    drawText(canvas,dataList.get(i),(-rect1.width()),sumHeight-dp2px(2)-dp2px(5),finalX-rect1.width(),0,textPaint);
                else {
                    drawText(canvas,dataList.get(i),(-rect1.width()),sumHeight-dp2px(2)-dp2px(5),finalX-rect1.width()/2,0,textPaint);
                }
            }
            for (int i = 0; i < listData.size(); i++) {
                float finalX = listData.get(i).x;
                float finalY = listData.get(i).y;
                String value = timeList.get(i) + "";

                Rect rect = new Rect();
                linePaint.getTextBounds(value, 0, value.length(), rect);
                // Each gain value is centred 10dp above its point.
                if (isEnable)
                    drawText(canvas,value,(-rect.width()),finalY-dp2px(10),finalX-rect.width()/2,0,linePaint);
            }


        } catch (Exception e) {
        }
    }

    /**
     * Draws a dashed vertical guide at each point's x, from the top of the view to 22dp above the
     * bottom: 5px on, 5px off, phase 2.
     */
    private void drawYLine(Canvas canvas, List<PointF> pointFList) {
        for (int i = 0; i <pointFList.size() ; i++) {
            yLinePaint = new Paint (Paint.ANTI_ALIAS_FLAG);
            yLinePaint.reset();
            yLinePaint.setAntiAlias(true);
            yLinePaint.setStyle(Paint.Style.STROKE);
            yLinePaint.setStrokeWidth(2);
            yLinePaint.setColor(getResources().getColor(R.color.eq_text));
            DashPathEffect dashPathEffect = new DashPathEffect(new float[]{5, 5, 5, 5}, 2);
            yLinePaint.setPathEffect(dashPathEffect);
            canvas.drawLine(pointFList.get(i).x,0,pointFList.get(i).x,  sumHeight-dp2px(2)-dp2px(20),yLinePaint);

        }

    }

    /**
     * Draws the axis labels 10, 5, 0, -5 and -10 at every fifth step (i = 0, 5, 10, 15, 20) and a
     * thin grid line at each, running from the first to the last point. Row i sits at getHeight()
     * / 10 + oneHeight * i, the same mapping toGetXy uses, so at height 400 label 0 lands at y
     * 200, level with gain 0. Labels end 10dp left of the first point, or 15dp when mirrored.
     */
    private void drawLine(Canvas canvas) {
        if (xyList == null || xyList.size() == 0) {
            return;
        }
        int v = getHeight();
        canvas.save();
        for (int i = 0; i <= maxTime; i++) {
            if (i % 5 == 0) {
                String txt = 10-i + "";
                Rect rect = new Rect();
                textPaint.getTextBounds(txt, 0, txt.length(), rect);
                float startX = 0;
                if (getRotationY()==180f)
                    startX = xyList.get(0).x -  rect.width()- dp2px(15);
                else
                    startX = xyList.get(0).x - rect.width()- dp2px(10);
                float finalX = startX;
                // Half the text height is added so the digits sit roughly centred on their grid
                // line.
                float finalY = v / 10 + oneHeight * i+rect.height()/2 - dp2px(0);
                drawText(canvas,txt,(-rect.width())-dp2px(5),finalY,finalX,0,textPaint);
            }
        }
        canvas.restore();
        for (int i = 0; i <= maxTime; i++) {
            if (i % 5 == 0) {
                //y轴辅助线
                float startX = xyList.get(0).x;
                float endY = v / 10 + oneHeight * i  ;
                canvas.drawLine(startX, endY, xyList.get(xyList.size() - 1).x, v / 10 + oneHeight * i, scorePaint);
            }
        }

    }
    /**
     * Draws text at startx on baseline y. In a mirrored view it translates to (startx, startY),
     * flips horizontally and draws at x. Callers pass -width as x, so the text covers startx to
     * startx + width and the view's rotation turns it back into reading order. When not mirrored,
     * x and startY are ignored.
     */
    void drawText(Canvas canvas, String context, float x,float y, float startx, float startY, Paint paint){

        if (getRotationY() == 180f){//处理阿拉伯状态下
            canvas.save();
            Matrix matrix = new Matrix();
            matrix.postScale(-1f, 1.0f);
            canvas.translate(startx, startY);
            canvas.concat(matrix);
            canvas.drawText(context,x, y, paint);
            canvas.restore();
        }else
            canvas.drawText(context,startx, y, paint);
    }
    private void drawBottomLine(Canvas canvas) {
        Rect rect = new Rect();
        scorePaint.getTextBounds("0", 0, 1, rect);
        canvas.drawLine(0, sumHeight - dp2px(15) - rect.height() / 2, sumWidth, sumHeight - dp2px(15) - rect.height() / 2, scorePaint);
    }

    /**
     * Closes baseLinePath1 down to the bottom edge under the last and first points, then fills it
     * with a vertical gradient: solid eqline1 down to half the measured height, fading to
     * transparent at the bottom. It must run after the curve is built and before the paths are
     * reset.
     */
    private void drawArea(Canvas canvas, List<PointF> area) {
        Shader shader = new LinearGradient(0,0,0,getMeasuredHeight(), new int[]{getResources().getColor(R.color.eqline1), Color.parseColor("#00000000")}, new float[]{0.5f, 1f}, Shader.TileMode.REPEAT);
        baseShadow.setShader(shader);
        if (area.size() > 0) {
            if (xyList != null && xyList.size() > 0) {
                baseLinePath1.lineTo(area.get(area.size() - 1).x, sumHeight);
                baseLinePath1.lineTo(area.get(0).x, sumHeight);
                baseLinePath1.close();
                canvas.drawPath(baseLinePath1, baseShadow);
            }
        }

    }


    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel; at density 2.75,
     * 35dp gives 96.75 and returns 96.
     */
    public int dp2px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Takes the largest gain, raises it to at least 10 and adds 20 percent; [3, 12, 5] gives 14.4,
     * and a list with no value above 10 gives 12. Also stores the result in maxTime.
     */
    public float getMaxTime(List<Integer> timeList) {
        maxTime = 0;
        for (int i = 0; i < timeList.size(); i++) {
            int value = timeList.get(i).intValue();
            if (maxTime < value)
                maxTime = value;
        }
        if (this.maxTime <= 10) this.maxTime = 10;
        maxTime = (float) (maxTime * 1.2);
        return maxTime;
    }

    public int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Keeps the fraction but still adds 0.5, so the result is half a pixel above dp * density.
     */
    public float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }

    /**
     * Uses scaledDensity, so the result follows the user's font scale.
     */
    public float sp2px(Resources resources, float sp) {
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }


    /**
     * The hit box reaches 15dp on each side of a point, with exclusive bounds; points are tested
     * in index order, so the lowest index wins where boxes overlap.
     */
    private boolean checkIsTouch(float x, float y) {
        for (int i = 0; i < xyList.size(); i++) {
            if (x > xyList.get(i).x - dp2px(15f)
                    && x < xyList.get(i).x + dp2px(15f)
                    && y > xyList.get(i).y - dp2px(15f)
                    && y < xyList.get(i).y + dp2px(15f)) {
                curPosition = i;
                return true;
            }
        }
        return false;
    }

    /**
     * Inverts the toGetXy mapping to turn the finger's y into a gain for the point picked on
     * ACTION_DOWN, writes it into timeList and redraws.
     */
    private void onTouchMove(float ex, float ey) {

        try {
            // The int cast truncates toward zero. At height 400 with oneHeight 16, ey=200 gives 10
            // - 10 = 0. The result is clamped to -10..10.
            int heigth = (int) ((sumHeight - sumHeight / 10 - ey) / oneHeight);
            heigth -= 10;
            if (heigth <= 10)
                heigth = heigth;
            else
                heigth = 10;
            if (heigth < -10)
                heigth = -10;
            timeList.set(curPosition, heigth);
        } catch (Exception e) {
        }
        invalidate();
    }

    public void setTouchEnable(boolean touchable) {
        /** false是无法拖动，true是可以拖动 */
        this.isEnable = touchable;
        // Redraws because the rings and gain values above the points are drawn only while isEnable
        // is true.
        postInvalidate();
    }

    /**
     * Returns false while dragging is disabled, so touches reach other views. Asks the parents not
     * to intercept, so a scrolling container does not take the drag. An ACTION_DOWN away from
     * every point returns false, which ends this view's part of the gesture. MOVE reports timeList
     * with isEnd false; UP reports a padded copy with isEnd true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnable) {
            return false;
        }
        try {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            float ex = event.getX();
            float ey = event.getY();
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    parent_view.requestDisallowInterceptTouchEvent(true);
                    if (!checkIsTouch(ex, ey)) {
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    onTouchMove(ex, ey);
                    if (onTouchListener!=null)
                        onTouchListener.onTouch(timeList, false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    parent_view.requestDisallowInterceptTouchEvent(false);
                    curPosition = 0;
                    break;
                case MotionEvent.ACTION_UP:
                    parent_view.requestDisallowInterceptTouchEvent(false);
                    curPosition = 0;
                    if (onTouchListener!=null)
                    {
                        // Duplicates the first and last gains to restore the two padding entries
                        // when updateTime removed them. The listener gets a list the same length as the
                        // one supplied. MOVE reports the unpadded list.
                        ArrayList<Integer> TimeList = new ArrayList<>();
                        if (isTrimmed)
                            TimeList.add(timeList.get(0));
                        TimeList.addAll(timeList);
                        if (isTrimmed)
                            TimeList.add(timeList.get(timeList.size()-1));
                        onTouchListener.onTouch(TimeList, true);
                    }
                    break;
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * isEnd is false on every move and true once on release.
     */
    public interface onTouchListener {
        void onTouch(ArrayList<Integer> timeList, boolean isEnd);
    }
    String[] yList ={"","10","","5","","0","","-5","","-10"};
}
