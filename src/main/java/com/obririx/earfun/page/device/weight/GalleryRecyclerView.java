/*
 * A horizontal gallery list that scales each child by where it sits between the list edges and the
 * centred slot, and shifts it vertically by the same scale. It also redraws children so the
 * snapped centre item is drawn last, on top of its neighbours. getChildDrawingOrder needs
 * setSnapHelper to have been called and the adapter to be a DeviceEquailzerGalleryAdapter. The
 * nested decoration spaces items with layout margins and mirrors the end items when
 * SpUtil.language is "ar". While a finger is down, touch dispatch stops the nearest ancestor
 * RecyclerView from taking over the gesture.
 */
package com.obririx.earfun.page.device.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.obririx.earfun.page.device.adapter.viewholder.DeviceEquailzerGalleryAdapter;
import com.dalnebex.rximagepicker_extension.utils.SpUtil;

/**
 * 画廊效果：居中的子View正常大小，两侧子View缩小
 */
public class GalleryRecyclerView extends RecyclerView {

    private static final String TAG = "GalleryRecyclerView";

    /**
     * Read through getIntervalDistance and used as the divisor in calculateRotationY; nothing
     * shown here changes it from 0.
     */
    private int mIntervalDistance = 0;
    /**
     * Scale given to a child whose edge has reached the list's edge; the scale grows linearly from
     * here toward 1.0 at the centred slot.
     */
    private float mSelectedScale = 0.6f;//两侧子View的最小缩放
    /**
     * getChildDrawingOrder asks this for the snapped view on every draw pass.
     */
    public LinearSnapHelper mSnapHelper;//用于RecyclerView居中对齐

    public GalleryRecyclerView(Context context) {
        super(context);
        init();
    }

    public GalleryRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GalleryRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Without this flag the framework never calls getChildDrawingOrder, so the centre item would
     * not be drawn over its neighbours.
     */
    private void init(){
        //启用绘制顺序自定义
        this.setChildrenDrawingOrderEnabled(true);
    }




    /**
     * 获取子视图间距
     *
     * @return
     */
    public int getIntervalDistance() {
        return mIntervalDistance;
    }

    /**
     * 绘制子View时缩放
     *
     * @param canvas
     * @param child
     * @param drawingTime
     * @return
     */
    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        //被绘制的view宽度
        int itemWidth = child.getWidth() - child.getPaddingLeft() - child.getPaddingRight();
        //被绘制的view高度
        int itemHeight = child.getHeight();
        int top = child.getPaddingTop();
        int bottom = child.getPaddingBottom();
        //recyclerview的宽度
        int rvWidth = getWidth();
        // A child at least as wide as the list has no side position to scale from, so it is drawn
        // unchanged.
        if (rvWidth <= child.getWidth()) { //不处理
            return super.drawChild(canvas, child, drawingTime);
        }
        //当前view在中心view的左侧还是右侧
        boolean isLeft = child.getLeft() <= (rvWidth - itemWidth) / 2;
        int centerItemLeft = (rvWidth - itemWidth) / 2;//中间view的left坐标
        int d = Math.abs(child.getLeft() - centerItemLeft);
        //当前view的缩放
        float curScale = 0;
        //isLeft为true表示在中间左侧的view（编号小于中间view）
        if (isLeft) {
            //当前位置向中心位移的距离
            int curD = child.getLeft() + itemWidth;

            //基础缩放+按距离比例增加的缩放
            curScale = mSelectedScale + 2 * (1 - mSelectedScale) * curD / (rvWidth + itemWidth);

        } else {//中间view右侧的view
            //当前位置向中心位移的距离
            int curD = rvWidth - child.getLeft();

            // Both branches map the distance from the nearer list edge to a scale: with rvWidth
            // 1000, itemWidth 200 and 0.6, a child at left 400 (centred) gets curD 600 and 0.6 +
            // 0.8 × 600 / 1200 = 1.0, a child at left 600 gets curD 400 and about 0.87, and a
            // child just past either edge gets 0.6; the float factor keeps the division from
            // truncating.
            curScale = mSelectedScale + 2 * (1 - mSelectedScale) * curD / (rvWidth + itemWidth);

        }
        //以view顶部中点为基准设置缩放
        child.setPivotX(itemWidth / 2);
        // The pivot is the top of the horizontal middle of the content width, so the top edge
        // stays in place while the child shrinks.
        child.setPivotY(0);
        // Y follows the scale as 110 × curScale: 110 px at full size and 66 px at 0.6, so smaller
        // side items sit higher.
        child.setY(220 * .5f * curScale);
        child.setScaleX(curScale);
        child.setScaleY(curScale);

        return super.drawChild(canvas, child, drawingTime);
    }

    /**
     * 自定义View绘制顺序
     *
     * @param childCount
     * @param i
     * @return
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // The adapter position of the snapped view is treated below as a child index.
        int centerPosition = getLayoutManager().getPosition(mSnapHelper.findSnapView(getLayoutManager()));
        // Adapter positions past half the child count are remapped: the last two items map to
        // child 3 and any other to the middle child.
        if(centerPosition > childCount/2){
            DeviceEquailzerGalleryAdapter adapter = (DeviceEquailzerGalleryAdapter) this.getAdapter();
            if(centerPosition == adapter.getModelList().size() - 2 ||
                    centerPosition == adapter.getModelList().size() - 1){
                centerPosition = 3;
            }else {
                centerPosition = childCount/2;
            }
        }
        // Maps drawing step i to a child index: children before the centre keep their order, the
        // centre is drawn last, and those after it are reversed; with childCount 5 and centre 2
        // the steps draw 0, 1, 4, 3, 2.
        int returnValue = i;
        if(i == centerPosition){
            returnValue = childCount - 1;
        }else if(i >= centerPosition){
            returnValue = childCount + centerPosition - i - 1;
        }
        return returnValue;
    }

    /**
     * @param dx dx>0表示手指向左滑动（向左走), dx<0 表示手指向右滑动（向右退)
     * @return 区间是 [-1, 1]
     */
    private float calculateRotationY(int dx) {
        // Negates dx, divides it by the interval and clamps the result to plus or minus
        // MAX_ROTATION_Y.
        float rotationY = dx * -1.0f / mIntervalDistance;
        if (rotationY < -MAX_ROTATION_Y) {
            rotationY = -MAX_ROTATION_Y;
        } else if (rotationY > MAX_ROTATION_Y) {
            rotationY = MAX_ROTATION_Y;
        }
        return rotationY;
    }


    private final float MAX_ROTATION_Y = 1.0f;

    /**
     * Spacing comes from layout margins rather than outRect: the first and last items get
     * mTerminalSpace on their outer side, and every other item gets mSpace on both sides.
     */
    public static class HorizontalDecoration extends RecyclerView.ItemDecoration {
        private static final String TAG = "HorizontalDecoration";

        private int mSpace = 0;
        /**
         * The default -1 is applied as a margin as-is until setTerminalSpace is called.
         */
        private int mTerminalSpace = -1;

        public void setSpace(int space) {
            this.mSpace = space;
        }

        public void setTerminalSpace(int terminalSpace) {
            this.mTerminalSpace = terminalSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            int itemCount = parent.getAdapter().getItemCount();

            if (childAdapterPosition == 0) {//第一张
                // For language "ar" the first item's terminal margin moves to its right and the
                // last item's to its left.
                if(SpUtil.language.equals("ar")){
                    layoutParams.setMargins(0, 0, mTerminalSpace, 0);
                }else{
                    layoutParams.setMargins(mTerminalSpace, 0, 0, 0);
                }
            } else if (childAdapterPosition == itemCount - 1) {//最后一张
                if(SpUtil.language.equals("ar")){
                    layoutParams.setMargins(mTerminalSpace, 0, 0, 0);
                }else{
                    layoutParams.setMargins(0, 0, mTerminalSpace, 0);
                }
            } else {
                layoutParams.setMargins(mSpace, 0, mSpace, 0);
            }
            // The margins take effect through setLayoutParams; super leaves outRect at zero.
            view.setLayoutParams(layoutParams);
            super.getItemOffsets(outRect, view, parent, state);
        }
    }


    public void setSnapHelper(LinearSnapHelper snapHelper) {
        mSnapHelper = snapHelper;
    }


    /**
     * 按下时禁止外层RecyclerView拦截触摸事件，抬起时恢复
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On down, the nearest ancestor RecyclerView is told not to intercept, so drags stay with
        // this list; up or cancel hands interception back.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            setParentDisallowInterceptTouch((View) getParent(),true);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            setParentDisallowInterceptTouch((View) getParent(),false);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 向上查找最近的RecyclerView并设置是否禁止拦截触摸事件
     * @param v
     * @param disallowIntercept
     */
    private void setParentDisallowInterceptTouch(View v,boolean disallowIntercept) {
        // Climbs one parent at a time and stops at the first RecyclerView, or at a view with no
        // parent, where nothing is requested.
        if (v.getParent() != null&&v!=null) {
           if(v instanceof RecyclerView){
            ((RecyclerView) v).requestDisallowInterceptTouchEvent(disallowIntercept);
           }else {
               setParentDisallowInterceptTouch((View) v.getParent(), disallowIntercept);
           }
        }
    }






}
