package com.ralrobex.security.memory.booster.battery.anim.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The Class AppInfoProto.
 */
public final class AppInfoProto {

    /**
     * The Class AppInfo.
     */
    public static final class AppInfo extends com.google.a.a.d_2 {

        /** The cached size. */
        private int cachedSize;

        /** The extra. */
        List extras;

        /** The has package name. */
        private boolean hasPackageName;

        /** The has timestamp. */
        private boolean hasTimestamp;

        /** The package name. */
        String packageName;

        /** The tags. */
        List tags;

        /** The timestamp. */
        long timestamp;

        /**
         * Instantiates a new app info.
         */
        public AppInfo() {
            // Package name and timestamp are written only after their setters run. The "" and 0
            // defaults never reach the output.
            super();

            packageName = "";
            // Shared empty lists are immutable. addTag and addExtra replace them with an ArrayList
            // before the first add.
            tags = Collections.emptyList();
            extras = Collections.emptyList();
            timestamp = 0L;
            cachedSize = -1;
        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * com.google.a.a.d_2#a(com.google.a.a.a_2)
         */
        @Override
        public final com.google.a.a.d_2 a(com.google.a.a.a_2 input)
                throws IOException {
            while (true) {
                int tag = input.a();
                // Tags follow field * 8 + wire type. 10, 18 and 26 are fields 1 to 3,
                // length-delimited (type 2). 32 is field 4 as a varint (4 * 8 + 0). Zero ends the
                // input.
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        setPackageName(input.d());
                        break;
                    case 18:
                        addTag(input.d());
                        break;
                    case 26:
                        addExtra(input.d());
                        break;
                    case 32:
                        setTimestamp(input.b());
                        break;
                    default:
                        if (!input.a(tag)) {
                            return this;
                        }

                        break;
                }
            }
        }

        /**
         * Adds the extra.
         * 
         * @param value
         *            the value
         * @return the app info
         */
        public final AppInfo addExtra(String value) {
            // Null is rejected before the list is touched, so it can never be written out.
            if (value == null) {
                throw new NullPointerException();
            }
            if (extras.isEmpty()) {
                extras = new ArrayList();
            }
            extras.add(value);
            return this;
        }

        /**
         * Adds the tag.
         * 
         * @param value
         *            the value
         * @return the app info
         */
        public final AppInfo addTag(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (tags.isEmpty()) {
                tags = new ArrayList();
            }
            tags.add(value);
            return this;
        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * com.google.a.a.d_2#a(com.google.a.a.b_2)
         */
        @Override
        public final void a(com.google.a.a.b_2 output)
                throws IOException {
            if (hasPackageName) {
                output.a(1, packageName);
            }
            // Repeated strings are written one entry per value in list order: tags as field 2,
            // extras as field 3.
            Iterator localIterator1 = tags.iterator();
            while (localIterator1.hasNext()) {
                String localPEntry1 = (String) localIterator1.next();
                output.a(2, localPEntry1);
            }
            Iterator localIterator2 = extras.iterator();
            while (localIterator2.hasNext()) {
                String reasons = (String) localIterator2.next();
                output.a(3, reasons);
            }
            if (hasTimestamp) {
                output.a(4, timestamp);
            }
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.google.a.a.d_2#a()
         */
        @Override
        public final int a() {
            // Computed once and cached. Fields set after the first call are not reflected in the
            // size.
            if (cachedSize < 0) {
                int localSize = 0;
                if (hasPackageName) {
                    localSize += com.google.a.a.b_2.b(1, packageName);
                }

                int dataSize = 0;

                for (String tag : (List<String>) tags) {
                    dataSize += com.google.a.a.b_2.a(tag);
                }

                localSize += dataSize;
                // One key byte per tag, since key 18 is below 128 and fits a single varint byte.
                // Two tags add 2 key bytes plus their value sizes.
                localSize += tags.size() * 1;

                dataSize = 0;
                for (String extra : (List<String>) extras) {
                    dataSize += com.google.a.a.b_2.a(extra);

                }
                localSize += dataSize;

                // Same for extras, whose key 26 also fits in one byte.
                localSize += extras.size() * 1;

                if (hasTimestamp) {
                    localSize += com.google.a.a.b_2.b(4, timestamp);
                }

                cachedSize = localSize;
            }

            return cachedSize;
        }

        /**
         * Sets the package name.
         * 
         * @param value
         *            the value
         * @return the app info
         */
        public final AppInfo setPackageName(String value) {
            // Setting marks the field present, so even an empty name is written.
            hasPackageName = true;
            packageName = value;
            return this;
        }

        /**
         * Sets the timestamp.
         * 
         * @param value
         *            the value
         * @return the app info
         */
        public final AppInfo setTimestamp(long value) {
            hasTimestamp = true;
            timestamp = value;
            return this;
        }
    }
}
