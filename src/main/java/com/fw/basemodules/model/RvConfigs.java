/*
 * A one-field holder whose list entries are WeightConfig.Item values.
 */
package com.fw.basemodules.model;

import java.util.List;

public final class RvConfigs {
    /** The RV group's draw list: strategy keys and their weights. */
    public static class RvMeta {
        public List<WeightConfig.Item> adList;
    }
}
