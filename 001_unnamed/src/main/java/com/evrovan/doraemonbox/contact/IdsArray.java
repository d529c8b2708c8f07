/*
 * A concrete list of Integer ids, so Gson can parse replies into it and serialize it as a JSON
 * array.
 */
package com.evrovan.doraemonbox.contact;

import java.util.ArrayList;

public class IdsArray extends ArrayList<Integer> {
	private static final long serialVersionUID = 1L;
}
