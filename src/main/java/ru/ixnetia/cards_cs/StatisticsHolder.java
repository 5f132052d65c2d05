/*
 * Keeps a MainActivity reference together with wins and games counters.
 */
package ru.ixnetia.cards_cs;

public final class StatisticsHolder {

	MainActivity activity;
	int wins;
	int games;

	StatisticsHolder(MainActivity mainActivity) {
		this.activity = mainActivity;
	}
}
