/*
 * Accepts only names ending in ".png", case-sensitively, so "shot.PNG" is rejected when
 * writeReport lists screenshots.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

class PngFilter implements FilenameFilter {

    final ChannelTestRunner owner;

    PngFilter(ChannelTestRunner owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".png");
    }
}
