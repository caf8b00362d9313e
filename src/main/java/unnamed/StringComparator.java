package unnamed;

/**
 * Abstract comparison of two strings; the meaning of the returned sign is left to subclasses.
 */
public abstract class StringComparator
{
  public abstract int compare(String first, String second);
}
