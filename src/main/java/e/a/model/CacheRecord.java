package e.a.model;

/**
 * A plain mutable pair: an animal's 1-based id and its name.
 */
public class CacheRecord {
    public long id;
    public String name;
}
