/*
 * Calls RowSlider.advance with the index it carries, after the 25 ms pause set by slideCard.
 */
package ru.ixnetia.cards_cs;

final class RowAdvanceTask implements Runnable {

	private final int index;

	private RowSlider row;

	RowAdvanceTask(RowSlider rowSlider, int i) {
		row = rowSlider;
		index = i;
	}

	@Override
	public void run() {
		row.advance(index);
	}

}
