package unnamed;

import com.evrovan.doraemonbox.contact.GroupInfoArray;

/**
 * 分组信息返回时的回调.
 */
public interface GroupInfoCallback {

	/**
	 * 分组信息返回回调.
	 * 
	 * @param info
	 *            the info
	 */
	public void onGroupInfoLoaded(GroupInfoArray info);
}
