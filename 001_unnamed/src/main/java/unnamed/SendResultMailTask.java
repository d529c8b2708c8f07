/*
 * Mails the performance result file to the address saved in app settings. It then tells the user
 * either that the file was sent or where it is kept. Finally it clears the "performancing" flag
 * and the failed state of the performance_service tool.
 */
package unnamed;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.tool.performance.service.PerformanceObseverService;

public class SendResultMailTask implements Runnable {

    final PerformanceObseverService service;

    public SendResultMailTask(PerformanceObseverService performanceObseverService) {
        service = performanceObseverService;
    }

    @Override
    public void run() {
        String recepient = AssistApplication.getMailAddress();
        boolean sent = false;
        try {
            // Any exception from sending counts as not sent, and the cleanup below still runs.
            sent = MailSender.send("【哆啦A梦】性能测试结果", "数据结果详见附件", PerformanceObseverService.resultFilePath, new String[]{recepient});
        } catch (Exception e) {
        }
        if (sent) {
            AssistApplication.showMessage("结果文件已发送至邮箱:" + recepient);
        } else {
            AssistApplication.showMessage("测试结果未成功发送至邮箱，结果保存在:" + PerformanceObseverService.resultFilePath);
        }
        AssistApplication.putBoolean("performancing", false);
        ToolManager.getInstance().getTool("performance_service").setFailed(false);
    }
}
