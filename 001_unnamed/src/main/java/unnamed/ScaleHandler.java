package unnamed;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;

import com.evrovan.doraemonbox.tool.ui.MyImageView;

/**
 * Scales the view in five messages, using a step factor whose frames multiply out to the target
 * scale.
 */
public class ScaleHandler extends Handler {
	final MyImageView view;

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		this.matrix.set(this.view.getImageMatrix());
		switch (msg.what) {
		case 1:
			if (MyImageView.isAnimationFinished(this.view)) {
				MyImageView.setAnimationFinished(this.view, false);
				MyImageView.setPressing(this.view, true);
				this.frame = 0;
				// The fourth root times four applications gives the target: a target of 16 yields
				// 2 per step.
				this.scale = ((float) Math.sqrt(Math.sqrt(MyImageView
						.getTargetScale(this.view))));
				MyImageView.scale(this.view, this.matrix, this.scale);
				MyImageView.getScaleHandler(this.view).sendEmptyMessage(2);
			}

			break;
		case 2:

			MyImageView.scale(this.view, this.matrix, this.scale);
			// Five scale calls are made in total: one in case 1 or 6 and four more in case 2 while
			// frame is 0 to 3, which overshoots the target by one step.
			if (this.frame < 4) {
				MyImageView.getScaleHandler(this.view).sendEmptyMessage(2);
			} else {
				MyImageView.setAnimationFinished(this.view, true);
				if ((!MyImageView.isClickCanceled(this.view))
						&& (!MyImageView.isPressing(this.view))
						&& (this.view.clickListener != null)) {
					this.view.clickListener.onClick();
				}
			}
			this.frame += 1;

			break;
		case 6:

			// A release arriving mid-animation reposts itself until the press animation has
			// finished.
			if (!MyImageView.isAnimationFinished(this.view)) {

				// wait until the running animation has finished
				MyImageView.getScaleHandler(this.view).sendEmptyMessage(6);
				return;
			}
			MyImageView.setAnimationFinished(this.view, false);
			this.frame = 0;
			// The reciprocal factor shrinks the view back toward its original size.
			this.scale = ((float) Math.sqrt(Math.sqrt(1.0F
					/ MyImageView.getTargetScale(this.view))));
			MyImageView.scale(this.view, this.matrix, this.scale);
			MyImageView.getScaleHandler(this.view).sendEmptyMessage(2);
			MyImageView.setPressing(this.view, false);
		case 3:
		case 4:
		case 5:
		}

	}

	private Matrix matrix = new Matrix();

	private float scale;

	int frame = 0;

	public ScaleHandler(MyImageView imageView) {

		this.view = imageView;
	}
}
