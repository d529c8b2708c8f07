/*
 * Lets the floating ball be dragged and tapped: ACTION_DOWN saves the finger and ball positions in
 * fields, ACTION_MOVE shifts the ball by the offset, ACTION_UP with little movement counts as a
 * tap.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.evrovan.doraemonbox.service.CoreService;

public class FloatDragListener implements View.OnTouchListener
{
	int downX;
	int downY;
	int startX;
	int startY;
	final CoreService service;
	
	
	public FloatDragListener(CoreService coreService){
		service = coreService;
	}


    @SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch(event.getAction()) 
		{
		case MotionEvent.ACTION_DOWN:
		{ 
			downX = (int)event.getRawX();
			downY = (int)event.getRawY();
			startX = CoreService.getBallLayoutParams().x;
			startY = CoreService.getBallLayoutParams().y;
		}
			break;
		case MotionEvent.ACTION_UP:
			int upX = (int)event.getRawX() - downX;  
			int upY = (int)event.getRawY() - downY;  
			// Under 10 px on both axes is a tap; since onTouch returns true for every event,
			// performClick is how the click listener still runs.
			if(Math.abs(upX) < 10 && Math.abs(upY) < 10)
				CoreService.getBallView(service).performClick();
			break;
		case MotionEvent.ACTION_MOVE:
			int moveX = (int)event.getRawX() - downX;  
			int moveY = (int)event.getRawY() - downY; 
			if(Math.abs(moveX) < 5 && Math.abs(moveY) < 5)
				break;
			// Example: down at (100, 200) with origin (50, 60) and finger at (130, 203) puts the
			// ball at (80, 63); offsets under 5 px on both axes leave it still.
			CoreService.getBallLayoutParams().x = moveX + startX;
			CoreService.getBallLayoutParams().y = moveY + startY; 
			CoreService.getFloatWindowManager().updateViewLayout(CoreService.getBallView(service),
					CoreService.getBallLayoutParams());
			break;
		default:
			break;
		}
		return true;
	}
}
