package unnamed;

import com.evrovan.doraemonbox.tool.imeskininstall.IMESkinInstallService;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts names ending in ".ssf". The match is case-sensitive and the directory is ignored.
 */
public class SsfFileFilter implements FilenameFilter {

	final IMESkinInstallService service;

	public SsfFileFilter(IMESkinInstallService service) {
		this.service = service;
	}

	@Override
	public boolean accept(File dir, String filename) {
		return filename.endsWith(".ssf");
	}
}
