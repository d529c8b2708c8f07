/*
 * On click, sends the same stop broadcast as ServiceUpdateTask, tells the user where the result
 * file is, and stops the performance service.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.evrovan.doraemonbox.tool.performance.service.PerformanceObseverService;

public class StopServiceClickListener implements View.OnClickListener {

    final PerformanceObseverService service;

    public StopServiceClickListener(PerformanceObseverService performanceObseverService) {
        service = performanceObseverService;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("isServiceStop", true);
        intent.setAction("com.doraemonbox.tony.performance");
        service.sendBroadcast(intent);
        // The toast uses the service as its context, so it can appear without an activity in
        // front.
        Toast.makeText(service, "测试结果文件：" + PerformanceObseverService.resultFilePath, Toast.LENGTH_LONG).show();
        service.stopSelf();
    }
}
