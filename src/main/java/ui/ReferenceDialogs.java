/*
 * Builds a single-choice dialog from the references marked supported, each labelled by its HTML
 * description resource. A tap dismisses the dialog and passes the chosen reference to the
 * callback; cancel only closes it.
 */
package ui;

import android.text.Html;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import au.com.evnelia.graha.app.R;
import au.com.evnelia.graha.app.util.TransitReferenceCallback;
import au.com.evnelia.graha.app.util.UiUtils;
import au.com.evnelia.graha.core.model.TransitReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The dialog that picks the transit reference.
 */
public final class ReferenceDialogs {

    /**
     * Lists each supported reference with its description, the current one ticked. A tap closes
     * the dialog and hands the reference to the callback.
     */
    public static void show(final AppCompatActivity activity, final TransitReference current,
                            final Map<TransitReference, Integer> descriptions,
                            final Map<TransitReference, Boolean> supported,
                            final TransitReferenceCallback<TransitReference> callback) {
        // Parallel lists: dialog item i maps back to references.get(i), so each reference and its
        // label must be added together.
        final List<TransitReference> references = new ArrayList<>();
        final List<CharSequence> labels = new ArrayList<>();
        for (TransitReference reference : TransitReference.values()) {
            // A missing or null entry counts as unsupported.
            if (Boolean.TRUE.equals(supported.get(reference))) {
                references.add(reference);
                // descriptions must hold an entry for each supported reference.
                labels.add(Html.fromHtml(activity.getString(descriptions.get(reference))));
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppThemeAlertDialog);
        builder.setCustomTitle(UiUtils.createListDialogTitle(activity, R.string.str_lbl_reference));
        // indexOf gives -1 when current is not listed, and then no item is ticked.
        builder.setSingleChoiceItems(labels.toArray(new CharSequence[0]), references.indexOf(current),
                (dialog, which) -> {
                    dialog.dismiss();
                    callback.onTransitReferenceChosen(references.get(which));
                });
        builder.setNegativeButton(R.string.str_cancel, null);

        AlertDialog dialog = builder.create();
        dialog.show();
        // Called after show(), once the dialog's views exist.
        UiUtils.padDialogButtonPanel(dialog);
    }
}
