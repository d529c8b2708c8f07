/*
 * Runs the floating-window service's commands by message code: 1 and 3 swap between ball and
 * panel, 2 rebuilds the panel then queues 3, 4 and 5 end a download, 6 and 7 start and stop
 * actions, 9 toasts, 12 queues a download and 13 opens a URL. Data travels in the message Bundle
 * under fixed keys such as path, actions, freq, toast, durl and url; unknown codes do nothing.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.service.CoreService;
import com.talrodex.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;

public class CoreServiceHandler extends Handler 
{
    public CoreServiceHandler(CoreService coreService)
	{
		service = coreService;
	}

	final CoreService service;



		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 1: // 从window移除自定义的view，显示悬浮球
					try
					{
						// removeView throws IllegalArgumentException for a panel not attached; it
						// is dropped so the ball is still shown.
						CoreService.getFloatWindowManager().removeView(CoreService.getPanelView());
					} catch (IllegalArgumentException ex)
					{
						// Pass
					}
					CoreService.getBallView(service).setVisibility(View.VISIBLE);
					break;
				case 2:
					CoreService.preparePanel();
					// Posting 3 rather than adding directly attaches the panel on a later loop
					// pass, after preparePanel has returned.
					Message newMsg = service.handler.obtainMessage();
					newMsg.what = 3;
					service.handler.sendMessage(newMsg);
					break;
				case 3: // 添加自定义的view到window，隐藏悬浮球
					try
					{
						CoreService.getFloatWindowManager().addView(CoreService.getPanelView(), CoreService.getPanelLayoutParams());
					} catch (IllegalStateException ex)
					{
						// Pass
					}
					CoreService.getBallView(service).setVisibility(View.GONE);
					break;
				case 4:
					String filePath = msg.getData().getString("path");
					Intent installIntent = new Intent(Intent.ACTION_VIEW);
					installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					installIntent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
					service.startActivity(installIntent);
					// Cases 4 and 5 both clear downloading and cancel notification 2048, so the
					// flag and notification reset whether the download succeeded or failed.
					service.downloading = false;

					((NotificationManager) AssistApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(2048);
					break;
				case 5:
					Toast.makeText(AssistApplication.getAppContext(), "下载失败！", Toast.LENGTH_LONG).show();
					service.downloading = false;
					((NotificationManager) AssistApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(2048);
					break;
				case 6:
					Bundle actionData = msg.getData();
					ArrayList<String> ids = actionData.getStringArrayList("actions");
					CoreService.setActions(ids);
					service.frequency = actionData.getInt("freq");
					service.startActions();
					break;
				case 7:

					service.stopActions();
					break;
				case 9:
					Bundle bundle = msg.getData();
					String content = bundle.getString("toast");
					int length = bundle.getInt("duration");
					// Any other duration, including 0 when the key is missing, gives a short
					// toast.
					if (length == Toast.LENGTH_LONG)
						Toast.makeText(AssistApplication.getAppContext(), content, Toast.LENGTH_LONG).show();
					else
						Toast.makeText(AssistApplication.getAppContext(), content, Toast.LENGTH_SHORT).show();
					break;
				case 12:
					Bundle downloadData = msg.getData();
					if(downloadData != null)
					{
						String durl = downloadData.getString("durl");

						DownloadTask downloadTask = new DownloadTask();
						downloadTask.setUrl(durl);
						AssistApplication.downloadManager.addDownloadTask(downloadTask, service);
					}
					break;
				case 13:
					Bundle urlData = msg.getData();
					String url = urlData.getString("url");
					UrlLauncher.open(url ,service ,service);
					break;
				default:
					break;
			}
			super.handleMessage(msg);
	}	
}
