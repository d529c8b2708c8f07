package unnamed;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class StatReporter {

	/**
	 *  上报工具的使用情况.
	 * @param functionName
	 * @param reduceTime
	 */
	public static void reportToolUsage(String functionName, String reduceTime ){

		String time = reduceTime;
		String function = functionName;

		if( reduceTime == null || reduceTime.isEmpty()){
			time = "1";
		}
		if( functionName == null || functionName.isEmpty()){
			function = "Doraemon";
		}
	    Map<String, String> params = new HashMap<String, String>();
	    params.put("toolName", "Doraemon");
	    params.put("authorName", "sample_author");
	    params.put("macType", "android api " + Build.VERSION.SDK_INT );
		params.put("reduceTime", time);
		params.put("function", function);


		UrlLauncher.post("https://tools.example/anonymous/call/toolFactory.postToolInfo",null, null, null, params);
	}
}
