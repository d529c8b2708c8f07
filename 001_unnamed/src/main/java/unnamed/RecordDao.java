package unnamed;

import android.net.Uri;
import android.provider.BaseColumns;

public interface RecordDao extends BaseColumns {

	 Uri CONTENT_URI = Uri.parse("content://com.evrovan.mobiletoolassist/tb_input_method_info");
}
