package com.fw.basemodules.ad.model;

/**
 * Tells that the AdLoader singleton has no ad for a slot: every network of it failed or had no
 * fill.
 */
public class AdError {
}
