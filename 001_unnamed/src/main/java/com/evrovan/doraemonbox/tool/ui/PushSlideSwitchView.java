/*
 * Toggle switch drawn from bitmaps: a track whose image switches between on and off backgrounds,
 * and a thumb that slides across it. A tap flips checked, while a drag moves the thumb by offset,
 * clamped to maxOffset, and a far enough release flips it. onDraw places the thumb from checked
 * and offset, and onMeasure sizes the view to the track bitmap. setEnabled dims the whole switch
 * through a layer alpha.
 */
package com.evrovan.doraemonbox.tool.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.evrovan.mobiletoolassist.R;

import unnamed.SlideSwitchListener;

public class PushSlideSwitchView extends View  {  

	
	private float currentX=0;  
	private boolean checked =true;  
	private float downX=0;  
    private Rect bounds=null;  
	/**
	 * Horizontal drag distance since the press, positive to the right and kept within plus or
	 * minus maxOffset. Drawing adds it to the thumb's resting position.
	 */
	private int offset=0;  
	private Paint paint=null;  
	private SlideSwitchListener onChangeListener=null;
	private Bitmap onBitmap;  //拉柄背景
	private Bitmap offBitmap;  //拉柄背景
	private Bitmap onThumb;  //拉柄
	private Bitmap offThumb;  //拉柄

	/**
	 * Set when a drag pushes toward the side the switch already sits on.
	 */
	private boolean blocked=false;
	
	/**
	 * Thumb travel, equal to track width minus thumb width; for example, 100 - 40 = 60.
	 */
	private int maxOffset;
	
	private boolean enabled=true;
	
	private final int maxAlpha=255;
	private int alpha=maxAlpha;

	
	
	// 构造函数  
	public PushSlideSwitchView(Context context) {  
	    this(context, null);  
	}   
	
	public PushSlideSwitchView(Context context, AttributeSet attrs) {  
	    this(context, attrs, 0);  
	}  

	public PushSlideSwitchView(Context context, AttributeSet attrs, int defStyle) {  
	    super(context, attrs, defStyle);  
	    if (!isInEditMode()){
	    	loadBitmaps();
	    }
	}
	
	public void loadBitmaps(){
		onBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.switch_on_bg);
	    offBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.switch_off_bg);	  
	    onThumb=BitmapFactory.decodeResource(getResources(), R.drawable.switch_bg);  
	    offThumb=BitmapFactory.decodeResource(getResources(), R.drawable.switch_bg);  
	    // The range, bounds and paint are set up only when the on background decodes.
	    if (onBitmap!=null){
		    maxOffset = onBitmap.getWidth()-onThumb.getWidth();     
		    bounds=new Rect(0,0,onBitmap.getWidth(),onBitmap.getHeight()); 
		    paint=new Paint();
		    paint.setAntiAlias(true);
	    paint.setAlpha(maxAlpha);
	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN)); 
	    }
	    

	}
	

	    

	@Override  
    protected void onDraw(Canvas canvas) {  
        super.onDraw(canvas);  
        if (!isInEditMode()){
        	// Draws into a layer at the current alpha, 255 when enabled and 127 when disabled, so
        	// the switch fades as one unit.
        	canvas.saveLayerAlpha(new RectF(bounds), alpha, Canvas.ALL_SAVE_FLAG);
        	if (checked==false){   
        		if (offset>0){  
        			// When unchecked, the thumb sits at x = offset, and the background turns to on
        			// once the drag reaches half the range. With maxOffset 60, offset 20 keeps the
        			// off track and 35 shows the on track.
        			if (offset<maxOffset/2)
        			{
        				canvas.drawBitmap(offBitmap, 0, 0, null); 
        				canvas.drawBitmap(offThumb,offset , 2, null);
        			}
        			else
        			{
        				canvas.drawBitmap(onBitmap, 0, 0, null); 
        				canvas.drawBitmap(onThumb,offset , 2, null);
        			}
        		}else{
        			canvas.drawBitmap(offBitmap, 0, 0, null); 
        			canvas.drawBitmap(offThumb, 0, 2, null);
        				
        		}  
        	}  
        	else{
        		// When checked, the thumb starts at the right end and moves left by the negative
        		// offset, changing to the off track once it has moved half the range.
        		if (offset<0){     
        			if (Math.abs(offset)<maxOffset/2)
        			{
        				
        				canvas.drawBitmap(onBitmap, 0, 0, null); 
        				canvas.drawBitmap(onThumb,onBitmap.getWidth()-onThumb.getWidth() +offset, 2, null);
        			}
        			else
        			{
        				canvas.drawBitmap(offBitmap, 0, 0, null); 
        				canvas.drawBitmap(offThumb,onBitmap.getWidth()-onThumb.getWidth() +offset, 2, null);
        			}
        		}else{  
        			canvas.drawBitmap(onBitmap, 0, 0, null);  
        			canvas.drawBitmap(onThumb,maxOffset , 2, null);
        		}  	
        	
        		
        	}
        	canvas.restore();
        }
		
    }  
    
    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        if (!isInEditMode()){
        	// Ignores the parent's measure specs and uses the track bitmap's size. Edit mode gets
        	// a fixed 100 by 100.
        	setMeasuredDimension(onBitmap.getWidth(), onBitmap.getHeight()); 
        }
        else
        	setMeasuredDimension(100, 100);
        
    }
    
    @Override  
    public boolean onTouchEvent(MotionEvent event) { 
    	// A disabled switch still consumes the event but changes nothing.
    	if (!enabled)
    		return true;
        switch (event.getAction()) {     
        case MotionEvent.ACTION_DOWN:     
            downX = event.getX();     
            break;     
        case MotionEvent.ACTION_MOVE:    
        	currentX = event.getX();     
            offset= (int)(currentX-downX);
            	   
                
            // dragging turns on once the finger has moved more than 3 pixels either way.
            if (Math.abs(offset)>3)
            	dragging=true;
            // A drag toward the current side has nowhere to go, so offset is held at 0.
            if ((checked==true&&(offset>0))||(checked==false&&(offset<0))) {
            	blocked=true;
            	offset=0;
            }
    		if (Math.abs(offset)> maxOffset)     
    			offset = offset > 0 ?  maxOffset: - maxOffset; 
            invalidate();
            break;     
        case MotionEvent.ACTION_UP:     
        	// a tap without dragging always toggles the switch
        	if (!dragging)
        	{
        		offset= checked ? maxOffset: - maxOffset;
        		checked = !checked;
        		
        		//如果当前监听状态变化的话则调用onSwitchChanged   
        		if (onChangeListener != null){
        			onChangeListener.onSwitchChanged(this, checked);     
        		}
        		invalidate();
        		offset=0;
        		break;
        	}
        	dragging=false;
        	// For a release after dragging, with maxOffset 60: offset 25 snaps back with no
        	// change, while 40 flips checked and notifies the listener.
        	if(Math.abs(offset) >0&&Math.abs(offset) < maxOffset/2 ){ 
        		offset=0;
        		invalidate();
        		break;
        	}
        	if(Math.abs(offset) > maxOffset/2&&Math.abs(offset) <= maxOffset ){   
        		offset= offset > 0 ? maxOffset: - maxOffset;
        		
        		checked = !checked;     
        		
        		//如果当前监听状态变化的话则调用onSwitchChanged   
        		if (onChangeListener != null){
        			onChangeListener.onSwitchChanged(this, checked);     
        		}
        		invalidate();   
        		offset=0;
        		break;     
        	}
        	// Clears blocked after a drag that was held at 0.
        	if(offset == 0 && blocked){
        		offset=0;
        		blocked=false;
        	}
        	break;     
        default:     
        	break;     
        }  
        invalidate(); 
        return true;
    }     

    public void setChecked(boolean isChecked){
    	// Does not call the listener, unlike a toggle by touch.
    	checked=isChecked;
    	invalidate(); 
    }

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled=enabled;
		alpha=(enabled?maxAlpha:127);
		Log.d("enabled",(enabled?"true":"false"));
	    super.setEnabled(enabled);
	    invalidate();
	}

	private boolean dragging=false;
	
	public void setOnChangeListener(SlideSwitchListener listener) {     
        onChangeListener=listener;     
    }   
	
	
   
}
