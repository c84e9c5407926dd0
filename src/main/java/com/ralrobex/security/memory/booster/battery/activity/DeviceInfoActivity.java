/*
 * Builds the device-info list in InfoLoadTask, which publishes one group at a time to
 * onProgressUpdate on the UI thread, where each group is appended to infoList and the adapter is
 * notified. At the same time, a GLSurfaceView added to temp_surface triggers onSurfaceCreated on
 * the GL thread, which captures the GPU vendor and renderer and posts refreshGpuInfo back to the
 * UI thread. The two paths finish in no fixed order, so refreshGpuInfo is called from both the
 * surface callback and onPostExecute, and the later of the two always finds both the GPU group and
 * the strings. infoList is the state shared by the adapter, the task and the GPU refresh, and it
 * changes only on the UI thread.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.opengl.GLSurfaceView;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.bean.DeviceInfoGroup;
import com.ralrobex.security.memory.booster.battery.d.DeviceInfoUtils;
import com.ralrobex.security.memory.booster.battery.d.EventTracker;
import com.fw.basemodules.utils.OmAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Shows device details grouped as BASIC, STORAGE, CPU, GPU and BATTERY. It also acts as a GL
 * renderer, but only to read the GPU vendor and renderer strings.
 */
public class DeviceInfoActivity extends BaseActivity implements GLSurfaceView.Renderer {
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    InfoAdapter adapter;
    /**
     * Starts empty and grows through onProgressUpdate; onPostExecute then replaces it with the
     * task's own list, which holds the same groups.
     */
    private List<DeviceInfoGroup> infoList = new ArrayList<>();
    private InfoLoadTask loadTask;
    /**
     * Written on the GL thread and read on the UI thread in refreshGpuInfo. If onPostExecute's
     * refresh runs before the surface exists, the "??" placeholders are replaced with null and
     * those rows show empty until the surface callback's refresh.
     */
    private String vendor;
    private String renderer;

    /**
     * Holds an entry for each of the five keys the task uses; onBindViewHolder unboxes the
     * looked-up value to an int.
     */
    private HashMap<String, Integer> iconResIds = new HashMap<String, Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Stays hidden until onProgressUpdate receives the first group, so an empty list is never
        // shown.
        recyclerView.setVisibility(View.GONE);

        iconResIds.put("BASIC", R.drawable.device_basic_info);
        iconResIds.put("STORAGE", R.drawable.device_storage);
        iconResIds.put("CPU", R.drawable.device_cpu);
        iconResIds.put("GPU", R.drawable.device_gpu);
        iconResIds.put("BATTERY", R.drawable.device_battery);
        // Set an toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        toolbar.setNavigationOnClickListener(new DeviceInfoCloseListener(this));

        setTitle(getString(R.string.device_info));

        // The surface is only used to query the GPU vendor and renderer strings
        GLSurfaceView surfaceView = new GLSurfaceView(this);
        // setRenderer starts a separate GL thread. onSurfaceCreated runs on that thread, not the
        // UI thread, and its timing relative to InfoLoadTask is not fixed.
        surfaceView.setRenderer(this);
        ViewGroup containerView = (ViewGroup) findViewById(R.id.temp_surface);
        // A GLSurfaceView creates its surface, and so calls onSurfaceCreated, only once it is
        // attached to a window, which is why it is added to the layout even though nothing is
        // drawn.
        containerView.addView(surfaceView);

        // The adapter is set before the task starts, so the first progress update has an adapter
        // to notify.
        adapter = new InfoAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        loadTask = new InfoLoadTask();
        loadTask.execute();
        // Logs the screen opening with the literal label "null".
        EventTracker.logEvent(this, "deviceinfo", "null");
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // These strings stay null until the surface exists. refreshGpuInfo is called both here and
        // from onPostExecute, so whichever of the two finishes last applies them.
        vendor = gl.glGetString(GL10.GL_VENDOR);
        renderer = gl.glGetString(GL10.GL_RENDERER);
        // This runs on the GL thread; the list is read on the UI thread, where it is filled.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshGpuInfo();
            }
        });
    }

    /**
     * Nothing is drawn. This callback and onDrawFrame, which runs every frame in the default
     * continuous mode, are empty, because the renderer exists only for onSurfaceCreated.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }

    /**
     * Writes vendor into the first GPU entry and renderer into the second. This relies on
     * doInBackground adding OEM first and version second. It does nothing while the list is empty
     * or has no GPU group, and it stops at the first GPU group found.
     */
    private void refreshGpuInfo() {
        if (null == infoList || infoList.isEmpty())
            return;
        for (DeviceInfoGroup group : infoList) {
            if (group.key.equals("GPU")) {
                // The entry objects are changed in place, and they are the same objects already
                // shown, so the next notify displays the new values without rebuilding the list.
                group.entries.get(0).value = vendor;
                group.entries.get(1).value = renderer;
                if(adapter != null){
                    // The notify is posted through the view, one second later.
                    recyclerView.postDelayed(new DeviceInfoRefreshRunnable(this),1000);
                }
                return;
            }
        }
    }

    /**
     * Holds a group card's title, icon and one inflated meta row per entry of that group.
     */
    private final class ItemHolder extends RecyclerView.ViewHolder {
        LinearLayout itemRoot;
        TextView titleView;
        ImageView iconView;
        List<RelativeLayout> metaRows = new ArrayList<RelativeLayout>();

        /**
         * The row count is fixed when the holder is built. Because the view type equals the
         * position, each holder is only ever bound to the group it was sized for.
         */
        public ItemHolder(View itemView, int metaSize) {
            super(itemView);
            itemRoot = (LinearLayout) itemView.findViewById(R.id.item_root);
            titleView = (TextView) itemRoot.findViewById(R.id.title);
            iconView = (ImageView) itemRoot.findViewById(R.id.icon);
            for (int i = 0; i < metaSize; i++) {
                // Inflated with a null parent, so the root's XML layout params are dropped and
                // addView gives the row default ones.
                RelativeLayout item = (RelativeLayout) getLayoutInflater().inflate(R.layout.device_info_list_item_meta, null);
                metaRows.add(item);
                itemRoot.addView(item);
            }
        }
    }

    /**
     * A raw adapter, so bound holders must be cast to ItemHolder.
     */
    final class InfoAdapter extends RecyclerView.Adapter {

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.device_info_list_item, null);
            // viewType is the adapter position, so this is the entry count of that position's
            // group.
            int metaSize = infoList.get(viewType).entries.size();
            return new ItemHolder(itemView, metaSize);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
            ItemHolder holder = (ItemHolder) h;
            DeviceInfoGroup group = infoList.get(position);
            holder.titleView.setText(group.title);
            int id = iconResIds.get(group.key);
            // Only a positive id sets an image; otherwise the icon from the layout is left as it
            // is.
            if(id > 0) {
                holder.iconView.setImageResource(id);
            }
            // Iterates over the holder's rows, which were sized from this same group's entries, so
            // every index has a matching entry.
            for (int metaIndex = 0; metaIndex < holder.metaRows.size(); metaIndex++) {
                View v = holder.metaRows.get(metaIndex);
                DeviceInfoGroup.InfoEntry info = group.entries.get(metaIndex);

                TextView name = (TextView) v.findViewById(R.id.name);
                TextView value = (TextView) v.findViewById(R.id.value);

                name.setText(info.name);
                value.setText(info.value);
            }
        }

        // Each position has its own view type so holders are created with the right row count
        @Override
        public final int getItemViewType(int position) {
            return position;
        }

        @Override
        public final int getItemCount() {
            // This reads the field, which onPostExecute may swap, but the swapped list has the
            // same size and order, so existing positions stay valid.
            return infoList.size();
        }
    }

    /**
     * Builds the groups off the UI thread in this order: BASIC, STORAGE, CPU (optional), GPU,
     * BATTERY. Each group is published as soon as it is ready so the list fills in step by step.
     */
    private final class InfoLoadTask extends OmAsyncTask {

        @Override
        protected final Object doInBackground(Object[] params) {
            // This local list shadows the field. The field is only filled on the UI thread,
            // through onProgressUpdate, so the adapter's data never changes from the background
            // thread.
            List<DeviceInfoGroup> infoList = new ArrayList<DeviceInfoGroup>();
            Context context = DeviceInfoActivity.this;
            // Basicinfo
            Resources resources = context.getResources();
            DeviceInfoGroup basicGroup = new DeviceInfoGroup();
            basicGroup.key = "BASIC";
            basicGroup.title = resources.getString(R.string.basic_info);
            DeviceInfoGroup.InfoEntry brand = new DeviceInfoGroup.InfoEntry();
            brand.name = resources.getString(R.string.brand);
            brand.value = Build.BRAND;
            basicGroup.entries.add(brand);
            DeviceInfoGroup.InfoEntry model = new DeviceInfoGroup.InfoEntry();
            model.name = resources.getString(R.string.model);
            model.value = Build.MODEL;
            basicGroup.entries.add(model);
            DeviceInfoGroup.InfoEntry android = new DeviceInfoGroup.InfoEntry();
            android.name = resources.getString(R.string.android);
            android.value = Build.VERSION.RELEASE;
            basicGroup.entries.add(android);
            DeviceInfoGroup.InfoEntry resolution = new DeviceInfoGroup.InfoEntry();
            resolution.name = resources.getString(R.string.resolution);
            resolution.value = DeviceInfoUtils.getScreenResolution(context);
            basicGroup.entries.add(resolution);
            DeviceInfoGroup.InfoEntry camera = new DeviceInfoGroup.InfoEntry();
            camera.name = resources.getString(R.string.camera);
            // Indexes 0 and 1 are read, so the returned array must have at least two elements.
            int [] mp = DeviceInfoUtils.getCameraMegaPixels(context);
            // Formats the first two values of the returned array as "X Mega Pixels/Y Mega Pixels".
            camera.value = mp[0]+" Mega Pixels/"+mp[1]+" Mega Pixels";
            basicGroup.entries.add(camera);
            infoList.add(basicGroup);
            // Publishes the same object that is kept in the local list, which lets onPostExecute
            // swap lists without changing what is displayed.
            publishProgress(new DeviceInfoGroup[]{basicGroup});

            // Storageinfo
            DeviceInfoGroup groupStorage = DeviceInfoUtils.getStorageInfo(DeviceInfoActivity.this);
            infoList.add(groupStorage);
            publishProgress(new DeviceInfoGroup[]{groupStorage});

            // Cpuinfo
            DeviceInfoGroup groupCpu = null;
            // The keys read below are Hardware, processor, min_freq and max_freq; processor must
            // parse as an integer.
            Map<String, String> cpuMap = DeviceInfoUtils.getCpuInfo(DeviceInfoActivity.this);
            // When no CPU data is returned, the CPU group is left out and the list ends up with
            // four groups.
            if(cpuMap != null && !cpuMap.isEmpty()) {
                Resources res = DeviceInfoActivity.this.getResources();
                groupCpu = new DeviceInfoGroup();
                groupCpu.key = "CPU";
                groupCpu.title = "CPU";
                DeviceInfoGroup.InfoEntry cpuName = new DeviceInfoGroup.InfoEntry();
                cpuName.name = "CPU "+res.getString(R.string.model);
                // A missing Hardware key gives null, which shows as an empty value.
                cpuName.value = cpuMap.get("Hardware");
                groupCpu.entries.add(cpuName);
                DeviceInfoGroup.InfoEntry cpuCore = new DeviceInfoGroup.InfoEntry();
                cpuCore.name = res.getString(R.string.cores);
                // The "processor" value is taken as the last zero-based index, so one is added.
                // For example, "7" becomes "8" cores.
                cpuCore.value = String.valueOf(Integer.valueOf(cpuMap.get("processor")) + 1);
                groupCpu.entries.add(cpuCore);
                DeviceInfoGroup.InfoEntry cpuFreq = new DeviceInfoGroup.InfoEntry();
                cpuFreq.name = res.getString(R.string.clock_range);
                cpuFreq.value = cpuMap.get("min_freq")+" - "+cpuMap.get("max_freq");
                groupCpu.entries.add(cpuFreq);
            }
            if(groupCpu != null) {
                infoList.add(groupCpu);
                publishProgress(new DeviceInfoGroup[]{groupCpu});
            }

            // Gpuinfo
            Resources res = DeviceInfoActivity.this.getResources();
            // Always added, even when the GL strings never arrive, so the GPU card shows "??" for
            // OEM and version until refreshGpuInfo runs.
            DeviceInfoGroup groupGpu = new DeviceInfoGroup();
            groupGpu.key = "GPU";
            groupGpu.title = "GPU";
            DeviceInfoGroup.InfoEntry OEM = new DeviceInfoGroup.InfoEntry();
            OEM.name = "OEM";
            // Placeholders that refreshGpuInfo replaces with the GL vendor and renderer strings.
            OEM.value = "??";
            groupGpu.entries.add(OEM);
            DeviceInfoGroup.InfoEntry verinfo = new DeviceInfoGroup.InfoEntry();
            verinfo.name = res.getString(R.string.version);
            verinfo.value = "??";
            groupGpu.entries.add(verinfo);
            DeviceInfoGroup.InfoEntry GPUfreq = new DeviceInfoGroup.InfoEntry();
            GPUfreq.name = res.getString(R.string.clock_speed);
            String gpuString = DeviceInfoUtils.readFile("/sys/class/kgsl/kgsl-3d0/gpuclk");
            // Divides the value by 1,000,000 using long division, so 450000000 becomes "450MHZ".
            // An empty or missing read gives "N/A MHZ".
            GPUfreq.value = TextUtils.isEmpty(gpuString)?"N/A MHZ":Long.valueOf(gpuString)/1000000+"MHZ";
            groupGpu.entries.add(GPUfreq);
            infoList.add(groupGpu);
            publishProgress(new DeviceInfoGroup[]{groupGpu});

            // Batteryinfo
            Resources res1 = context.getResources();
            DeviceInfoGroup groupBattery = new DeviceInfoGroup();
            groupBattery.key = "BATTERY";
            groupBattery.title = res1.getString(R.string.battery);
            DeviceInfoGroup.InfoEntry level = new DeviceInfoGroup.InfoEntry();
            level.name = res1.getString(R.string.battery_level);
            // intValue truncates the fraction, so 87.6 becomes "87%".
            level.value = Float.valueOf(DeviceInfoUtils.getBatteryLevel(context)).intValue() + "%";
            groupBattery.entries.add(level);
            DeviceInfoGroup.InfoEntry temperature = new DeviceInfoGroup.InfoEntry();
            temperature.name = res1.getString(R.string.temperature);

            // Runs on the background thread; passing a null receiver to registerReceiver is
            // allowed from there, since nothing is registered.
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // A null receiver registers nothing. The call just returns the last sticky
            // ACTION_BATTERY_CHANGED intent.
            Intent batteryStatus = context.registerReceiver(null, intentFilter);
            // The extra is in tenths of a degree Celsius. For example, 312 gives 31.2 °C, and 31.2
            // * 1.8 + 32 = 88.16 is shown as 88 °F. Both values are truncated.
            float f = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0f;
            temperature.value = String.valueOf(Float.valueOf(f).intValue()+"°C / "+Float.valueOf(f * 1.8f + 32).intValue()+"°F");
            groupBattery.entries.add(temperature);
            infoList.add(groupBattery);
            publishProgress(new DeviceInfoGroup[]{groupBattery});
            return infoList;
        }

        @Override
        protected final void onPostExecute(Object result) {
            // Cast back from Object because the task is used without type parameters.
            List<DeviceInfoGroup> value = (List<DeviceInfoGroup>) result;
            // A null or empty result keeps the list that was built from progress updates.
            if (value != null && value.size() > 0) {
                // Swaps in the background list, which holds the same group objects in the same
                // order as those already published. GPU strings are then applied in case the
                // surface was created before the GPU group existed.
                DeviceInfoActivity.this.infoList = value;
                refreshGpuInfo();
            }
        }

        @Override
        protected final void onProgressUpdate(Object[] value) {
            // This cast works because publishProgress is always given an array created as
            // DeviceInfoGroup[], and the varargs call passes that array through unchanged.
            DeviceInfoGroup[] values = (DeviceInfoGroup[]) value;
            if (values != null && values.length > 0) {
                // Each publishProgress call sends exactly one group, so only the first element is
                // read.
                infoList.add(values[0]);
                // Reveals the list on the first group only, undoing the GONE set in onCreate.
                if (recyclerView.getVisibility() != View.VISIBLE) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                // A full notify on each append; the new position is also a new view type, so it
                // gets a freshly built holder with the right row count.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
