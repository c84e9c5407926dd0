/*
 * AdCandidate pairs an ad adapter with its name, load state, weight, timestamp and priority, and
 * defines a sort order for ranking candidates. Sorting a list of candidates puts every loaded
 * candidate before every unloaded one, and within each group orders by descending weight.
 */
package com.fw.basemodules.ad.adapters;

public final class AdCandidate implements Comparable {

    // The ad network's adapter
    public AdAdapter adapter;

    public String name;

    public boolean loaded;

    public float weight;

    public long timestamp;

    public int priority;

    // Loaded candidates come first, then higher weight first
    @Override
    public final int compareTo(Object object) {
        AdCandidate other = (AdCandidate) object;
        if (loaded && !other.loaded)
            return -1;
        if (!loaded && other.loaded)
            return 1;
        if (weight > other.weight)
            return -1;
        if (weight < other.weight)
            return 1;
        return 0;
    }

    public AdCandidate(AdAdapter adapter, String name, boolean loaded, float weight, long timestamp, int priority) {
        this.adapter = adapter;
        this.name = name;
        this.loaded = loaded;
        this.weight = weight;
        this.timestamp = timestamp;
        this.priority = priority;
    }
}
