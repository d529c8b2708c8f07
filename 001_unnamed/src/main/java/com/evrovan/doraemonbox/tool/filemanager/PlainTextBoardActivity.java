/*
 * Shows the string from the launching intent's "content" extra in a text view titled "文件预览", with
 * the help button hidden.
 */
package com.evrovan.doraemonbox.tool.filemanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evrovan.doraemonbox.tool.ToolBaseActivity;
import com.evrovan.mobiletoolassist.R;

/**
 * 纯文本显示面板
 * 
 */
public class PlainTextBoardActivity extends ToolBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_textview_board);
		Intent intent = getIntent();
		if (intent != null) {
			String content = intent.getStringExtra("content");
            // Without the extra, the view keeps whatever text the layout gives it.
            if(content !=null) {
                final TextView tv = (TextView) findViewById(R.id.textViewBoard);
                tv.setText(content);
            }
		}
		setToolTitle("文件预览");
		// Help is hidden here, which is why setHelpUrl leaves RelativeURL unset.
		helpBtn.setVisibility(View.GONE);
	}

	@Override
	protected void setHelpUrl() {
	}

}
