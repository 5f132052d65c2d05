/*
 * Moves one card by a fixed offset from its start point, frame by frame.
 */
package ru.ixnetia.cards_cs;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

final class PositionAnimation extends Animation
    {
		private final ImageView view;
		private final int startY;
		private final int deltaY;
		private final int startX;
		private final int deltaX;

		PositionAnimation(CardPlacer moveCard, ImageView iv, int xStart, int dx, int yStart, int dy) {
			view = iv;
			startX = xStart;
			deltaX = dx;
			startY = yStart;
			deltaY = dy;
		}

		@Override
		protected final void applyTransformation(float it, Transformation tf) 
		{
			// it runs from 0 to 1: startX 10 and deltaX 90 give 55 halfway and 100 at the end.
			view.setX(startX + deltaX * it);
			view.setY(startY + deltaY * it);
		}
    }
