package unnamed;

import com.evrovan.doraemonbox.tool.ui.PushSlideSwitchView;

/**
 * 切换开状态改变监听接口
 * 
 */
public interface SlideSwitchListener {
	/**
	 * 当状态发生改变时
	 * 
	 * @param switchView
	 *            控件对象
	 * @param currentState
	 *            当前的状态
	 */
	public void onSwitchChanged(PushSlideSwitchView switchView,
			boolean currentState);
}
