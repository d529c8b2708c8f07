/*
 * Performs the second step of the build-info chain. It parses one build's JSON, shows each
 * change-set item's "msg" in the fragment's info view, and then sets the fragment's downloadUrl
 * from the build url and the first artifact's relativePath. The text is set before the artifact
 * lookup. If that lookup fails, the error listener overwrites the text and downloadUrl keeps its
 * previous value.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChangeLogListener implements Response.Listener {
	final InputMethodFragment fragment;
	
    ChangeLogListener(InputMethodFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onResponse(Object response) {
        parseChangeLog((String) response);
    }

    public void parseChangeLog(String content) {
    	if(content != null){
    		try {
    			JSONObject changeSet = new JSONObject(content).getJSONObject("changeSet");
    			JSONArray items = changeSet.getJSONArray("items");
    			
    			StringBuffer buf = new StringBuffer();
    			Integer count = items.length();
    			for(Integer j=0; j<count; j++){
    				JSONObject item = items.getJSONObject(j);
        			buf.append(item.getString("msg"));
        			// Each message ends with a newline: items "a" and "b" give "a\nb\n".
        			buf.append("\n");
    			}
    			String value = buf.toString();
    			
    			fragment.infoView.setText(value);
    			
				// The response is parsed a second time to reach the top-level "artifacts" and
				// "url" keys.
				JSONObject json = new JSONObject(content);
				JSONArray artifacts = json.getJSONArray("artifacts");
				// Example: url "X" and relativePath "p/app.apk" give "X/artifact/p/app.apk".
				fragment.downloadUrl = json.getString("url")
						+"/artifact/"+artifacts.getJSONObject(0).getString("relativePath");
			} catch (JSONException e) {
				e.printStackTrace();
				fragment.changeLogErrorListener.onErrorResponse(new VolleyError(e));
			}
    	}
    }
}
