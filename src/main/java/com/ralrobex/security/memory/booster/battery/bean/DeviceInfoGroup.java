/*
 * Data holder for one section of device info: key identifies the group, title is shown, and
 * entries hold its name/value pairs.
 */
package com.ralrobex.security.memory.booster.battery.bean;

import java.util.ArrayList;
import java.util.List;

/** One group of the device info screen (BASIC, STORAGE, CPU, GPU, BATTERY): its title and name/value rows. */
public class DeviceInfoGroup {
    public String key;
    public String title;
    public List<InfoEntry> entries = new ArrayList<InfoEntry>();

    public static class InfoEntry {
        public String name;
        public String value;
    }
}
