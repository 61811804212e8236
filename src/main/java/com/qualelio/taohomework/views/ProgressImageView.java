/*
 * Shows an image and, until a bitmap drawable is set, draws a loading ring: a white full circle
 * with a green 60-degree arc starting at startAngle. The constructor posts a first delayed message
 * to a ProgressHandler, and each ring draw posts another 20 ms later, so this only continues while
 * the ring is drawn. stepAngle moves the arc 6 degrees anticlockwise and resetAngle adds a full
 * turn; neither is called in this file.
 */
package com.qualelio.taohomework.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.qualelio.taohomework.util.AppUtils;

public class ProgressImageView extends ImageView {
   
    private int maxProgress = 100;
    private int progress = 30;
    private int strokeWidth = 6;
    private boolean strokeCentered = false;
    /**
     * Degrees as drawArc measures them, clockwise from the 3 o'clock position; -110 puts the arc's
     * start a little left of straight up.
     */
    int startAngle = -110;
    
    private Handler mHandler;
    
    RectF arcBounds;
    Paint arcPaint;
    
    public ProgressImageView(Context context, AttributeSet attrs){
        super(context, attrs);
        mHandler = new ProgressHandler(this);
        arcBounds = new RectF();
        arcPaint = new Paint();
        scheduleRedraw();
    }
    
    // posts the next animation tick after 20 ms
    private void scheduleRedraw() {
        mHandler.sendEmptyMessageDelayed(0, 20);
    }
    
    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        // setImageBitmap wraps the bitmap in a BitmapDrawable, so once a bitmap is set, both the
        // ring and the rescheduling stop.
        if(!(getDrawable() instanceof BitmapDrawable)){
            int width = getWidth();
            int height = getHeight();
            // For a 200 x 160 px view, the square side is 160; minus the 6 px stroke it is 154,
            // giving bounds 6..154, and the 40 px inset leaves 46..114.
            if(width != height){
                width = Math.min(width, height);
                height = width;
            }
            if(!strokeCentered){
                height -= strokeWidth;
                width  -= strokeWidth;
            }
            arcPaint.setAntiAlias(true);
            canvas.drawColor(Color.TRANSPARENT);
            arcPaint.setStrokeWidth(strokeWidth);
            arcPaint.setStyle(Paint.Style.STROKE);  
            if(strokeCentered){
                arcBounds.left     = strokeWidth/2;
                arcBounds.top     = strokeWidth/2;
                arcBounds.right     = width - strokeWidth/2;
                arcBounds.bottom = height - strokeWidth/2;
            } else{
                arcBounds.left     = strokeWidth ;
                arcBounds.top     = strokeWidth ;
                arcBounds.right     = width;
                arcBounds.bottom = height;
            }
            arcBounds.inset(40, 40);
            arcPaint.setColor(Color.WHITE);
            canvas.drawArc(arcBounds, this.startAngle, 360, false, arcPaint);
            arcPaint.setColor(Color.parseColor("#3eb370"));
            canvas.drawArc(arcBounds, startAngle, 60, false, arcPaint);
            
            scheduleRedraw();
        }
    }

    void stepAngle() {
        startAngle -= 6;
    }

    void resetAngle() {
        // Adding 360 leaves the drawn position unchanged while keeping the angle from growing ever
        // more negative.
        startAngle += 360;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        AppUtils.onImageBitmapSet();
    }

}
