/*
 * Strips every character except ASCII letters, digits and spaces from text entering the name
 * field, where it runs after the 18-character length filter.
 */
package au.com.evnelia.graha.app;

import android.text.InputFilter;
import android.text.Spanned;

final class NameCharFilter implements InputFilter
{
    public NameCharFilter()
    {
    }

    @Override
    public final CharSequence filter
    (
            CharSequence source,
            int start,
            int end,
            Spanned dest,
            int dStart,
            int dEnd
    )
    {
        // An empty source, as in a deletion, passes through unchanged.
        if
        (
                source.equals("")
        )
        {
            return source;
        }
        if
        (
                !source.toString().matches("[a-zA-Z0-9 ]+")
        )
        {
            // For example, pasting "Jo-é!" inserts just "Jo".
            source =
                    source.toString().replaceAll("[^a-zA-Z0-9 ]", "");
        }
        return source;
    }
}
