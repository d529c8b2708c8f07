package com.evrovan.doraemonbox.contact;

/**
 * One contact as the contact server sends it (Gson) and as the contact cache stores it; the IP/port
 * reply fills only name, ip and port. userGroupIds holds the ids as strings, the keys of the group
 * names.
 */
public class ContactInfo {
	public int id;
	public String name;
	public String email;
	public String ip;
	public String port;
	public String groupName;
	public int isDeleted;
	public String[] userGroupIds;
}
