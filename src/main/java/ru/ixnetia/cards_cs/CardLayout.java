/*
 * Positions, shows, hides and restacks the 52 card ImageViews in the activity's cardsLayout. Cards
 * are reached by index 1 to 52 through ListItem.getCardByIndex, or by view id through
 * ListItem.findCardView. Every method works through the MainActivity given to the constructor and
 * its shared cardsLayout, cardSpacing, soundPlayer, hints and busy fields. Methods that change
 * stacking order or move a list of cards end with requestLayout and invalidate so the container
 * redraws. fanOutCards acts only on cards whose drawable is at level 2, and resetLevels sets every
 * card back to level 1.
 */
package ru.ixnetia.cards_cs;

import android.graphics.drawable.LevelListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.applog.util.debug.log.Logger;

import java.util.List;

public final class CardLayout
{
	CardLayout(MainActivity activity_)
    {
        activity = activity_;
    }
	final void moveCardsTo(int i, int imax, int x, int y)
	{
		// Walks from the given start index up to card 52 inclusive and puts every card at the same
		// x, y; a start above 52 moves nothing.
		for(; i<=52; i++)
		{
			ImageView imageview = ListItem.getCardByIndex(activity.cardsLayout, i);
			imageview.setX(x);
			imageview.setY(y);
		}
	}

	final void fanOutCards(final ImageView target, final boolean flip)
    {
        // raisedCount counts the qualifying cards in index order, and prevY holds the screen y of
        // the last one. Once the second card sets isWide, it stays set for the rest of the loop.
        int raisedCount = 0;
        int prevY = 0;
        boolean isWide = false;

        for (int i = 1; i <= 52; i++) {
            ImageView candidate = ListItem.getCardByIndex(activity.cardsLayout, i);
            int candidateId = candidate.getId();

            if (ListItem.isViewNear(candidate, target, true)) {
                LevelListDrawable pile =
                        (LevelListDrawable) ListItem.findCardView(activity.cardsLayout, candidateId).getDrawable();
                boolean hasCards = pile.getLevel() == 2;

                if (hasCards) {
                    activity.soundPlayer.playSound("move0", 0.30f, 0.30f);
                    raisedCount++;

                    // The first qualifying card stays where it is and only seeds prevY. Example
                    // with spacing 10 and the first card at y 100: a second card at y 115 lies 15
                    // below, which is more than 10, so isWide is set and the card moves to 110. A
                    // second card at y 105 leaves isWide false and, without flip, moves to 120.
                    if (raisedCount != 1) {
                        int spacing = activity.cardSpacing;
                        if (raisedCount == 2 && ListItem.getScreenLocation(candidate).y - prevY > spacing) {
                            isWide = true;
                        }
                        int nextY = prevY + (spacing << 1);
                        int tightY = prevY + spacing;
                        if (isWide)
                            candidate.setY(tightY);
                        else if (!flip)
                            candidate.setY(nextY);
                    }
                    // This is read after any setY above, so the next card is spaced from this
                    // card's new place.
                    prevY = ListItem.getScreenLocation(candidate).y;
                }
            }
	}

        activity.cardsLayout.invalidate();
        // The flag is cleared only after the pass and the redraw request, so it covers the whole
        // fan-out.
        activity.busy = false;
    }

        final void resetLevels(int iMin,int iMax)
        {
            for(int i=1; i<=52; i++)
            {
                ImageView imageview = ListItem.getCardByIndex(activity.cardsLayout, i);
                // Level 1 is not the level 2 that fanOutCards looks for, so after this call that
                // method moves no card until a level is set to 2 again.
                imageview.setImageLevel(1);
            }
        }
       static void alignTo(ImageView self, ImageView oppositeCardView)
        {
			// Copies the other view's screen position into this view's x and y.
			int i = ListItem.getScreenX(oppositeCardView);
			int j = ListItem.getScreenY(oppositeCardView);
			ViewGroup.LayoutParams layoutparams =self.getLayoutParams();
			self.setX(i);
			self.setY(j);
			// Setting the same params again makes the view request a new layout.
			self.setLayoutParams(layoutparams);
        }

        final void stackCards(List list, int x, int y) {
            Logger.trace();

            // Расставляем карты так, чтобы они не попали в одну точку
            int offset = activity.cardSpacing;
            // Each card sits one spacing step lower than the one before, starting one step below
            // y: with spacing 30 and y 200 the cards land at 230, 260 and 290. Because
            // bringToFront runs in list order, the last card ends on top.
            for (Integer cardId : (List<Integer>) list) {
                ImageView imageview = ListItem.findCardView(activity.cardsLayout, cardId);
                imageview.bringToFront();
                imageview.setX(x);
                imageview.setY(y + offset);
                offset += activity.cardSpacing;
            }

            activity.cardsLayout.requestLayout();
            activity.cardsLayout.invalidate();
        }

        final void refreshBoard()
        {
            activity.cardsLayout.requestLayout();
            activity.cardsLayout.invalidate();
        }
        final void clearHints()
        {
		    activity.hints.clear();
        }

   final void hideCards(int i,  int iMax)  {
            // Like moveCardsTo, this covers the start index through 52; INVISIBLE keeps each
            // card's space in the layout.
            for(; i<=52; i++)
            {
                ImageView imageview = ListItem.getCardByIndex(activity.cardsLayout, i);

                    imageview.setVisibility(View.INVISIBLE);

            }
	}

         final void showCards(int i,int iMax)  {
		// Covers the start index through card 52.
		for(; i<=52; i++)
		{
			ImageView imageview = ListItem.getCardByIndex(activity.cardsLayout, i);

                    imageview.setVisibility(View.VISIBLE);
			
		}
	}
        final void bringCardsToFront(List linked) {
            // Cards are raised in list order, so the last id in the list ends up topmost.
            for (Integer cardId : (List<Integer>) linked) {
                ImageView v = ListItem.findCardView(activity.cardsLayout, cardId);
                v.bringToFront();
            }
            activity.cardsLayout.requestLayout();
            activity.cardsLayout.invalidate();
        }
    MainActivity activity;

}
