package com.quanotia.bloodforme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

// Helpers for the tests and the start: what a list shows, a permission granted when the app asks, waiting for the app.
class Screen {

    static String rows(ListView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.append(i > 0 ? "|" : "").append(((TextView) row.findViewById(R.id.tvContactName)).getText())
                    .append(' ').append(((TextView) row.findViewById(R.id.tvContactNumber)).getText());
        }
        return rows.toString();
    }

    // The user allows the permission that the activity asked for last.
    static void grant(Activity activity, String permission) {
        shadowOf(activity.getApplication()).grantPermissions(permission);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Runs what the app's background threads post to the main thread, until done or two seconds have passed.
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
