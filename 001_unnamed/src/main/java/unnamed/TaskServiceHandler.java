package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.evrovan.doraemonbox.tool.imeupdatechecker.TaskService;

public class TaskServiceHandler extends Handler {

	private final TaskService service;

	public TaskServiceHandler(TaskService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// A timeout fires only if "taskcnt" still equals the current task index, so timeouts from
		// already finished tasks are ignored.
		case 0x10002: {
			int cur = msg.getData().getInt("taskcnt");
			if (cur == TaskService.getTaskIndex(service)) {
				String msgstring = "任务" + cur + "超时了，自动执行下一个任务";
				Log.e(TaskService.getLogTag(),
						msgstring);
				Toast.makeText(service, msgstring,
						Toast.LENGTH_SHORT).show();
				service.finishTask("FAIL:timeout");
			}
		}
			break;
		// Shows the "msg" string from the message data as a short toast.
		case 0x10001: {
			String text = msg.getData().getString("msg");
			Toast.makeText(service, text, Toast.LENGTH_SHORT).show();
		}
			break;

		}
		super.handleMessage(msg);
	}
}
