package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.TextKeyListener;
import android.util.Log;

import sogou.test.kpi.TestActivityBackup;

public class InputTextWatcher implements TextWatcher {

	String lastText;
	String typed;
	String result;

	final TestActivityBackup backup;

	public InputTextWatcher(TestActivityBackup backup) {
		this.backup = backup;
		lastText = "";
		typed = "";
		result = "";

	}

	@Override
	public void afterTextChanged(Editable s) {
		typed = s.toString();

		if (!typed.isEmpty() && typed.trim().isEmpty())
			TextKeyListener.clear(TestActivityBackup.getMessageInput(backup).getEditableText());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(final CharSequence s, int start, int before,
			int count) {
		lastText = s.toString();

		// 输入内容以空格结尾时结算本次输入
		if (TestActivityBackup.isInputActive() && lastText.endsWith(" ")) {
			TestActivityBackup.setInputActive(false);
			this.typed = TestActivityBackup.getMessageInput(backup).getText().toString().trim();
			if (typed.isEmpty()) {
				TestActivityBackup.getRunningFlag(backup).set(true);
			} else {
				TestActivityBackup.setTimeStamp(backup, System.currentTimeMillis());
				// 按测试步骤选择除数
				if (TestActivityBackup.getCurrentStep() == 1) {
					TestActivityBackup.setPerfValue(backup, (double) (TestActivityBackup.getTimeStamp(backup)
							- TestActivityBackup.getStartTime(backup))
							/ (TestActivityBackup.getInputText(backup).length() + 1));
				} else if (TestActivityBackup.getCurrentStep() == 2) {
					TestActivityBackup.setPerfValue(backup, (double) (TestActivityBackup.getTimeStamp(backup)
							- TestActivityBackup.getStartTime(backup))
							/ (TestActivityBackup.getInputText(backup).length() + 2));
				}
				if (typed.equalsIgnoreCase(TestActivityBackup.getCurrentWord(backup).trim()) == true) {
					TestActivityBackup.setFrameCount(backup, TestActivityBackup.getFrameCount(backup) + 1);
					TestActivityBackup.setTapCount(backup, TestActivityBackup.getTapCount(backup) + 1);
					result = "Pass";
				} else {
					TestActivityBackup.setFrameCount(backup, TestActivityBackup.getFrameCount(backup) + 1);
					TestActivityBackup.setSwipeCount(backup, TestActivityBackup.getSwipeCount(backup) + 1);
					result = "Err";
				}

				TestActivityBackup.setAverageValue(backup, TestActivityBackup.getAverageValue(backup)
						+ TestActivityBackup.getPerfValue(backup));
				String recivemsg = TestUtils.getTimestamp()
						.toString()
						+ " >> Total:"
						+ TestActivityBackup.getFrameCount(backup)
						+ ", Pass:"
						+ TestActivityBackup.getTapCount(backup)
						+ ", Fail:"
						+ TestActivityBackup.getSwipeCount(backup)
						+ ", keyTime:"
						+ (float) TestActivityBackup.getPerfValue(backup)
						+ "ms >> "
						+ TestActivityBackup.getInputText(backup)
						+ " >> weight:"
						+ TestActivityBackup.getStateId(backup)
						+ ">> Expect:"
						+ TestActivityBackup.getCurrentWord(backup)
						+ ", Real:"
						+ typed
						+ ", Result:<" + result + ">";
				Log.i("hookime", TestActivityBackup.getTimeStamp(backup) + " edit recive "
						+ TestActivityBackup.getCurrentWord(backup));
				TextKeyListener.clear(TestActivityBackup.getMessageInput(backup)
						.getEditableText());
				TestActivityBackup.getResultArea(backup).setText(recivemsg);
				TestActivityBackup.appendLog(backup, recivemsg);
			}
		}
	}
}
