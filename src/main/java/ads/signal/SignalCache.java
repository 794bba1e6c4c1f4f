/*
 * Per-ad-unit store of signal results, keyed by ad unit id, that several threads can write and
 * read at once.
 */
package ads.signal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SignalEntry per ad unit id. Written on the caller's thread and read on the thread of the last
 * signal callback, so the map is concurrent.
 */
public class SignalCache {

    private final Map<String, SignalEntry> entries = new ConcurrentHashMap<>();

    public SignalCache() {
    }

    /**
     * Replaces any earlier entry for the same ad unit id.
     */
    public void put(String adUnitId, SignalEntry entry) {
        entries.put(adUnitId, entry);
    }

    /**
     * Returns the live map itself, so later puts show through and callers can change it.
     */
    public Map<String, SignalEntry> getEntries() {
        return entries;
    }
}
