/*
 * Shows a feedback form whose send button hands the trimmed text to a FeedbackSubmitTask on a new
 * thread and then closes the screen. When started with the action ACTION_TOOL, the "tool" extra is
 * stored and put in front of the text. The status bar is tinted only on KitKat and later.
 */
package com.evrovan.doraemonbox.feedback;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evrovan.doraemonbox.tool.ToolBaseActivity;
import com.evrovan.mobiletoolassist.R;

import unnamed.FeedbackSubmitTask;
import unnamed.StatusBarHelper;

public class FeedbackActivity extends ToolBaseActivity implements View.OnClickListener {
    
    private Button sendButton = null;
    private EditText contentEdit = null;
    private String toolName = "";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        sendButton = (Button) findViewById(R.id.id_send_feedback_btn);
        contentEdit = (EditText) findViewById(R.id.id_feedback_content);
        sendButton.setOnClickListener(this);
        setStatusBarTint();
        setToolTitle("说出你的建议吧");
        helpBtn.setVisibility(View.GONE);
        
        // Only intents with this action supply a tool name; otherwise toolName stays empty and
        // nothing is prefixed.
        if ("ACTION_TOOL".equals(getIntent().getAction())) {
            toolName = getIntent().getStringExtra("tool");
        }
    }
    
    @Override
    protected void setHelpUrl() {
        // 反馈页面无帮助页
    }
    
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setStatusBarTint() {
        // The translucent status flag needs API 19, so older versions keep the default status bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        tintManager = new StatusBarHelper(this);
        tintManager.setStatusBarColor(getResources().getColor(R.color.doraemonblue));
        tintManager.setStatusBarVisible(true);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        
        // Returning false keeps any options menu from being shown.
        return false;
    }
    
    @Override
    public void onClick(View view) {
        if (contentEdit != null) {
            // There is no separator: toolName "Wifi" and input "  slow " give "Wifislow".
            String content = toolName + contentEdit.getText().toString().trim();
            // Empty or whitespace-only input is rejected, with or without a tool prefix.
            if (!contentEdit.getText().toString().trim().isEmpty()) {
                FeedbackSubmitTask feedbackSubmitTask = new FeedbackSubmitTask(
                        FeedbackActivity.this, content);
                // Submission runs off the UI thread, and finish() follows at once, so the screen
                // does not wait for any result.
                new Thread(feedbackSubmitTask).start();
                finish();
            } else
                Toast.makeText(this, "请输入有效内容", Toast.LENGTH_SHORT).show();
        }
        
    }
    
    private StatusBarHelper tintManager;
}
