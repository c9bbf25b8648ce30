package au.com.evnelia.graha.app;

import android.text.Html;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import au.com.evnelia.graha.app.util.UiUtils;
import app.jalsator.JalsatorDataStore;

final class HouseInfoClickListener implements View.OnClickListener {

    final HousesActivity activity;
    final int houseNumber;

    HouseInfoClickListener(HousesActivity activity, int houseNumber) {
        this.activity = activity;
        this.houseNumber = houseNumber;
    }

    @Override
    public void onClick(View v) {
        View root = activity.getLayoutInflater().inflate(R.layout.layout_house_info, null);

        // The non-breaking spaces keep the gap after the word, for example house 7 reads "HOUSE
        // #7".
        UiUtils.setTextById(root,
                R.id.id_info_head,
                Html.fromHtml("HOUSE&nbsp;&nbsp;&nbsp;#" + houseNumber));

        UiUtils.setTextById(root,
                R.id.id_info_body,
                Html.fromHtml(UiUtils.formatString(
                        R.string.str_houses_info_influence,
                        JalsatorDataStore.getPrimaryHouseInfo(houseNumber))));

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppThemeAlertDialog);
        // Not cancelable, so only the OK button closes it; NoOpDialogListener just lets the
        // default dismissal run.
        builder.setCancelable(false);
        builder.setView(root);
        builder.setCustomTitle(UiUtils.createListDialogTitle(activity, R.string.str_houses_info_title));
        builder.setPositiveButton(R.string.str_ok, new NoOpDialogListener());

        AlertDialog dialog = builder.create();
        dialog.show();
        // Runs after show(), once the dialog's button views exist.
        UiUtils.padDialogButtonPanel(dialog);
    }
}
