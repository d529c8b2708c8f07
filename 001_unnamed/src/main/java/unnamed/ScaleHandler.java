package unnamed;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;

import com.evrovan.doraemonbox.tool.ui.MyImageView;

/**
 * Scales the view in four messages, using a step factor whose frames multiply out to the target
 * scale.
 */
public class ScaleHandler extends Handler {
	final MyImageView view;

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		this.matrix.set(this.view.getImageMatrix());
		switch (msg.what) {
		case 1:
			if (MyImageView.isZoomEnabled(this.view)) {
				MyImageView.setZoomEnabled(this.view, false);
				MyImageView.setCenterActive(this.view, true);
				this.frame = 0;
				// The fourth root times four applications gives the target: a target of 16 yields
				// 2 per step.
				this.scale = ((float) Math.sqrt(Math.sqrt(MyImageView
						.getScaleValue(this.view))));
				MyImageView.applyScaleTo(this.view, this.matrix, this.scale);
				MyImageView.getCenterHandler(this.view).sendEmptyMessage(2);
			}

			break;
		case 2:

			MyImageView.applyScaleTo(this.view, this.matrix, this.scale);
			// Four scale calls are made in total: one in case 1 or 6 and three more in case 2 while
			// frame is 0 to 2, so the steps multiply out to the target.
			if (this.frame < 2) {
				MyImageView.getCenterHandler(this.view).sendEmptyMessage(2);
			} else {
				MyImageView.setZoomEnabled(this.view, true);
				if ((!MyImageView.isOutOfBounds(this.view))
						&& (!MyImageView.isCenterActive(this.view))
						&& (this.view.clickIntent != null)) {
					this.view.clickIntent.onClick();
				}
			}
			this.frame += 1;

			break;
		case 6:

			// A release arriving mid-animation reposts itself until the press animation has
			// finished.
			if (!MyImageView.isZoomEnabled(this.view)) {

				// wait until the running animation has finished
				MyImageView.getCenterHandler(this.view).sendEmptyMessage(6);
				return;
			}
			MyImageView.setZoomEnabled(this.view, false);
			this.frame = 0;
			// The reciprocal factor shrinks the view back toward its original size.
			this.scale = ((float) Math.sqrt(Math.sqrt(1.0F
					/ MyImageView.getScaleValue(this.view))));
			MyImageView.applyScaleTo(this.view, this.matrix, this.scale);
			MyImageView.getCenterHandler(this.view).sendEmptyMessage(2);
			MyImageView.setCenterActive(this.view, false);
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
