/*
 * Posted from onActivityCreated. If the fragment is still added, it turns score into the health
 * score, animated, and stores it as displayedScore.
 */
package com.ralrobex.security.memory.booster.battery.fragment;

final class ScoreUpdater implements Runnable {
	final HomeFragment fragment;

	ScoreUpdater(HomeFragment homefragment) {
		fragment = homefragment;
	}

	@Override
	public final void run() {
		if (fragment.isAdded()) {
			fragment.displayedScore = fragment.applyScore(fragment.score, true);
		}
	}
}
