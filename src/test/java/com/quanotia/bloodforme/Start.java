package com.quanotia.bloodforme;

import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.SEND_SMS;
import static org.robolectric.Shadows.shadowOf;

import android.os.*;
import android.view.*;
import android.widget.*;

import com.quanotia.bloodforme.app.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;

import stubs.*;

// The start command (README): opens each screen from the app's menu on stubs/phone.txt and prints it.
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        MainActivity activity = open(Files.readAllLines(Paths.get("stubs/phone.txt")),
                MainActivity.MENU_PROFILE, READ_CONTACTS, SEND_SMS);
        for (int item = MainActivity.MENU_PROFILE; item <= MainActivity.MENU_ALL_CONTACTS; item++) {
            shadowOf(activity).clickMenuItem(item);
            await(() -> false);
            System.out.println("\n" + screen(activity).replace('|', '\n'));
        }
    }

    // Starts the stub server, sets up the phone from lines as in stubs/phone.txt and opens a screen.
    static MainActivity open(List<String> phone, int menuItem, String... granted) throws IOException {
        ApiServer.startForApp("stubs/donors.csv");
        PhoneContacts contacts = new PhoneContacts();
        for (String line : phone) {
            String[] v = line.split(",", -1);
            if (v[0].equals("user")) {
                Prefs prefs = new Prefs(RuntimeEnvironment.getApplication());
                prefs.setUserData(1, v[1], v[2], v[3], v[5], "", v[7], v[6], v[4], v[11], Boolean.parseBoolean(v[10]), v[8], Integer.parseInt(v[9]));
                prefs.setLogin(true);
            } else if (v[0].equals("contact")) {
                contacts.add(v[1], v[2]);
            }
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(activity).clickMenuItem(menuItem);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // Runs what the app's threads post to the main thread, until done or for two seconds.
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // The action bar's title and each text on screen, list rows included, each followed by '|'.
    static String screen(MainActivity activity) {
        return activity.getSupportActionBar().getTitle() + "|" + texts(activity.findViewById(android.R.id.content));
    }

    private static String texts(View view) {
        String texts = "";
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getCount(); i++) {
                texts += texts(list.getAdapter().getView(i, null, list));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts += texts(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            String box = view instanceof CompoundButton ? ((CompoundButton) view).isChecked() ? "(x) " : "( ) " : "";
            texts = box + ((TextView) view).getText() + "|";
        }
        return texts;
    }
}
