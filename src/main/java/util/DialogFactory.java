/*
 * Builds an alert dialog fragment whose settings travel in its argument bundle, so a recreated
 * fragment rebuilds the same dialog. newDialog packs the values, and onCreateDialog reads them
 * back. It adds only the buttons whose text is not empty and sends each press, with the dialog
 * number, to the hosting MainActivity.
 */
package util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import eu.valriza.education.worldmap.MainActivity;

/**
 * A dialog with a title, a message and up to three buttons (an empty text leaves the button out);
 * the answer goes to MainActivity's onDialogResult, onDialogCancelled or onDialogNeutral.
 */
public class DialogFactory extends DialogFragment {

    /**
     * which identifies the dialog to the activity's callbacks; data and the coordinates are passed
     * back only by the positive button.
     */
    public static DialogFactory newDialog(int whichDialog, String title, String message,
                                          String positiveText, String negativeText, String neutralText,
                                          long data, double lat, double lon) {
        Bundle args = new Bundle();
        args.putInt("which", whichDialog);
        args.putString("title", title);
        args.putString("message", message);
        args.putString("positive", positiveText);
        args.putString("negative", negativeText);
        args.putString("neutral", neutralText);
        args.putLong("data", data);
        args.putDouble("lat", lat);
        args.putDouble("lon", lon);
        DialogFactory dialog = new DialogFactory();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final int which = args.getInt("which");
        // The host must be a MainActivity; any other activity fails this cast.
        final MainActivity activity = (MainActivity) getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"));
        // Button texts must not be null: an empty string leaves the button out, while null would
        // throw on equals.
        if (!args.getString("positive").equals(""))
            builder.setPositiveButton(args.getString("positive"), (dialog, id) ->
                    activity.onDialogResult(which, args.getLong("data"), args.getDouble("lon"), args.getDouble("lat")));
        if (!args.getString("negative").equals(""))
            builder.setNegativeButton(args.getString("negative"), (dialog, id) -> activity.onDialogCancelled(which));
        if (!args.getString("neutral").equals(""))
            builder.setNeutralButton(args.getString("neutral"), (dialog, id) -> activity.onDialogNeutral(which));
        return builder.create();
    }
}
