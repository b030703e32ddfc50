package com.quanotia.bloodforme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.PhoneContacts;

@RunWith(RobolectricTestRunner.class)
public class AllContactsFragmentTest {
    private static final String ALL = "Adam Smith 0171-000001|bob 0181 222|zoe +1 555 0103";
    private MainActivity activity;

    private ListView open(String... granted) {
        PhoneContacts.install().add("zoe", "+1 555 0103").add("Adam Smith", "0171-000001").add("bob", "0181 222");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(activity).clickMenuItem(MainActivity.MENU_ALL_CONTACTS);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.lvContactList);
    }

    private Intent tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsThePhonesContactsAToZAndInvitesOneBySms() {
        ListView list = open(Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS);

        assertEquals("All Contacts", activity.getSupportActionBar().getTitle());
        assertEquals(ALL, Screen.rows(list));
        Intent sms = tap(list, 2);
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:+1 555 0103", sms.getDataString());
        assertEquals("Download & Register BloodForMe: http://short.example/donorapp", sms.getStringExtra("sms_body"));
    }

    @Test
    public void explainsAndAsksForContactsThenListsThemOnceGranted() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);
        ListView list = open();
        assertEquals("", Screen.rows(list));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        Screen.grant(activity, Manifest.permission.READ_CONTACTS);
        assertEquals(ALL, Screen.rows(list));
    }

    @Test
    public void searchKeepsNamesOrNumbersContainingTheTextAndClearBringsAllBack() {
        ListView list = open(Manifest.permission.READ_CONTACTS);
        EditText search = activity.findViewById(R.id.etSearchAll);

        search.setText("ADAM");
        assertEquals("Adam Smith 0171-000001", Screen.rows(list));
        search.setText("0181");
        assertEquals("bob 0181 222", Screen.rows(list));
        search.setText("");
        assertEquals(ALL, Screen.rows(list));
        search.setText("nobody");
        assertEquals("", Screen.rows(list));
        activity.findViewById(R.id.btnClearText).performClick();
        assertEquals(ALL, Screen.rows(list));
    }

    @Test
    public void tappingAContactAsksForSmsThenOpensTheSmsApp() {
        ListView list = open(Manifest.permission.READ_CONTACTS);

        assertNotEquals(Intent.ACTION_VIEW, tap(list, 1).getAction());
        assertEquals(Manifest.permission.SEND_SMS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        Screen.grant(activity, Manifest.permission.SEND_SMS);
        assertEquals("sms:0181 222", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
