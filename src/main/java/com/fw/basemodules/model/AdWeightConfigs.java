/*
 * Holds per-network show and click weights as a list of small public records with no logic.
 */
package com.fw.basemodules.model;

import java.util.List;

public final class AdWeightConfigs {
    /** Show and click weights per ad network. */
    public static class AdWeights {
        /**
         * Starts null until set.
         */
        public List<AdWeight> weights;

        /** One network's weights; name is fb, am, trsf, mp, mpm or ame. */
        public static class AdWeight {
            public String name;
            public float showWeight;
            public float clickWeight;
        }
    }
}
