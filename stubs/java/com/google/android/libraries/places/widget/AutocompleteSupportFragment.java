// Stand-in for the Places SDK's
// com.google.android.libraries.places.widget.AutocompleteSupportFragment (not served by any public
// registry): a search box. The text entered is looked up with Android's Geocoder on a background
// thread; the first match is handed to the PlaceSelectionListener with the requested fields, a
// failed look-up goes to onError and an empty answer is shown in the box.
package com.google.android.libraries.places.widget;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.ArrayList;
import java.util.List;

public class AutocompleteSupportFragment extends Fragment {

    private TypeFilter typeFilter;
    private List<Place.Field> placeFields = new ArrayList<>();
    private PlaceSelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A plain text box that searches when the keyboard's search key is pressed, unlike the SDK
        // widget, which opens its own autocomplete screen listing predictions when tapped.
        EditText box = new EditText(inflater.getContext());
        box.setSingleLine(true);
        box.setHint(android.R.string.search_go);
        box.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        box.setOnEditorActionListener((v, actionId, event) -> {
            search(box, v.getText().toString().trim());
            return true;
        });
        return box;
    }

    public void setTypeFilter(TypeFilter typeFilter) {
        this.typeFilter = typeFilter;
    }

    public void setPlaceFields(List<Place.Field> placeFields) {
        this.placeFields = new ArrayList<>(placeFields);
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    private void search(EditText box, String query) {
        if (query.isEmpty() || listener == null) {
            return;
        }
        final Geocoder geocoder = new Geocoder(box.getContext());
        new Thread(() -> {
            List<Address> found;
            try {
                found = geocoder.getFromLocationName(query, 5);
            } catch (Exception e) {
                box.post(() -> listener.onError(Status.RESULT_INTERNAL_ERROR));
                return;
            }
            Address match = null;
            for (int i = 0; found != null && i < found.size() && match == null; i++) {
                Address address = found.get(i);
                // CITIES keeps only answers that name a town.
                if (address.hasLatitude() && (typeFilter != TypeFilter.CITIES || address.getLocality() != null)) {
                    match = address;
                }
            }
            final Address chosen = match;
            box.post(() -> {
                if (chosen == null) {
                    box.setError(query);
                } else {
                    // Only the position is filled in here, while the SDK's Place carries every
                    // requested field, such as name and address.
                    LatLng latLng = placeFields.contains(Place.Field.LAT_LNG)
                            ? new LatLng(chosen.getLatitude(), chosen.getLongitude()) : null;
                    listener.onPlaceSelected(new Place(latLng));
                }
            });
        }).start();
    }
}
