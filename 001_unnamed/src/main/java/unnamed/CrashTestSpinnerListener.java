/*
 * Spinner listener that records the chosen crash-test target: each selection toasts the option
 * text and passes it to IMENativeCrashTestActivity.setTargetIme.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.evrovan.doraemonbox.tool.IMENativeCrashTest.IMENativeCrashTestActivity;

public class CrashTestSpinnerListener implements AdapterView.OnItemSelectedListener {

	final IMENativeCrashTestActivity activity;
	final String[] options;
	public CrashTestSpinnerListener(IMENativeCrashTestActivity activity,String[] options)
	{
		this.activity = activity;
		this.options = options;
	}	
		
		
		/* (non-Javadoc)
		 * @see android.widget.AdapterView.OnItemSelectedListener#onItemSelected(android.widget.AdapterView, android.view.View, int, long)
		 */
		@Override
public		void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			// The index is the spinner's current position, so options needs an entry for every
			// adapter item or this lookup throws.
			int index = parent.getSelectedItemPosition();
				Toast.makeText(activity.getBaseContext(), "选择测试: " + 
						options[index], Toast.LENGTH_SHORT).show();

				IMENativeCrashTestActivity.setTargetIme(activity, options[index]);
		}

		/* (non-Javadoc)
		 * @see android.widget.AdapterView.OnItemSelectedListener#onNothingSelected(android.widget.AdapterView)
		 */
		@Override
public void onNothingSelected(AdapterView<?> parent) {
			
			
		}
		
	}
