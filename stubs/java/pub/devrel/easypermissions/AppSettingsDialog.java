/*
 * Stand-in for pub.devrel.easypermissions.AppSettingsDialog of Google's EasyPermissions
 * library, which no registry serves. Written from the app's calls: a dialog that tells why a
 * permission that can no longer be asked for is needed and opens the app's system settings.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

public class AppSettingsDialog {

    /** The request code the settings screen is opened with. */
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Object host;
    private final int titleRes;
    private final int rationaleRes;

    private AppSettingsDialog(Builder builder) {
        host = builder.host;
        titleRes = builder.titleRes;
        rationaleRes = builder.rationaleRes;
    }

    public void show() {
        final Activity activity = host instanceof Fragment
                ? ((Fragment) host).getActivity() : (Activity) host;
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        // A title or rationale left at 0 is simply not shown here, whereas the library's dialog
        // falls back to its own default title and rationale text.
        if (titleRes != 0) {
            dialog.setTitle(titleRes);
        }
        if (rationaleRes != 0) {
            dialog.setMessage(rationaleRes);
        }
        dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                if (host instanceof Fragment) {
                    ((Fragment) host).startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                } else {
                    activity.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                }
            }
        });
        dialog.setNegativeButton(android.R.string.cancel, null);
        dialog.show();
    }

    public static class Builder {
        private final Object host;
        private int titleRes;
        private int rationaleRes;

        public Builder(Activity activity) {
            host = activity;
        }

        public Builder(Fragment fragment) {
            host = fragment;
        }

        public Builder setTitle(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Builder setRationale(int rationaleRes) {
            this.rationaleRes = rationaleRes;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
