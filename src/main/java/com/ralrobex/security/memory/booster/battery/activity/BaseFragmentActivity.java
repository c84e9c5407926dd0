/*
 * Base activity that shows one fragment chosen by the launching intent. On first creation, and on
 * every new intent, it reads a class name from the "class" extra and either reuses or instantiates
 * that fragment. It then places the fragment in R.id.content_frame. The back key first pops the
 * fragment back stack. Only when the stack is empty does a standalone task-root screen call
 * AppExitHelper before the default handling. Activity results are forwarded to every added
 * fragment, so fragments that started a request receive its result.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.d.AppExitHelper;

import java.util.List;

public abstract class BaseFragmentActivity extends BaseActivity {

    /**
     * Set to true when the launching intent carries FLAG_ACTIVITY_NEW_TASK; nothing here ever sets
     * it back to false.
     */
    private boolean launchedNewTask = false;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showInitialFragment(intent, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showInitialFragment(getIntent(), savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs only when there is no saved state, so after a restore the fragments the manager
     * restored are kept rather than replaced. onNewIntent passes null here, so every new intent
     * reaches this path.
     */
    private void showInitialFragment(Intent intent, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            if (intent != null) {
                // Bitmask test: true for any flag set that contains NEW_TASK, for example NEW_TASK
                // combined with CLEAR_TOP.
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == Intent.FLAG_ACTIVITY_NEW_TASK) {
                    launchedNewTask = true;
                }
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            List<Fragment> fragmentList = fragmentManager.getFragments();
            if (fragmentList != null) {
                int fragmentSize = fragmentList.size();
            }

            // Without a "class" extra nothing is shown and the content frame stays as laid out.
            if (intent != null && intent.getStringExtra("class") != null) {
                String clazzName = intent.getStringExtra("class");
                Bundle bundle = intent.getBundleExtra("bundle");
                Uri dataUri = intent.getData();
                
                try {
                    Class<?> clazz = Class.forName(clazzName);
                    // The fully qualified class name doubles as the fragment tag, so a later
                    // intent for the same class finds the existing instance.
                    String tag = clazz.getName();
                    
                    Fragment newFragment = getSupportFragmentManager().findFragmentByTag(tag);
                    // A fragment that is being removed cannot be reused, so a fresh one is built
                    // with the "bundle" extra as its arguments; a null bundle just means no
                    // arguments.
                    if (newFragment == null || newFragment.isRemoving()) {
                        try {
                            newFragment = Fragment.instantiate(this, clazz.getName(), bundle);
                        } catch (Exception e) {
                            // If instantiation fails, the switch is abandoned and the current
                            // fragment stays in place.
                            e.printStackTrace();
                            return;
                        }
                    }
                    try {
                        fragmentManager = getSupportFragmentManager();
                        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentList = fragmentManager.getFragments();
                        if (fragmentList != null) {
                            int fragmentSize = fragmentList.size();
                        }
                        // replace removes whatever sits in the content frame. The transaction is
                        // not added to the back stack, so back does not return to the previous
                        // fragment.
                        fragmentTransaction.replace(R.id.content_frame, newFragment, tag);
                        // commit throws if state has already been saved; that RuntimeException is
                        // caught below and only logged.
                        fragmentTransaction.commit();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                } catch (ClassNotFoundException e) {
                    // An unknown class name is logged and otherwise ignored.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Popping consumes the key, so the activity stays open while fragment entries remain
            // on the back stack.
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
                return true;
            }
            // 只有独立的界面Activity才需要调用这里的退出逻辑
            if (!(this instanceof MainActivity) && isTaskRoot()) {
                // The key still falls through to super after this call, so the default back
                // behaviour also runs.
                AppExitHelper.onExitRequested(this);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps a null bundle from reaching the superclass.
        super.onSaveInstanceState(outState == null ? new Bundle() : outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 支持Fragment onActivityResult
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (fragmentList != null && fragmentList.size() > 0) {
            // Every added fragment receives every result, whichever one made the request, so each
            // must check requestCode itself. Null entries and fragments that are not added are
            // skipped.
            for (Fragment tmpFragment : fragmentList) {
                if (tmpFragment != null && tmpFragment.isAdded()) {
                    tmpFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
