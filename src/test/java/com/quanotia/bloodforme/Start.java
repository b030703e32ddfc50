package com.quanotia.bloodforme;

import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.SEND_SMS;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.quanotia.bloodforme.app.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.ApiServer;
import stubs.PhoneContacts;

// The start command (README): the app on the phone of an input file (-Dphone=FILE, default stubs/phone.txt)
// with the stub API server; opens each screen from the app's menu and prints what it shows.
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        ApiServer.startForApp("stubs/donors.csv");
        Prefs prefs = new Prefs(RuntimeEnvironment.getApplication());
        PhoneContacts phone = PhoneContacts.install();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("phone", "stubs/phone.txt")))) {
            String[] v = line.split(",");
            if (v[0].equals("user")) {
                prefs.setUserData(1, v[1], v[2], v[3], v[5], "", v[7], v[6], v[4], v[11], Boolean.parseBoolean(v[10]), v[8], Integer.parseInt(v[9]));
                prefs.setLogin(true);
            } else if (v[0].equals("contact")) {
                phone.add(v[1], v[2]);
            }
        }
        MainActivity activity = open(MainActivity.MENU_PROFILE, READ_CONTACTS, SEND_SMS);
        for (int item = MainActivity.MENU_PROFILE; item <= MainActivity.MENU_ALL_CONTACTS; item++) {
            shadowOf(activity).clickMenuItem(item);
            await(() -> false);
            System.out.println("== " + activity.getSupportActionBar().getTitle() + " ==");
            print(activity.findViewById(android.R.id.content));
        }
    }

    private static void print(View view) {
        if (view instanceof ListView) {
            System.out.println(rows((ListView) view).replace('|', '\n'));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof CompoundButton) {
            System.out.println((((CompoundButton) view).isChecked() ? "(x) " : "( ) ") + ((TextView) view).getText());
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
    }

    // Helpers of the start and the tests.
    static MainActivity open(int menuItem, String... granted) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(activity).clickMenuItem(menuItem);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String rows(ListView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.append(i > 0 ? "|" : "").append(((TextView) row.findViewById(R.id.tvContactName)).getText())
                    .append(' ').append(((TextView) row.findViewById(R.id.tvContactNumber)).getText());
        }
        return rows.toString();
    }

    // Runs what the app's threads post to the main thread until done, for two seconds at most.
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
