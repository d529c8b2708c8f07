/*
 * Handler that animates a flip of a MyImageView, re-reading the view's image matrix on every
 * message and applying the current angle to it. Message 1 restarts at zero and message 2 steps
 * forward one degree per message; message 6 jumps to the view's degree and message 3 steps back
 * toward zero. Each step re-posts through the view's outer handler, and the angle field carries
 * progress between messages.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;

import com.evrovan.doraemonbox.tool.ui.MyImageView;

/**
 * Drives a rotation animation one degree per message around the X or Y axis, chosen by
 * isHorizontal.
 */
public class RotateHandler extends Handler {
	final MyImageView view;

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		matrix.set(this.view.getImageMatrix());
		switch (msg.what) {
		case 1:
			this.angle = 0.0F;
			MyImageView.applyRotationTo(this.view, this.matrix,
					this.view.isHorizontal ? this.angle : 0.0F, !this.view.isHorizontal ? this.angle : 0.0F);
			MyImageView.getOuterHandler(this.view).sendEmptyMessage(2);
			break;
		case 2:
			MyImageView.applyRotationTo(this.view, this.matrix,
					this.view.isHorizontal ? this.angle : 0.0F, !this.view.isHorizontal ? this.angle : 0.0F);
			this.angle += 1.0F;
			// With a degree of 10 the forward steps apply 0 through 9, then zoom is enabled again
			// with the angle left at 10.
			if (this.angle < this.view.getDegree()) {
				MyImageView.getOuterHandler(this.view).sendEmptyMessage(2);
			} else {
				MyImageView.setZoomEnabled(this.view, true);
			}
			break;
		case 3:
			MyImageView.applyRotationTo(this.view, this.matrix,
					this.view.isHorizontal ? this.angle : 0.0F, this.view.isHorizontal ? 0.0F : this.angle);
			// Going back from 10 applies 10, 8, 6, 4, 2 and 0; an odd start such as 9 ends by
			// applying -1.
			if (this.angle > 0) {
				MyImageView.getOuterHandler(this.view).sendEmptyMessage(3);
			} else {
				MyImageView.setZoomEnabled(this.view, true);
				if ((!MyImageView.isCenterActive(this.view))
						&& (this.view.clickIntent != null)) {
					this.view.clickIntent.onClick();
				}

			}
			// rotating back runs at twice the speed
			this.angle -= 1.0F;
			this.angle -= 1.0F;

			break;
		case 6:
			this.angle = this.view.getDegree();
			MyImageView.applyRotationTo(this.view, this.matrix,
					this.view.isHorizontal ? this.angle : 0.0F, !this.view.isHorizontal ? this.angle : 0.0F);
			MyImageView.getOuterHandler(this.view).sendEmptyMessage(3);
		case 4:
		case 5:
		}
	}

	private Matrix matrix = new Matrix();

	private float angle = 0.0F;

	public RotateHandler(MyImageView imageView) {
		this.view = imageView;
	}
}
