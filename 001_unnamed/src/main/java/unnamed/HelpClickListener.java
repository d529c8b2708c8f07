/*
 * Click handler that opens HelpActivity for the current tool, passing the help page address in the
 * bundle under the key URL.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evrovan.doraemonbox.tool.ToolBaseActivity;
import com.evrovan.doraemonbox.tool.webview.HelpActivity;

public class HelpClickListener implements View.OnClickListener
{
	final ToolBaseActivity activity;
	
	public HelpClickListener(ToolBaseActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) 
	{
		Intent intent = new Intent(activity,HelpActivity.class);
		Bundle bundle = new Bundle();
		// The address is HelpActivity.baseUrl followed directly by the activity's RelativeURL,
		// with no separator added.
		bundle.putString("URL", HelpActivity.baseUrl+activity.RelativeURL);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

}
