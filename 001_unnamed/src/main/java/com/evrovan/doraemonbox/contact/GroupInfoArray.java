/*
 * A concrete list type, so Gson can receive a Class that carries GroupInfo as its element type.
 */
package com.evrovan.doraemonbox.contact;

import java.util.ArrayList;

public class GroupInfoArray extends ArrayList<GroupInfo> {
	private static final long serialVersionUID = 1L;
}
