/*
 * Calls CardSlider.slideCard for the slider's current index; advance posts it.
 */
package ru.ixnetia.cards_cs;

final class SliderSlideTask implements Runnable {
	private CardSlider slider;
	SliderSlideTask (CardSlider cardSlider) {
		slider = cardSlider;
	}

	@Override
	public void run() {
		slider.slideCard();
	}
}
