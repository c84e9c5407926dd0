/*
 * Removes the owning AdDisplayStrategy's current listener from its loader under key 101 on a
 * separate thread, and does nothing while no loader has been set.
 */
package com.fw.basemodules.ad.strategy.impl;

final class AdLoadThread extends Thread {
    final AdDisplayStrategy owner;

    AdLoadThread(AdDisplayStrategy owner) {
        super();

        this.owner = owner;
    }

    @Override
    public final void run() {
        super.run();
        if (owner.adLoader != null) {
            owner.adLoader.removeListener(101, owner.listener);
        }
    }
}
