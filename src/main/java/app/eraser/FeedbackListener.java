/*
 * Opens a mail composer with a subject built from the app name, and shows a toast when no app can
 * handle it.
 */
package app.eraser;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.cyvefen.mansixpackeditors.MainActivity;
import com.cyvefen.mansixpackeditors.R;

/** The rating dialog's feedback button: opens a mail composer. */
public class FeedbackListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public FeedbackListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A bare "mailto:" with ACTION_SENDTO matches only mail apps and leaves the recipient for
        // the user to fill in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " Feedback");
        // startActivity throws ActivityNotFoundException when nothing handles the intent; catching
        // it shows the toast and keeps the app from crashing.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity.getApplicationContext(), " unable to find mail app", Toast.LENGTH_LONG).show();
        }
    }
}
