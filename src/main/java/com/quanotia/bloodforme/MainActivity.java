package com.quanotia.bloodforme;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quanotia.bloodforme.fragments.AllContactsFragment;
import com.quanotia.bloodforme.fragments.Blood4MeContactsFragment;
import com.quanotia.bloodforme.fragments.ProfileFragment;

public class MainActivity extends AppCompatActivity {
    public static final int MENU_PROFILE = 1;
    public static final int MENU_BLOOD4ME_CONTACTS = 2;
    public static final int MENU_ALL_CONTACTS = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            show(new ProfileFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_PROFILE, 0, "Profile");
        menu.add(0, MENU_BLOOD4ME_CONTACTS, 0, "BloodForMe Contacts");
        menu.add(0, MENU_ALL_CONTACTS, 0, "All Contacts");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_PROFILE:
                return show(new ProfileFragment());
            case MENU_BLOOD4ME_CONTACTS:
                return show(new Blood4MeContactsFragment());
            case MENU_ALL_CONTACTS:
                return show(new AllContactsFragment());
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean show(Fragment screen) {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, screen).commit();
        return true;
    }
}
