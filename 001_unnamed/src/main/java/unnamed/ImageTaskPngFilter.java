package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts case-sensitive ".png" names. The task field is not used.
 */
class ImageTaskPngFilter implements FilenameFilter {
	final ImageCollectTask task;

	ImageTaskPngFilter(ImageCollectTask task) {
		this.task = task;
	}

	@Override
	public boolean accept(File dir, String filename) {
		return filename.endsWith(".png");
	}
}
