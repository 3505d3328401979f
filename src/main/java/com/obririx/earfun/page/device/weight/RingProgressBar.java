/*
 * A press-and-hold close button: it draws a close image centred in the view, a grey ring around it
 * and a green arc for progress. While a touch is held, each onDraw advances progress by one and
 * setProgress invalidates, so redraws keep feeding each other. When progress reaches maxProgress
 * the state resets and CloseListener.onClose is called; releasing or cancelling first resets
 * progress to 0.
 */
package com.obririx.earfun.page.device.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obririx.earfun.R;

public class RingProgressBar extends View {
    private Paint paint;
    private int progress = 0;
    private int maxProgress = 100;
    /**
     * Recomputed in every onDraw from the close image size before it is used, so the initial 100
     * never reaches the canvas.
     */
    private int radius = 100;
    private RectF rect;
    /**
     * True only while a touch is held; it drives the progress loop and the enlarged image and
     * stroke.
     */
    private boolean isStartTouch = false;
    private Bitmap closeBitmap;
    private CloseListener closeListener;


    public RingProgressBar(Context context) {
        super(context);
        closeBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.close_img);
        init();
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        closeBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.close_img);
        init();
    }


    public   interface CloseListener {
        void onClose();
    }



    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }



    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5); // 设置线宽

        rect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;




        // 绘制中心的close图片
        int closeWidth = closeBitmap.getWidth()/2; // Set the desired width of the close image
        // Half the bitmap width serves as the half-size of the drawn image; a press adds 30 px on
        // each side and raises the stroke from 5 to 10.
        int closeHeight = closeBitmap.getWidth()/2; // Set the desired height of the close image

        if(isStartTouch){
            closeWidth += 30;
            closeHeight += 30;
            paint.setStrokeWidth(10);
        }else{
            paint.setStrokeWidth(5);
        }

        Rect from = new Rect(0, 0, closeBitmap.getWidth(), closeBitmap.getHeight());
        Rect to = new Rect(centerX - closeWidth, centerY - closeHeight, centerX + closeWidth, centerY + closeHeight);
        canvas.drawBitmap(closeBitmap, from, to, paint);

        // 绘制灰色圆环
         closeWidth =  closeWidth + 8;
        // The ring sits 8 px outside the image: for a 60 px bitmap that is held down, the
        // half-size is 30 + 30 = 60 and the radius is 68.
        radius =  closeWidth;

        // 绘制绿色进度圆环（进度部分）
        rect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        paint.setColor(Color.LTGRAY);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(centerX , centerY , radius, paint);

        paint.setColor(Color.parseColor("#15FF8A"));
        // The arc starts at the top (-90°) and sweeps clockwise by progress / maxProgress of a
        // full turn; 25 of 100 gives 90°.
        canvas.drawArc(rect, -90, (float) progress / maxProgress * 360, false, paint);


        if(isStartTouch){
            // Holding therefore takes about maxProgress frames to complete.
            setProgress(progress + 1);
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();

        // Only an exact match finishes: the loop stops, progress returns to 0 and the listener is
        // called.
        if(progress == maxProgress){
            isStartTouch = false;
            this.progress = 0;
            if (closeListener != null) {
                closeListener.onClose();
            }

        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 处理按下事件
            progress = 0;
            isStartTouch = true;
            setProgress(progress);
        }

        if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            // 处理抬起/取消事件
            isStartTouch = false;
            progress = 0;
            setProgress(progress);
        }

        // Every event is consumed, including down, so the view goes on to receive up and cancel.
        return true;
    }


    /**
     * No redraw is requested; the new maximum applies at the next draw.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }




}
