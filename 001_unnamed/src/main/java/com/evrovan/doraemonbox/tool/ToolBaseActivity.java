/*
 * Base for tool screens: onCreate puts a custom title view into the support action bar, hides the
 * help icon and, last of all, calls the abstract setHelpUrl so each subclass picks its help page.
 * Subclasses must call super.onCreate before setToolTitle, because title_tv and the action bar are
 * set up there. The options menu offers feedback, help and home. Help builds its address from
 * HelpActivity.baseUrl plus RelativeURL.
 */
package com.evrovan.doraemonbox.tool;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrovan.doraemonbox.feedback.FeedbackActivity;
import com.evrovan.doraemonbox.tool.webview.HelpActivity;
import com.evrovan.mobiletoolassist.R;

import unnamed.HelpClickListener;
import unnamed.HomeButtonClickListener;
import unnamed.StatusBarHelper;

abstract public class ToolBaseActivity extends AppCompatActivity {

    private StatusBarHelper mTintManager;

    public ImageView helpBtn;
    /**
     * The default help path, which stays in use when a subclass's setHelpUrl leaves it unchanged.
     */
    public String RelativeURL = "/help/appmanage.htm";
    
    protected TextView title_tv;
    protected ImageButton backBtn;

    /**
     * Chooses the custom title view over the standard action bar title. It is read during
     * onCreate, so a subclass has to set it before calling super.onCreate.
     */
    public boolean isCustom = false;

    /**
     * When this is false, the home/up item no longer finishes the activity.
     */
    public boolean homeButtonEnable = true;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initWindow() {
    }

    protected void ShowToastLong(String text)
    {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    public void ShowToastShort(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("InflateParams")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(this);
        View customActionBarView = inflater.inflate(R.layout.tool_activity_title, null);
        // MATCH_PARENT for both sizes, so the custom view fills the bar and is centered.
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER );
        // The standard home/up and title display is set only when the custom view is not used. The
        // custom view is attached either way but shown only when isCustom is true.
        if (!isCustom) {
        	getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
        	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        	getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.doraemonblue));
        getSupportActionBar().setDisplayShowCustomEnabled(isCustom);
        getSupportActionBar().setCustomView(customActionBarView, layout);

        backBtn = (ImageButton) customActionBarView.findViewById(R.id.title_back_btn);
        
        backBtn.setOnClickListener(new HomeButtonClickListener(ToolBaseActivity.this));
        title_tv = (TextView) customActionBarView.findViewById(R.id.title_tv);
        helpBtn = (ImageView) customActionBarView.findViewById(R.id.title_help_btn);
        helpBtn.setVisibility(View.GONE);
        helpBtn.setOnClickListener(new HelpClickListener(ToolBaseActivity.this));
        initWindow();
        // Called last, so an override can rely on the views set up above.
        setHelpUrl();
    }
    
    
    abstract protected void setHelpUrl();

    /**
     * Writes to whichever title is actually shown, as chosen by isCustom; title_tv always holds it,
     * as feedback takes the tool's name from there.
     */
    public void setToolTitle(String title) {
    	title_tv.setText(title);
    	if (!isCustom) {
    		getSupportActionBar().setTitle(title);
    	}    	
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_feedback) {
            Intent intent = new Intent(this, FeedbackActivity.class);
            intent.setAction("ACTION_TOOL");
            Bundle bundle = new Bundle();
            // The "tool" extra sent to feedback is taken from the custom title text view.
            bundle.putString("tool", this.title_tv.getText().toString());
            intent.putExtras(bundle);
            startActivity(intent);
        }
        else if(id == R.id.menu_help){
            Intent intent = new Intent(this, HelpActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("URL", HelpActivity.baseUrl + RelativeURL);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        else if(id == android.R.id.home&&homeButtonEnable==true){
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

}
