package com.quanotia.bloodforme;

import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.SEND_SMS;
import static com.quanotia.bloodforme.Start.await;
import static com.quanotia.bloodforme.Start.open;
import static com.quanotia.bloodforme.Start.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quanotia.bloodforme.app.Prefs;
import com.quanotia.bloodforme.constant.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import stubs.ApiServer;
import stubs.PhoneContacts;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String ALL = "Adam Smith 0171-000001|bob 0181 222|zoe +1 555 0103";
    private static final String DONORS = "Karim Uddin 01811000002|Nadia Chowdhury 01611000005";
    private final Prefs prefs = new Prefs(RuntimeEnvironment.getApplication());
    private MainActivity activity;
    private ListView list;

    private void openAllContacts(String... granted) {
        PhoneContacts.install().add("zoe", "+1 555 0103").add("Adam Smith", "0171-000001").add("bob", "0181 222");
        activity = open(MainActivity.MENU_ALL_CONTACTS, granted);
        list = activity.findViewById(R.id.lvContactList);
    }

    private void signIn(String lastDonated, String gender, int covid, String accessToken) throws Exception {
        ApiServer.startForApp("stubs/donors.csv");
        prefs.setUserData(7, "Asha", "Rahman", "01711000001", "O+", "", "3", lastDonated, "Dhaka", accessToken, false, gender, covid);
    }

    private void openProfile(String lastDonated, String gender, int covid, String accessToken) throws Exception {
        signIn(lastDonated, gender, covid, accessToken);
        activity = open(MainActivity.MENU_PROFILE);
    }

    // Two of the phone's contacts are donors in stubs/donors.csv, Zara is not.
    private void openBloodForMeContacts(String accessToken) throws Exception {
        signIn("2026-01-02", "Female", 3, accessToken);
        PhoneContacts.install().add("Karim", "01811-000002").add("Zara", "01999 000000").add("Nadia", "016 1100 0005");
        activity = open(MainActivity.MENU_BLOOD4ME_CONTACTS, READ_CONTACTS);
        list = activity.findViewById(R.id.contactList);
        await(() -> list.getCount() > 0 || ShadowToast.getLatestToast() != null);
    }

    private void grant(String permission) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    private Intent tap(int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private String text(int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(((TextView) activity.findViewById(id)).getText()).append(' ');
        }
        return text.toString().trim();
    }

    private String saveAsMale() throws Exception {
        ShadowToast.reset();
        activity.findViewById(R.id.rbMale).performClick();
        activity.findViewById(R.id.btnSave).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void allContactsListsContactsAToZAndInvitesBySms() {
        openAllContacts(READ_CONTACTS, SEND_SMS);
        assertEquals("All Contacts", activity.getSupportActionBar().getTitle());
        assertEquals(ALL, rows(list));
        Intent sms = tap(2);
        assertEquals(Intent.ACTION_VIEW + " sms:+1 555 0103", sms.getAction() + " " + sms.getDataString());
        assertEquals("Download & Register BloodForMe: http://short.example/donorapp", sms.getStringExtra("sms_body"));
    }

    @Test
    public void allContactsExplainsAndAsksForContacts() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(READ_CONTACTS, true);
        openAllContacts();
        assertEquals("", rows(list));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        grant(READ_CONTACTS);
        assertEquals(ALL, rows(list));
    }

    @Test
    public void allContactsAsksForSmsThenOpensTheSmsApp() {
        openAllContacts(READ_CONTACTS);
        assertNotEquals(Intent.ACTION_VIEW, tap(1).getAction());
        grant(SEND_SMS);
        assertEquals("sms:0181 222", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void allContactsSearchesNamesAndNumbers() {
        openAllContacts(READ_CONTACTS);
        EditText search = activity.findViewById(R.id.etSearchAll);
        search.setText("ADAM");
        assertEquals("Adam Smith 0171-000001", rows(list));
        search.setText("0181");
        assertEquals("bob 0181 222", rows(list));
        search.setText("");
        assertEquals(ALL, rows(list));
        search.setText("nobody");
        activity.findViewById(R.id.btnClearText).performClick();
        assertEquals(ALL, rows(list));
    }

    @Test
    public void profileShowsPrefsAndSavesThroughTheServer() throws Exception {
        openProfile("2026-01-02", "Female", 1, "token-asha");
        assertEquals("Profile", activity.getSupportActionBar().getTitle());
        assertEquals("Asha Rahman 01711000001 Dhaka O+ 2026-01-02 3 Off", text(R.id.tvName, R.id.tvLast, R.id.tvPhoneNo,
                R.id.tvAddress, R.id.tvBlood, R.id.tvLastDonatedDate, R.id.tvDonatedTimes, R.id.tvFOFStatus));
        activity.findViewById(R.id.rBno).performClick();
        activity.findViewById(R.id.llFriendOfFriend).performClick();
        assertEquals("On", text(R.id.tvFOFStatus));
        assertEquals("Profile updated", saveAsMale());
        assertEquals("Male 2 true Asha token-asha", prefs.getGender() + " " + prefs.getCovidInfo() + " "
                + prefs.getFOF() + " " + prefs.getFirstName() + " " + prefs.getAccessToken());
    }

    @Test
    public void profileLetsADonorGiveAgainAfterNinetyDays() throws Exception {
        openProfile(LocalDate.now().minusDays(90).toString(), "Male", 3, "t");
        assertEquals("You can donate blood now 0 days left", text(R.id.tvbloodStatus, R.id.tvDonate));
        assertEquals(Color.GREEN, ((ColorDrawable) activity.findViewById(R.id.rlStatus).getBackground()).getColor());
        openProfile(LocalDate.now().minusDays(89).toString(), "Male", 3, "t");
        assertEquals("You can't donate blood yet 1 days left", text(R.id.tvbloodStatus, R.id.tvDonate));
        assertEquals(Color.RED, ((ColorDrawable) activity.findViewById(R.id.rlStatus).getBackground()).getColor());
    }

    @Test
    public void profileChecksGenderAndCovidButtons() throws Exception {
        String shown = "";
        String[] genders = {"Male", "Female", "Others", "Male"};
        for (int covid = 0; covid < 4; covid++) {
            openProfile("2026-01-02", genders[covid], covid, "t");
            shown += text(((RadioGroup) activity.findViewById(R.id.rgGender)).getCheckedRadioButtonId(),
                    ((RadioGroup) activity.findViewById(R.id.rgCovid)).getCheckedRadioButtonId()) + "|";
        }
        assertEquals("Male Hide covid info|Female Had covid|Others No covid|Male Not infected|", shown);
    }

    @Test
    public void profileKeepsPrefsWhenSaveFails() throws Exception {
        openProfile("2026-01-02", "Female", 1, "");
        assertEquals("Profile could not be updated", saveAsMale());
        assertEquals("Female", prefs.getGender());
        String server = URL.UPDATE_PROFILE;
        URL.UPDATE_PROFILE = "http://127.0.0.1:0/update";
        try {
            openProfile("2026-01-02", "Female", 1, "t");
            assertEquals("Profile could not be updated", saveAsMale());
            assertEquals("Female", prefs.getGender());
        } finally {
            URL.UPDATE_PROFILE = server;
        }
    }

    @Test
    public void bloodForMeContactsListsDonorsAmongContacts() throws Exception {
        openBloodForMeContacts("token-asha");
        assertEquals("BloodForMe Contacts true", activity.getSupportActionBar().getTitle() + " "
                + ((android.widget.CompoundButton) activity.findViewById(R.id.rbAll)).isChecked());
        assertEquals(DONORS, rows(list));
    }

    @Test
    public void bloodForMeContactsSearchesNamesAndNumbers() throws Exception {
        openBloodForMeContacts("token-asha");
        EditText search = activity.findViewById(R.id.etSearchB4M);
        search.setText("CHOW");
        assertEquals("Nadia Chowdhury 01611000005", rows(list));
        search.setText("0181");
        assertEquals("Karim Uddin 01811000002", rows(list));
        activity.findViewById(R.id.btnClearText).performClick();
        assertEquals(DONORS, rows(list));
    }

    @Test
    public void bloodForMeContactsShowsNoneWhenSyncIsRefused() throws Exception {
        openBloodForMeContacts("");
        assertEquals("Could not sync contacts", ShadowToast.getTextOfLatestToast());
        assertEquals("", rows(list));
    }
}
