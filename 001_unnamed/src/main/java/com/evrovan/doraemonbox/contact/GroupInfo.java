/*
 * Gson-mapped group record; the constructor's -1 and null stay in place when a reply omits id or
 * name.
 */
package com.evrovan.doraemonbox.contact;

import com.google.gson.annotations.SerializedName;

public class GroupInfo {
	@SerializedName("id")
	public int id;
	@SerializedName("name")
	public String name;
	public GroupInfo() {
		id = -1;
		name = null;
	}
}
