package com.quanotia.bloodforme.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.quanotia.bloodforme.R;
import com.quanotia.bloodforme.adapter.ContactAdapter;
import com.quanotia.bloodforme.app.Api;
import com.quanotia.bloodforme.app.Prefs;
import com.quanotia.bloodforme.constant.URL;
import com.quanotia.bloodforme.model.Contact;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Blood4MeContactsFragment extends Fragment {
    // Set by the checked-in Blood4MeContactsFragment_ViewBinding.
    EditText search;
    TextView clear;
    RadioButton all;
    ListView listView;
    private ContactAdapter adapter;
    private List<Contact> donors = new ArrayList<>();
    private List<Contact> allDonors = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("BloodForMe Contacts");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blood4me_contacts, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new ContactAdapter(getActivity(), donors);
        listView.setAdapter(adapter);

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.setText("");
            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                filter();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            syncContacts();
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, AllContactsFragment.CONTACT_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            syncContacts();
        }
    }

    private void filter() {
        String text = search.getText().toString().toLowerCase();
        donors.clear();
        for (Contact donor : allDonors) {
            if (donor.getContactName().toLowerCase().contains(text) || donor.getContactNumber().contains(text)) {
                donors.add(donor);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void syncContacts() {
        final StringBuilder numbers = new StringBuilder();
        Cursor phones = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (phones.moveToNext()) {
            numbers.append(phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))).append(',');
        }
        phones.close();

        final String accessToken = new Prefs(getActivity()).getAccessToken();
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return Api.post(URL.SYNC, "accessToken", accessToken, "contacts", numbers.toString());
            }

            @Override
            protected void onPostExecute(String body) {
                try {
                    JSONArray answer = new JSONArray(body == null ? "" : body); // no body, no JSON: refused or failed
                    allDonors.clear();
                    for (int i = 0; i < answer.length(); i++) {
                        JSONObject row = answer.getJSONObject(i);
                        Contact donor = new Contact();
                        donor.setContactName(row.getString("firstName") + " " + row.getString("lastName"));
                        donor.setContactNumber(row.getString("mobile"));
                        allDonors.add(donor);
                    }
                    filter();
                } catch (JSONException e) {
                    Toast.makeText(getActivity(), "Could not sync contacts", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
