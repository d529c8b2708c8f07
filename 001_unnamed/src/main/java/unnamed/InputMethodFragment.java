/*
 * Shows the change log of the latest daily build and lets the user download that build's package
 * or send a build request. onCreateView starts a chain: the build-list request goes to
 * BuildInfoListener, which requests the build details, and ChangeLogListener then fills infoView
 * and downloadUrl. The listeners share state with the fragment through the package-private fields
 * infoView and downloadUrl and the four listener fields. The install button works only after that
 * chain has set downloadUrl.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.mobiletoolassist.R;

public class InputMethodFragment extends Fragment implements View.OnClickListener, Response.ErrorListener, Response.Listener {
	private final String jenkinsApiUrl = "http://203.0.113.10:8080/jenkins/job/InputMethod_DailyBuild/api/json?pretty=true";
	private final String testPackageUrl = "http://203.0.113.11:8080/Test/111.jsp";
	TextView infoView = null;
	/**
	 * Stays empty until ChangeLogListener parses an artifact; the install button checks this
	 * before downloading.
	 */
	String downloadUrl = "";
	/**
	 * Created along with the fragment, so the listeners exist before onCreateView sends the first
	 * request.
	 */
	Response.ErrorListener changeLogErrorListener = new ChangeLogErrorListener(this);
	Response.Listener<String> changeLogListener = new ChangeLogListener(this);
	Response.ErrorListener buildInfoErrorListener = new BuildInfoErrorListener(this);
	Response.Listener<String> buildInfoListener = new BuildInfoListener(this);

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.id_build_sogouime) {
			// The build button sends a request whose response and error are both discarded.
			UrlLauncher.request(testPackageUrl,
					new EmptyResponseListener(this),
					new EmptyErrorListener(this));
		} else if(v.getId() == R.id.id_install_sogouime) {
			if(downloadUrl.isEmpty()){
				AssistApplication.showToast("下载地址获取失败");
				return;
			}
			// message 12: download the file behind "durl"
			Message msg = AssistApplication.messageHandler.obtainMessage(12);
			Bundle data = new Bundle();;
			// Message 12 reads the key "durl", whereas the package-lookup clicks send message 13
			// with "url".
			data.putString("durl", downloadUrl);
			msg.setData(data);
			AssistApplication.messageHandler.sendMessage(msg);
			StatReporter.reportToolUsage("示例输入法测试包下载", "60");
			AssistApplication.showToast("开始下载示例输入法测试包");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sogouime, null);
		
		// Assigned before the request below is sent, because the listeners write to it.
		infoView = (TextView) view.findViewById(R.id.id_ime_build_info);
		infoView.setText("加载changelog...");
		Button installBtn = (Button) view.findViewById(R.id.id_install_sogouime);
		installBtn.setOnClickListener(this);
		Button buildBtn = (Button) view.findViewById(R.id.id_build_sogouime);
		buildBtn.setOnClickListener(this);
		// request changelog info
		UrlLauncher.request(
				jenkinsApiUrl,
				buildInfoListener,
				buildInfoErrorListener);
		return view;
	}

	public void onInfoLoaded(String info) {
		
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		infoView.setText("获取包信息失败，你可以打一个包");
	}

	@Override
	public void onResponse(Object response) {
		onInfoLoaded((String) response);
	}
}
