package ru.ixnetia.cards_cs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.applog.util.debug.log.Logger;

import java.util.Arrays;

/**
 * Deck picker dialog. The "filter" argument chooses the list: 0 is free, 1 is premium, and any
 * other value is novelties.
 */
public final class DeckDialogFragment extends DialogFragment {

    final DeckRenderer owner;

    /**
     * Конструктор
     * @param owner Владелец
     */
    public DeckDialogFragment(DeckRenderer owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Logger.trace();
        // The base removes the fragment, however the dialog was closed.
        super.onDismiss(dialog);
        // Dismissal always notifies the deck menu, whether or not an item was picked.
        owner.activity.deckRenderer.onDeckDialogClosed();
    }

    @SuppressLint("InflateParams")
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.trace();
        // Массив, из которого читаются значения
        String[] items;

        Bundle arg = getArguments();
        // Arguments must be set before the dialog is shown. A missing "filter" key reads as 0.
        int filterArg = arg.getInt("filter");

        Logger.info("filterArg: " + filterArg);

        String folderName;

        if (filterArg == 0) {
            // если в аргументах передаётся фильтр 0
            items = Arrays.copyOf(owner.freeDecks, owner.freeDecks.length);
            folderName = "decks/free/";
        } else if (filterArg == 1) {
            // если в аргументах передаётся фильтр 1
            items = Arrays.copyOf(owner.premiumDecks, owner.premiumDecks.length);
            folderName = "decks/prem/";
        } else { // иначе - покажем новинки
            items = Arrays.copyOf(owner.noveltyDecks, owner.noveltyDecks.length);
            folderName = "decks/nov/";
        }

        final DeckAdapter adapter = new DeckAdapter(owner.activity, items, folderName);

        // The click listener keeps its own copy of the names, indexed by the same positions as the
        // adapter rows.
        final String[] itemsCopy = Arrays.copyOf(items, items.length);

        // Строим билдер
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_deck, null); // получаем из xml

        // The layout, with the filter buttons, stands in the title's place: a view set below the
        // list gets no room once the list is long.
        builder.setCustomTitle(v) // Устанавливаем Layout для диалога
                .setIcon(R.drawable.ic_tray_collapse)
                // Остальное устанавливаем как обычно
                .setTitle(R.string.select_deck)

                // Создаем слушателя нажатия на позиции
                .setAdapter(adapter, new DeckItemClickListener(this, itemsCopy));

        RadioGroup rgp = (RadioGroup) v.findViewById(R.id.radioGroup);
        // The order of the radio buttons must match the filter values 0, 1 and 2.
        RadioButton radioButton = (RadioButton) rgp.getChildAt(filterArg);
        radioButton.setChecked(true);
        // The listener is attached after setChecked, so the initial check does not reopen the
        // dialog.
        rgp.setOnCheckedChangeListener(new FilterRadioListener(this));

        return builder.create();
    }
}
