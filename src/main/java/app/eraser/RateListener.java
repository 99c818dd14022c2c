/*
 * Opens the app's store page with a view intent, and shows a toast when nothing can open it.
 */
package app.eraser;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.cyvefen.mansixpackeditors.MainActivity;

/** The rating dialog's rate button: opens the app's store page. */
public class RateListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public RateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A web address for the store page lets either a store app or a browser handle the
        // ACTION_VIEW intent.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.cyvefen.mansixpackeditors");
        try {
            // When no app handles the intent, startActivity throws ActivityNotFoundException, and
            // the catch turns that into a toast instead of a crash.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity.getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }
}
