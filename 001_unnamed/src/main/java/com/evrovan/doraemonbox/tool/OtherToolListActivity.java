/*
 * Shows the tools of type 0 in a swipe-menu list, with a feedback button that opens the feedback
 * screen. onCreate finds the views, sets the adapter, sets the title, installs the swipe menu and
 * then tints the status bar on API 19 and later. The menu creator gets this activity, and the
 * public static dpToPixels helper converts dp to pixels through it.
 */
package com.evrovan.doraemonbox.tool;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evrovan.doraemonbox.commonui.swipemenulistview.SwipeMenuListView;
import com.evrovan.doraemonbox.feedback.FeedbackActivity;
import com.evrovan.mobiletoolassist.R;

import unnamed.OtherToolListAdapter;
import unnamed.OtherToolMenuCreator;
import unnamed.StatusBarHelper;
import unnamed.ToolListNoopCallback;
import unnamed.ToolManager;

public class OtherToolListActivity extends ToolBaseActivity implements View.OnClickListener{
	
	private SwipeMenuListView toolListView = null;
    private OtherToolListAdapter toolAdapter = null;
	private RelativeLayout allToolAddedLayout = null;
	private Button feedbackBtn = null;
	private StatusBarHelper tintManager = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_other_tools);
		toolListView = (SwipeMenuListView) findViewById(R.id.other_tool_listview);
    	allToolAddedLayout = (RelativeLayout) findViewById(R.id.id_layout_alltooladded);
    	feedbackBtn = (Button) findViewById(R.id.id_feedback_btn); 
    	feedbackBtn.setOnClickListener(this);
    	// The adapter receives the type-0 tools from the shared ToolManager along with this
    	// activity.
    	toolAdapter = new OtherToolListAdapter(ToolManager.getInstance().getToolsByType(0),this);
    	toolListView.setAdapter(toolAdapter);
        setToolTitle("工具列表");
        initSwipeMenu();
		initStatusBar();
	}
	
	/**
	 * Converts with the current display density, e.g. 10 dp at density 3.0 gives 30 px; the cast
	 * drops any fraction.
	 */
	private int dpToPx(int dp) {
    	return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());		
	}

	// dp 转 px，供菜单创建器使用
	public static int dpToPixels(OtherToolListActivity activity, int dp) {
		return activity.dpToPx(dp);
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
    private void initStatusBar(){
		// The translucent flag lets the helper paint the status bar color; below API 19
		// tintManager stays null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// statusbar颜色设置
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏
			tintManager =  new StatusBarHelper(this);
			tintManager.setStatusBarColor(getResources().getColor(R.color.doraemonblue));
			tintManager.setStatusBarVisible(true);
		}
	}
	
	/**
	 * Needs toolListView to be found already, which is why onCreate calls it after setAdapter.
	 */
	private void initSwipeMenu(){
		OtherToolMenuCreator mCreator = new OtherToolMenuCreator(OtherToolListActivity.this);
    	toolListView.setMenuCreator(mCreator);
    	ToolListNoopCallback clickCallback = new ToolListNoopCallback(this);
    	toolListView.setOnMenuItemClickListener(clickCallback);
	}

	/**
	 * Only feedbackBtn registers this listener, so every click here opens the feedback screen,
	 * with no extras.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(OtherToolListActivity.this,FeedbackActivity.class);
		startActivity(intent);
	}
	
	@Override
    public void setHelpUrl() {
        super.RelativeURL = "/help/addothertool.htm";
    }
}
