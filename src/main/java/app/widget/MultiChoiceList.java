package app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import au.com.evnelia.graha.app.R;

/**
 * A list of items that can each be ticked, for a dialog's view. Every tick or untick is reported
 * with the item's position.
 */
public final class MultiChoiceList {

    public interface OnItemCheckedListener {
        void onItemChecked(int position, boolean isChecked);
    }

    public static View create(final Context context, final CharSequence[] items,
                              final OnItemCheckedListener listener) {
        final View layout = LayoutInflater.from(context).inflate(R.layout.layout_list, null);
        final ListView list = layout.findViewById(R.id.id_list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, items));
        list.setOnItemClickListener((parent, view, position, id) ->
                listener.onItemChecked(position, list.isItemChecked(position)));
        return layout;
    }
}
