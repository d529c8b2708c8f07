package unnamed;

import com.evrovan.doraemonbox.tool.imeskininstall.IMESkinInstallService;

/**
 * Sends the completion mail. The service field is stored but not used in run.
 */
public class SkinInstallCompleteTask implements Runnable {

	final IMESkinInstallService service;

	public SkinInstallCompleteTask(IMESkinInstallService service) {
		this.service = service;
	}

	@Override
	public void run() {
		MailSender.send("皮肤安装自动化", "已经测试完成",
				null);
	}
}
