/*
 * Image view that answers touches with a tilt or zoom effect run by two handlers. onTouchEvent
 * sorts each press into the center or the edge and remembers its offset from the view's center. It
 * then sends message 1 on press and 6 on release to ScaleHandler or RotateHandler, both built with
 * this view. The static helpers expose private state and let outside code apply a scale or a
 * camera rotation; both rely on bounds measured on the first draw.
 */
package com.evrovan.doraemonbox.tool.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import unnamed.ClickIntent;
import unnamed.RotateHandler;
import unnamed.ScaleHandler;

@SuppressLint("HandlerLeak")
public class MyImageView extends ImageView {
	  private boolean antiAlias = true; //设置是否反锯齿 
	  private boolean isLocked =false;
	  @SuppressLint("HandlerLeak")
	private Handler outerHandler = new RotateHandler(this);
	  private Handler centerHandler = new ScaleHandler(this);
	  public static Handler getOuterHandler(MyImageView imageView){
		  return imageView.outerHandler;
	  }

	  public static boolean isOutOfBounds(MyImageView imageView){
		  return imageView.outOfBounds;
	  }  
	  public static boolean setCenterActive(MyImageView imageView,boolean centerActive){
		  imageView.centerActive=centerActive;
		  return imageView.centerActive;
	  }  
	  public static Handler getCenterHandler(MyImageView imageView){
		  return imageView.centerHandler;
	  }
	  public static boolean isCenterActive(MyImageView imageView){
		  return imageView.centerActive;
	  }
	  public static boolean isZoomEnabled(MyImageView imageView){
		  return imageView.zoomEnabled;
	  }
	  private boolean centerActive=false;
	  private boolean touchEnabled=true;
	  private Camera camera;
	  private int degree=10;
	  private int viewWidth;
	  private int viewHeight;
	  /**
	   * Stays true until the first onDraw, which measures the bounds once getWidth and getHeight
	   * are known.
	   */
	  private boolean needsInit=true;
	  private float scale = 0.95f;
	  private boolean zoomEnabled=true;
	  private boolean outOfBounds=false;
      private boolean inCenter=false;
      public boolean isHorizontal=false;
      /**
       * Distance from the view's center to the last press. It is positive when the press was left
       * of or above the center, and it picks the rotation direction and pivot.
       */
      float offsetX=0;
      float offsetY=0;
	  public ClickIntent clickIntent=null;
	  public boolean isMoving=false;
	public static boolean setZoomEnabled(MyImageView imageView,boolean enable){
		  imageView.zoomEnabled=enable;
		  return enable;
	  }

  public static float getScaleValue(MyImageView imageView){
	  return imageView.scale;
  }
  
  public static void applyScaleTo(MyImageView view,Matrix matrix,float fraction){
	  view.applyScale(matrix,fraction);
  }
  public static void applyRotationTo(MyImageView view,Matrix matrix,float fractionY,float fractionX){
	  view.applyRotation(matrix, fractionY,fractionX);
  }
 public MyImageView(Context context) {
      super(context);
      camera=new Camera();
      this.context=context;
  }
 public MyImageView(Context context, AttributeSet attrs)
 {
 	super(context, attrs);
 	 camera=new Camera();
      this.context=context;
 }
  public void updateBounds(){
      // Content size excluding padding. The drawable must be a BitmapDrawable, or the cast throws.
      viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
      viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
      BitmapDrawable drawable=(BitmapDrawable) getDrawable(); 
      drawable.setAntiAlias(antiAlias);
  }
  public int getDegree() {
      return this.degree;
  }
  public float getScale() {
      return this.scale;
  }
  private synchronized void applyScale(Matrix matrix,float fraction){

      // Scales about the content center, truncated to whole pixels; for example, a 300 by 200 view
      // scales about (150, 100).
      matrix.postScale(fraction, fraction, (int) (viewWidth * 0.5f), (int) (viewHeight * 0.5f));

       setImageMatrix(matrix);
  }
  private synchronized void applyRotation(Matrix matrix,float fractionY, float fractionX){
      int halfWidth = (int) (viewWidth * 0.5f);
      int halfHeight = (int) (viewHeight * 0.5f);
      camera.save();
      // Tilt signs follow the press side. A press above center (offsetY > 0) rotates by +fractionX
      // about X, and a press right of center (offsetX < 0) rotates by +fractionY about Y.
      camera.rotateX(offsetY > 0 ? fractionX : -fractionX);
      camera.rotateY(offsetX <0 ? fractionY : -fractionY);
      camera.getMatrix(matrix);
      camera.restore();

      // The pre/post translate pair moves the pivot to the edge opposite the press. A press left
      // of center pivots on the middle of the right edge, above on the bottom middle, right on the
      // left edge and below on the top middle. The first matching branch wins.
      if ((offsetX)>0 && fractionY != 0) {
          matrix.preTranslate(-viewWidth,-halfHeight);
          matrix.postTranslate(viewWidth, halfHeight);
      } else if ((offsetY )>0 && fractionX!= 0) {
          matrix.preTranslate(-halfWidth, -viewHeight);
          matrix.postTranslate(halfWidth, viewHeight);
      } else if (offsetX<0 && fractionY != 0) {
          matrix.preTranslate(0, -halfHeight);
          matrix.postTranslate(0, halfHeight);
      } else if (offsetY<0 && fractionX != 0) {
          matrix.preTranslate(-halfWidth, 0);
          matrix.postTranslate(halfWidth, 0);
      }

       setImageMatrix(matrix);
  }
  @Override
  @SuppressLint("DrawAllocation")
  protected void onDraw(Canvas canvas) {

      super.onDraw(canvas);
      
      if (needsInit) {
          needsInit = false;
          updateBounds();
      }

      canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
      Log.i(logTag, "ondraw");
  }
  public void setDegree(int degree) {
      this.degree = degree;
  }
  public void setScale(float scale) {
      this.scale=scale;
  }
	protected String logTag = MyImageView.class.getSimpleName();
	protected Context context=null;

	  public void setOnClickIntent(ClickIntent clickIntent){
		  
		  this.clickIntent=clickIntent;
	  }
	  public String text="";
	  @Override
		public boolean onTouchEvent(MotionEvent event) {  
		  // The base handling runs first, and returning true below keeps later move and up events
		  // coming to this view.
		  super.onTouchEvent(event);
		  if (touchEnabled){
			  Log.i(logTag, "onTouchEvent");
			  float curX,curY;
		      final int action = event.getAction() & MotionEvent.ACTION_MASK;
		  	switch (action) {
	        case MotionEvent.ACTION_DOWN:{
	      	  curX=event.getX();
	      	  curY=event.getY();
	      	  // Uses integer division. For example, in a 300 by 300 view a press at (30, 150)
	      	  // gives offsetX 120 and offsetY 0, so isHorizontal is true. That press lies outside
	      	  // the middle third (100 to 200 on each axis), so it sends message 1 to outerHandler.
	      	  offsetX=viewWidth/2-curX;
	      	  offsetY=viewHeight/2-curY;
	      	  isHorizontal=Math.abs(offsetX)>Math.abs(offsetY)?true:false;
	      	  inCenter=curX>viewWidth/3&&curX<viewWidth*2/3&&curY>viewHeight/3&&curY<viewHeight*2/3;
	      	  outOfBounds=false;
	      	  if(inCenter){
	      		  // centerActive keeps another center press from resending message 1 until it is
	      		  // cleared, for example through setCenterActive.
	      		  if (zoomEnabled&&!centerActive){
	      			  centerActive=true;
	      			  centerHandler.sendEmptyMessage(1);
	      		  }
	      	  }
	      	  else{
		      			  // While locked, an edge press goes to the center handler instead of the
		      			  // rotation handler.
		      			  if(this.isLocked){
		      				  centerHandler.sendEmptyMessage(1);
		      				  break;
		      			  }
		      			outerHandler.sendEmptyMessage(1);
	      	  }
	      	  break;
	        }
	        case MotionEvent.ACTION_MOVE:{
	        	curX=event.getX();
	        	curY=event.getY();
	        	outOfBounds=(curX>viewWidth||curY>viewHeight||curX<0||curY<0);
	        	break;
	        }  
	        case MotionEvent.ACTION_CANCEL:
	        case MotionEvent.ACTION_UP:{
	      	  // Routing on release uses inCenter from the press, not the release position.
	      	  if(inCenter){
	      		  if (centerActive){
	      			  centerHandler.sendEmptyMessage(6);
	      		  }
	      	  }else{
		      				outerHandler.sendEmptyMessage(6);   		  
	      	  }
	        }
	      }  
		  }
	      return true;
	  }  
	  
}
