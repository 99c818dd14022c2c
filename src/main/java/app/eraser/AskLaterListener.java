package app.eraser;

import android.content.DialogInterface;

import com.cyvefen.mansixpackeditors.MainActivity;

/** The rating dialog's later button: closes the dialog and leaves the app. */
public class AskLaterListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public AskLaterListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
