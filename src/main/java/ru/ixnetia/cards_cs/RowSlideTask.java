/*
 * Calls RowSlider.slideCard for the index it carries; RowSlider.advance posts it.
 */
package ru.ixnetia.cards_cs;

final class RowSlideTask implements Runnable {

	private final int index;

	private RowSlider row;

	RowSlideTask(RowSlider rowSlider, int i) {
		row = rowSlider;
		index = i;
	}

	@Override
	public void run() {
		row.slideCard(index);					
	}

}
