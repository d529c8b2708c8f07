/* Stand-in for the outside IME automation helper (see SogouInputTypeUtil): Baidu's IME selected. */
package com.evrovan.inputmethod.autotest;

public class BaiduInputTypeUtil {

	public static void setDefaultIme() throws Exception {
		SogouInputTypeUtil.su("ime set com.baidu.input/.ImeService");
	}
}
