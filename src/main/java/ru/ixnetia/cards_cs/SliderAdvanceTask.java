/*
 * Calls CardSlider.advance after the 25 ms pause posted by slideCard.
 */
package ru.ixnetia.cards_cs;

final class SliderAdvanceTask implements Runnable {
	private CardSlider slider;
	SliderAdvanceTask (CardSlider cardSlider) {
		slider = cardSlider;
	}

	@Override
	public void run() {
		slider.advance();					
	}

}
