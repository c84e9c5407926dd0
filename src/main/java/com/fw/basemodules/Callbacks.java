/*
 * Namespace for small callback interfaces shared across the module's packages.
 */
package com.fw.basemodules;

/**
 * Interfaces the module's parts call each other through.
 */
public final class Callbacks {
    /** Receives each broadcast action the module listens to. */
    public interface ActionHandler {
        void onAction(String action);
    }
}
