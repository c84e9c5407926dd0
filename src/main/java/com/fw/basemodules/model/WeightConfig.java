/*
 * A plain key-and-weight pair with public fields and no checks on the weight.
 */
package com.fw.basemodules.model;

public final class WeightConfig {
    /** A strategy key with its draw weight. */
    public static class Item {
        public String key;
        public int weight;
    }
}
