/*
 * Accepts names starting with adcfg- except those ending in _SUCCESS; the store argument is
 * ignored.
 */
package ad.cache;

import java.io.File;
import java.io.FilenameFilter;

public class ConfigFileFilter implements FilenameFilter {
  @Override
  public boolean accept(File dir, String name) {
    return name.startsWith("adcfg-") && !name.endsWith("_SUCCESS");
  }

  public ConfigFileFilter(FileStorage store) {}
}
