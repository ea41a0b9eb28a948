package e.a.model;

/**
 * A plain mutable pair, and nothing here fixes the timestamp's unit.
 */
public class CacheRecord {
    public long timestamp;
    public String value;
}
