/*
 * Turns a checked radio button in the deck dialog's title into a filter number for the renderer's
 * showFilterDialog. radio0, radio1 and radio2 map to 0, 1 and 2. Any other checked id, such as the
 * -1 a RadioGroup reports when the check is cleared, does nothing.
 */
package ru.ixnetia.cards_cs;

import android.widget.RadioGroup;

import com.applog.util.debug.log.Logger;

final class FilterRadioListener implements RadioGroup.OnCheckedChangeListener {

    private DeckDialogFragment owner;

    /**
     * Слушатель для переключения по радиокнопке
     */
    FilterRadioListener(DeckDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(RadioGroup rgp, int checkedId) {
        Logger.info("checkedId: " + checkedId);
        switch (checkedId) {
            case R.id.radio0:
                // фильтр "Бесплатные"
                owner.owner.showFilterDialog(0);
                break;

            case R.id.radio1:
                // фильтр "Премиум"
                owner.owner.showFilterDialog(1);
                break;

            case R.id.radio2:
                // фильтр "Новинки"
                owner.owner.showFilterDialog(2);
                break;

            default:
                break;
        }

    }
}
