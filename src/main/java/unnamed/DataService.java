package unnamed;

/**
 * Loads data from an XML file, or from the object cache file when one is named and holds it; load
 * gives 1 when it has data and 0 when not.
 */
public abstract class DataService
{
  public abstract int load(String xmlPath, String cacheName);
}
