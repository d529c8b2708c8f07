package com.evrovan.doraemonbox.toolbar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evrovan.mobiletoolassist.R;

import unnamed.ToolbarNavClickListener;
import unnamed.ToolbarWrapper;

/**
 * Shows its content under the toolbar that ToolbarWrapper adds; a tap on the toolbar's back arrow
 * goes to navigationHandler, which closes the screen. Needs a theme without a window action bar.
 */
public class TestToolBarActivity extends AppCompatActivity {

	public interface NavigationHandler {
		void onNavigationClick();
	}

	public NavigationHandler navigationHandler = new NavigationHandler() {
		@Override
		public void onNavigationClick() {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ToolbarWrapper wrapper = new ToolbarWrapper(this, R.layout.activity_test_toolbar);
		setContentView(wrapper.getContainer());
		setSupportActionBar(wrapper.getToolbar());
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		wrapper.getToolbar().setNavigationOnClickListener(new ToolbarNavClickListener(this));
	}
}
