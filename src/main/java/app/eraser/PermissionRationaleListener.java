/*
 * On click, asks the system for one permission, using the request code this listener was built
 * with.
 */
package app.eraser;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.cyvefen.mansixpackeditors.MainActivity;

/** The rationale dialog's OK button: asks for the one permission under its request code. */
public class PermissionRationaleListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String permission;
    public final int requestCode;

    public PermissionRationaleListener(MainActivity activity, String permission, int requestCode) {
        this.activity = activity;
        this.permission = permission;
        this.requestCode = requestCode;
    }

    /**
     * The user's answer arrives in the activity's onRequestPermissionsResult under requestCode,
     * which is how the activity tells this request from others. The button index is not used.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }
}
