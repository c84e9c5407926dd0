package com.ralrobex.security.memory.booster.battery.anim.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class AppListProto {

    /**
     * Holds a repeated AppInfo list in field 1. An AppList with no entries writes nothing.
     */
    public static final class AppList extends com.google.a.a.d_2 {
        List apps;

        private int cachedSize;

        public AppList() {
            super();

            // The shared empty list is immutable, so addApp swaps in an ArrayList before the first
            // add.
            apps = Collections.emptyList();
            cachedSize = -1;
        }

        @Override
        public final com.google.a.a.d_2 a(com.google.a.a.a_2 input)
                throws IOException {
            while (true) {
                int tag = input.a();
                switch (tag) {
                    // A zero tag means the input is exhausted.
                    case 0:
                        return this;
                    // Tag = field * 8 + wire type: 10 = 1 * 8 + 2, one length-delimited AppInfo
                    // entry per occurrence.
                    case 10:
                        AppInfoProto.AppInfo app = new AppInfoProto.AppInfo();
                        input.a(app);
                        addApp(app);
                        break;
                    default:
                        if (!input.a(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public final AppList addApp(AppInfoProto.AppInfo value) {
            if (apps.isEmpty()) {
                apps = new ArrayList();
            }
            apps.add(value);
            return this;
        }

        @Override
        public final void a(com.google.a.a.b_2 output)
                throws IOException {
            Iterator localIterator = apps.iterator();
            while (localIterator.hasNext()) {
                AppInfoProto.AppInfo localPEntry1 = (AppInfoProto.AppInfo) localIterator.next();
                output.a(1, localPEntry1);
            }
        }

        @Override
        public final int a() {
            // Computed on the first call and kept, so add entries only before sizing or writing.
            if (cachedSize < 0) {
                int localSize = 0;
                for (AppInfoProto.AppInfo app : (List<AppInfoProto.AppInfo>) apps) {
                    localSize += com.google.a.a.b_2.b(1, app);
                }

                cachedSize = localSize;
            }

            return cachedSize;
        }
    }
}
