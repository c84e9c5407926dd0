/*
 * Runs AppsRepository.load() as a Runnable, so the table rebuild happens on whichever thread
 * executes it.
 */
package com.ralrobex.security.memory.booster.battery.model;

/**
 * Rebuilds the apps table on the thread that runs it.
 */
public class AppsLoadTask implements Runnable {

    private final AppsRepository repository;

    public AppsLoadTask(AppsRepository repository) {
        this.repository = repository;
    }

    @Override
    public void run() {
        // Blocks until the table is rewritten and the waiting listeners have been told.
        repository.load();
    }
}
