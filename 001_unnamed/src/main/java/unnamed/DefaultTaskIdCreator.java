/*
 * Gives each download task the id it already carries, so no new id is generated.
 */
package unnamed;

import com.talrodex.download.DownloadTask;
import com.talrodex.download.DownloadTaskIDCreator;

/**
 * 
 * 使用任务自身的ID
 */
public class DefaultTaskIdCreator implements DownloadTaskIDCreator {

	@Override
	public String createId(DownloadTask task)
	{
		return task.getId();
	}

}
