package ru.ixnetia.cards_cs;

import android.graphics.Point;

public final class DragDetector {
    MainActivity activity;
    CardLayout   helper;

    DragDetector(MainActivity activity) {
        this.activity = activity;
        this.helper = new CardLayout(this.activity);
    }

    /***********************************************************************************/

    @SuppressWarnings("SuspiciousNameCombination")
    final boolean isOutsideDrag(Point point) {
        //check if drag started outside mColoda
        //проверим, не пришел ли следующий ряд
        // условие: по ширине +/- половина ширины У ТОГО ,ИЗ  которого возьмем
        // и с другой стороны половина высоты
        boolean bOut = false;

        // Out once the point moves more than half a card from the touch start on either axis, e.g.
        // 41 px sideways for an 80 px wide card; exactly half is still inside.
        int dx = Math.abs(point.x - activity.touchPoint.x);
        int dy = Math.abs(point.y - activity.touchPoint.y);
        if (dx > activity.cardWidth / 2) bOut = true;
        if (dy > activity.cardHeight / 2) bOut = true;
        return bOut;
    }
}
