/*
 * Holds the MainActivity reference for the clear-statistics dialog listeners.
 */
package ru.ixnetia.cards_cs;

public final class StatisticsClearHolder {

	MainActivity activity;

	StatisticsClearHolder(MainActivity mainActivity) {
		this.activity = mainActivity;
	}
}
