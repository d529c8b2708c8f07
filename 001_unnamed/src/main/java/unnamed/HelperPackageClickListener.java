/*
 * On click, builds the package-lookup URL for a fixed project and branch and posts it as message
 * 13 to the application handler for download. It then reports tool usage and shows a toast. Unlike
 * BranchClickListener, it ignores the clicked view.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.evrovan.doraemonbox.AssistApplication;

class HelperPackageClickListener implements View.OnClickListener {
	final AssistantFragment fragment;
	
    HelperPackageClickListener(AssistantFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        String url=String.format("http://build.internal.example/system_build/out_interface/common/getlastpackage.php?project=%1$s&branch=%2$s","smt_android","trunk/BlackDragonRiver");
        // message 13: download the package behind the url
        Message msg = AssistApplication.messageHandler.obtainMessage(13);
        Bundle data = new Bundle();;
        data.putString("url", url);
        msg.setData(data);
        AssistApplication.messageHandler.sendMessage(msg);
		StatReporter.reportToolUsage("手机助手测试包下载", "60");
        AssistApplication.showToast("开始下载助手测试包");
    }

}
