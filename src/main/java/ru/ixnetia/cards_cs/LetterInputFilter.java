/*
 * Allows an edit only when the whole resulting text is made of Latin letters.
 */
package ru.ixnetia.cards_cs;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

final class LetterInputFilter implements InputFilter {

    /**
     * Фильтр ввода: допускаются только латинские буквы
     */
    LetterInputFilter(ResultsHelper helper) {
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
            int dend) {

        // The edited range of the current text is replaced by the new characters before testing;
        // for example, "ab" plus a typed "1" gives "ab1", so an empty string is returned and
        // nothing is inserted.
        String resultingTxt = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());

        boolean allowed = Pattern.matches("[a-zA-Z]+", resultingTxt);

        return allowed ? null : "";
    }
}
