package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrovan.mobiletoolassist.R;

/**
 * 手机助手 tab: one button that downloads the assistant's latest trunk package (CoreService message 13).
 */
public class AssistantFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_assistant, container, false);
		view.findViewById(R.id.id_download_assistant).setOnClickListener(new HelperPackageClickListener(this));
		return view;
	}
}
