package com.quanotia.bloodforme;

import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.SEND_SMS;
import static com.quanotia.bloodforme.Start.await;
import static com.quanotia.bloodforme.Start.open;
import static com.quanotia.bloodforme.Start.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.os.*;
import android.widget.*;

import androidx.fragment.app.*;

import com.quanotia.bloodforme.app.*;
import com.quanotia.bloodforme.constant.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.*;
import java.util.*;

import stubs.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String ALL = "All Contacts|Clear|Adam|01-1|bob|02 2|zoe|+03|";
    private static final String USER = "user,Asha,Rahman,01711000001,Dhaka,O+,";
    private static final String DONORS = "BloodForMe Contacts|Clear|(x) All|Karim Uddin|01811000002|Nadia Chowdhury|01611000005|";
    private final Prefs prefs = new Prefs(RuntimeEnvironment.getApplication());
    private MainActivity activity;

    private void openAllContacts(String... granted) throws Exception {
        activity = open(List.of("contact,zoe,+03", "contact,Adam,01-1", "contact,bob,02 2"),
                MainActivity.MENU_ALL_CONTACTS, granted);
    }

    // The user's fields from lastDonatedDate on, as in stubs/phone.txt.
    private void openProfile(String user) throws Exception {
        activity = open(List.of(USER + user), MainActivity.MENU_PROFILE);
    }

    // Two of the phone's contacts are donors in stubs/donors.csv, Zara is not.
    private void openBloodForMeContacts(String accessToken) throws Exception {
        activity = open(List.of(USER + "2026-01-02,3,Female,3,false," + accessToken, "contact,Karim,01811-000002",
                "contact,Zara,01999 000000", "contact,Nadia,016 1100 0005"), MainActivity.MENU_BLOOD4ME_CONTACTS, READ_CONTACTS);
        ListView donors = activity.findViewById(R.id.contactList);
        await(() -> donors.getCount() > 0 || ShadowToast.getLatestToast() != null);
    }

    private void grant(String permission) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    private String search(int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
        return screen(activity);
    }

    private String saveAsMale() throws Exception {
        ShadowToast.reset();
        activity.findViewById(R.id.rbMale).performClick();
        activity.findViewById(R.id.btnSave).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast() + " " + prefs.getGender() + " " + prefs.getCovidInfo() + " " + prefs.getFOF();
    }

    // A new view for the same fragment, as on return from the back stack.
    private String reopen() throws Exception {
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment screen = fragments.findFragmentById(android.R.id.content);
        fragments.beginTransaction().detach(screen).commitNow();
        fragments.beginTransaction().attach(screen).commitNow();
        await(() -> false);
        return screen(activity);
    }

    private int statusColor() {
        return ((ColorDrawable) activity.findViewById(R.id.rlStatus).getBackground()).getColor();
    }

    @Test
    public void allContactsListsContactsAToZ() throws Exception {
        openAllContacts(READ_CONTACTS);
        assertEquals(ALL, screen(activity));
        assertEquals(ALL, reopen());
    }

    @Test
    public void allContactsAsksForContacts() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(READ_CONTACTS, true);
        openAllContacts();
        assertEquals("All Contacts|Clear|", screen(activity));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        grant(READ_CONTACTS);
        assertEquals(ALL, screen(activity));
    }

    @Test
    public void allContactsInvitesBySms() throws Exception {
        openAllContacts(READ_CONTACTS);
        ListView list = activity.findViewById(R.id.lvContactList);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(SEND_SMS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        grant(SEND_SMS);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " sms:02 2 Download & Register BloodForMe: http://short.example/donorapp",
                sms.getAction() + " " + sms.getDataString() + " " + sms.getStringExtra("sms_body"));
    }

    @Test
    public void allContactsSearches() throws Exception {
        openAllContacts(READ_CONTACTS);
        assertEquals("All Contacts|ADAM|Clear|Adam|01-1|", search(R.id.etSearchAll, "ADAM"));
        assertEquals("All Contacts|02|Clear|bob|02 2|", search(R.id.etSearchAll, "02"));
        search(R.id.etSearchAll, "nobody");
        activity.findViewById(R.id.btnClearText).performClick();
        assertEquals(ALL, screen(activity));
    }

    @Test
    public void profileShowsAndSaves() throws Exception {
        openProfile("2026-01-02,3,Female,1,false,token-asha");
        assertEquals("Profile|Asha|Rahman|01711000001|Dhaka|O+|2026-01-02|3|You can donate blood now|0 days left|( ) Male|"
                + "(x) Female|( ) Others|( ) Hide|(x) Yes|( ) No|( ) Not infected|Off|Save|", screen(activity));
        activity.findViewById(R.id.rBno).performClick();
        activity.findViewById(R.id.llFriendOfFriend).performClick();
        assertTrue(screen(activity).endsWith("|On|Save|"));
        assertEquals("Profile updated Male 2 true Asha token-asha", saveAsMale() + " " + prefs.getFirstName() + " " + prefs.getAccessToken());
    }

    @Test
    public void profileShowsStatusAndChoices() throws Exception {
        openProfile(LocalDate.now().minusDays(90) + ",3,Others,0,false,t");
        assertTrue(screen(activity).contains("|You can donate blood now|0 days left|") && screen(activity).contains("|(x) Others|(x) Hide|"));
        assertEquals(Color.GREEN, statusColor());
        openProfile(LocalDate.now().minusDays(89) + ",3,Male,2,false,t");
        assertTrue(screen(activity).contains("|You can't donate blood yet|1 days left|(x) Male|( ) Female|( ) Others|( ) Hide|( ) Yes|(x) No|"));
        assertEquals(Color.RED, statusColor());
    }

    @Test
    public void profileKeepsPrefsWhenSaveFails() throws Exception {
        openProfile("2026-01-02,3,Female,1,false,");
        assertEquals("Profile could not be updated Female 1 false", saveAsMale());
        String server = URL.UPDATE_PROFILE;
        URL.UPDATE_PROFILE = "http://127.0.0.1:0/update";
        openProfile("2026-01-02,3,Female,1,false,t");
        String unreachable = saveAsMale();
        URL.UPDATE_PROFILE = server;
        assertEquals("Profile could not be updated Female 1 false", unreachable);
    }

    @Test
    public void bloodForMeContactsListsAndSearchesDonors() throws Exception {
        openBloodForMeContacts("token-asha");
        assertEquals(DONORS, screen(activity));
        assertEquals(DONORS, reopen());
        assertTrue(search(R.id.etSearchB4M, "CHOW").endsWith("|(x) All|Nadia Chowdhury|01611000005|"));
        assertTrue(search(R.id.etSearchB4M, "0181").endsWith("|(x) All|Karim Uddin|01811000002|"));
        activity.findViewById(R.id.btnClearText).performClick();
        assertEquals(DONORS, screen(activity));
    }

    @Test
    public void bloodForMeContactsShowsNoneWhenRefused() throws Exception {
        openBloodForMeContacts("");
        assertEquals("Could not sync contacts", ShadowToast.getTextOfLatestToast());
        assertEquals("BloodForMe Contacts|Clear|(x) All|", screen(activity));
    }
}
