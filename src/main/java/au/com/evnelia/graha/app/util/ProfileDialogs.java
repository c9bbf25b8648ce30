/*
 * Builds three alert dialogs over the stored profiles and chart history, each given the calling
 * activity. The clear dialog empties the stored history set after a yes. The delete dialog
 * rebuilds the history from the profiles left unchecked. The select dialog stores the chosen
 * profile as the default request and makes the activity reload. Each dialog is shown first and
 * only then sized and padded through UiUtils, and the two list dialogs show a toast instead when
 * no profiles are stored.
 */
package au.com.evnelia.graha.app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import errors.WrappedException;
import app.history.BioDataFormat;
import app.history.BioDataHistory;
import app.history.ChartDefaults;
import app.history.Preferences;
import app.widget.MultiChoiceList;

import au.com.evnelia.graha.app.GrahaActivity;
import au.com.evnelia.graha.app.R;
import au.com.evnelia.graha.core.model.BioData;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

//
// Shared dialogs for managing stored birth-data profiles and the chart history: selecting a
// profile to load, deleting profiles, and clearing chart history.
//----------------------------------------------------------------------------------------------------------------------
public final class ProfileDialogs
//----------------------------------------------------------------------------------------------------------------------
{
    //------------------------------------------------------------------------------------------------------------------
    public static void showClearHistoryDialog(final AppCompatActivity activity)
    //------------------------------------------------------------------------------------------------------------------
    {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.AppThemeAlertDialog);

        dialogBuilder.setCancelable(true);

        final LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so layout parameters from the XML root are not applied; the
        // view becomes the dialog body through setView.
        final TextView message = (TextView) layoutInflater.inflate(R.layout.control_diag_message, null);

        final Resources resources = activity.getResources();

        message.setText(Html.fromHtml(resources.getString(R.string.str_hui_clear_conf)));
        dialogBuilder.setView(message);

        dialogBuilder.setCustomTitle(UiUtils.createListDialogTitle(activity, R.string.str_hui_clear_conf_title));

        // The no button has a null listener, so pressing it just closes the dialog.
        dialogBuilder.setNegativeButton(R.string.str_no, null);
        dialogBuilder.setPositiveButton(R.string.str_yes, new DialogInterface.OnClickListener()
        {
            @Override public void onClick(DialogInterface dialog, int which)
            {
                try
                {
                    final Set<String> chartHistory = Preferences.getHistory();

                    // Writing is skipped when the history is null or already empty, but the
                    // success toast below still shows in either case.
                    if (chartHistory != null && chartHistory.size() > 0)
                    {
                        Preferences.putHistory(new HashSet<String>());
                    }

                    UiUtils.showResToast(activity, R.string.str_toast_success, R.string.str_hui_clear_success, Toast.LENGTH_SHORT);
                }
                catch (Exception e)
                {
                    // Any failure reading or writing the history lands here and shows the error
                    // toast instead of the success one.
                    AppLogger.logException("HUH_cH", e);
                    UiUtils.showResToast(activity, R.string.str_toast_oops, R.string.str_hui_clear_error, Toast.LENGTH_SHORT);
                }
            }
        });

        final AlertDialog dialog = dialogBuilder.create();

        // Sizing and padding come after show because AlertDialog sets up its window content and
        // button views when it is shown.
        dialog.show();
        UiUtils.sizeDialogWindow(activity, dialog, false);
        UiUtils.padDialogButtonPanel(dialog);
    }

    //------------------------------------------------------------------------------------------------------------------
    public static void showDeleteProfilesDialog(final AppCompatActivity activity)
    //------------------------------------------------------------------------------------------------------------------
    {
        // Profiles are loaded once, when the dialog opens. The list shown, the checked array and
        // the deletion below all use this same snapshot and its order.
        final ArrayList<BioData> profiles = BioDataHistory.loadHistory();

        final int numProfiles = profiles.size();

        if (numProfiles > 0)
        {
            final ArrayList<CharSequence> profileStrings = new ArrayList<>();
            // checked is indexed by list position and so lines up with profiles; every entry
            // starts false.
            final boolean[] checked = new boolean[numProfiles];

            for (BioData bioData : profiles)
            {
                profileStrings.add(Html.fromHtml(BioDataFormat.label(bioData)));
            }

            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.AppThemeAlertDialog);

            dialogBuilder.setCancelable(true);
            // MultiChoiceList reports each toggle with its position, which is written into
            // checked; nothing is deleted until the positive button is pressed.
            dialogBuilder.setView(MultiChoiceList.create(activity, profileStrings.toArray(new CharSequence[numProfiles]), new MultiChoiceList.OnItemCheckedListener()
            {
                @Override public void onItemChecked(int position, boolean isChecked)
                {
                    checked[position] = isChecked;
                }
            }));

            dialogBuilder.setCustomTitle(UiUtils.createListDialogTitle(activity, R.string.str_hui_profile_to_delete));

            dialogBuilder.setPositiveButton(R.string.str_delete, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    try
                    {
                        final ArrayList<BioData> keeps = new ArrayList<>();

                        // Unchecked profiles are kept in their loaded order. For example, with
                        // three profiles and only position 1 checked, keeps holds positions 0 and
                        // 2.
                        for (int i = 0; i < checked.length; i++)
                        {
                            if (!checked[i])
                            {
                                keeps.add(profiles.get(i));
                            }
                        }

                        // Only rewrite the stored history when at least one profile was marked for deletion
                        if (keeps.size() != profiles.size())
                        {
                            try
                            {
                                // The stored history set is emptied first, and each kept profile
                                // is then added back through addToHistory. If an add throws
                                // partway, the profiles added so far stay stored and the rest are
                                // not re-added.
                                final Set<String> history = Preferences.getHistory();

                                if (history != null && history.size() > 0)
                                {
                                    Preferences.putHistory(new HashSet<String>());
                                }

                                for (BioData keep : keeps)
                                {
                                    BioDataHistory.addToHistory(keep);
                                }

                                UiUtils.showResToast(activity, R.string.str_toast_success, R.string.str_hui_profile_deleted, Toast.LENGTH_SHORT);
                            }
                            catch (Exception e)
                            {
                                // A storage failure here is only logged, with no success toast.
                                AppLogger.logException("HS_oSL", e);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        AppLogger.logException("HUH_oCHS", e);
                    }
                }
            });

            dialogBuilder.setNegativeButton(R.string.str_cancel, null);

            final AlertDialog dialog = dialogBuilder.create();

            dialog.show();
            // The last argument is true only when there are more than 8 entries, so 9 profiles
            // pass true and 8 pass false.
            UiUtils.sizeDialogWindow(activity, dialog, profileStrings.size() > 8);
            UiUtils.padDialogButtonPanel(dialog);
        }
        else
        {
            UiUtils.showResToast(activity, R.string.str_toast_oops, R.string.str_hui_no_profiles_found, Toast.LENGTH_SHORT);
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    public static void showSelectProfileDialog(final GrahaActivity grahaActivity)
    //------------------------------------------------------------------------------------------------------------------
    {
        // Loaded fresh on each call, so the list reflects the history when the dialog opens; a
        // list position maps straight to an index into profiles.
        final ArrayList<BioData> profiles = BioDataHistory.loadHistory();

        final int numProfiles = profiles.size();

        if (numProfiles > 0)
        {
            final AppCompatActivity activity = grahaActivity;
            final ArrayList<CharSequence> profileStrings = new ArrayList<>();

            for (BioData bioData : profiles)
            {
                profileStrings.add(Html.fromHtml(BioDataFormat.label(bioData)));
            }

            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.AppThemeAlertDialog);
            dialogBuilder.setCancelable(true);
            dialogBuilder.setNegativeButton(R.string.str_cancel, null);
            dialogBuilder.setCustomTitle(UiUtils.createListDialogTitle(activity, R.string.str_hui_sel_profile));

            // Created before the item listener is defined because the listener closes over alert
            // to dismiss it.
            final AlertDialog alert = dialogBuilder.create();

            final CharSequence[] listItems = profileStrings.toArray(new CharSequence[numProfiles]);

            final AdapterView.OnItemClickListener itemClickListener =
                    new AdapterView.OnItemClickListener()
                    {
                        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                        {
                            try
                            {
                                // Dismissed first, so the dialog closes even when storing the
                                // profile or reloading fails.
                                alert.dismiss();

                                final BioData profile = profiles.get(position);

                                try
                                {
                                    // A failure to serialise or store the profile is wrapped and
                                    // rethrown. The outer catch then logs it as HUH_oLH, and the
                                    // clear and reload steps below are skipped.
                                    Preferences.putString("pref_default_request", BioDataFormat.toStored(profile));
                                }
                                catch (Exception e)
                                {
                                    throw new WrappedException(e);
                                }

                                // Reached only after the profile is stored; ChartDefaults is
                                // cleared before the activity reloads with the current date and
                                // time.
                                ChartDefaults.clear();

                                grahaActivity.reloadData(new Date());
                            }
                            catch (Exception e)
                            {
                                AppLogger.logException("HUH_oLH", e);
                            }
                        }
                    };

            final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View listLayout = inflater.inflate(R.layout.layout_list, null);

            final ListView profilesListView = listLayout.findViewById(R.id.id_list);

            // The adapter is built from listItems in profile order, which keeps the clicked
            // position valid as an index into profiles.
            profilesListView.setAdapter(new ArrayAdapter<>(activity, R.layout.control_diag_list_item_single, listItems));
            profilesListView.setOnItemClickListener(itemClickListener);
            profilesListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

            // The list is attached to the dialog created above, because alert had to exist before
            // the listener; this is done before show.
            alert.setView(listLayout);
            alert.show();

            UiUtils.sizeDialogWindow(activity, alert, profileStrings.size() > 8);
            UiUtils.padDialogButtonPanel(alert);
        }
        else
        {
            // Uses a different message resource from the empty case of the delete dialog.
            UiUtils.showResToast(grahaActivity, R.string.str_toast_oops, R.string.str_hui_no_profiles, Toast.LENGTH_SHORT);
        }
    }
    //------------------------------------------------------------------------------------------------------------------
}
//----------------------------------------------------------------------------------------------------------------------
