/*
 * Handles a tap on a branch row in the expandable list. It reads the group name that the adapter
 * stored as the text view's tag, and the branch name shown in that view. From these it builds a
 * package-lookup URL for a fixed project, posts it as message 13 to the application handler for
 * download, shows a toast and reports tool usage.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.evrovan.doraemonbox.AssistApplication;

class BranchClickListener implements View.OnClickListener {
	final BranchExpandableAdapter adapter;
	
    BranchClickListener(BranchExpandableAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
        // Relies on BranchExpandableAdapter.getChildView having set the holder as the row's tag.
        BranchChildViewHolder holder = (BranchChildViewHolder) v.getTag();
        String parent = (String) holder.textView.getTag();
        String branch = holder.textView.getText().toString();
        // Example: in group "branch", the row "dev" becomes "branches/dev"; rows in any other
        // group keep their text as is.
        if(parent.equals("branch")) {
        	branch = "branches/" + branch;
        }
        String url = String.format("http://build.internal.example/system_build/out_interface/common/getlastpackage.php?project=%1$s&branch=%2$s","senews",branch);
        // message 13: download the package behind the url
        Message msg = AssistApplication.messageHandler.obtainMessage(13);
        Bundle data = new Bundle();;
        data.putString("url", url);
        AssistApplication.showToast("开始下载分支"+branch+"最新包");
        msg.setData(data);
        AssistApplication.messageHandler.sendMessage(msg);
		StatReporter.reportToolUsage("一点浏览器下载", "60");
    }

}
