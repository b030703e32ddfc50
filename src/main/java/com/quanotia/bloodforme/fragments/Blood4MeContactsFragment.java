package com.quanotia.bloodforme.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Blood4MeContactsFragment extends Fragment {
    public static final int CONTACT_REQUEST_CODE = 2;

    @BindView(R.id.etSearchB4M)
    EditText search;
    @BindView(R.id.btnClearText)
    TextView clear;
    @BindView(R.id.rbAll)
    RadioButton all;
    @BindView(R.id.contactList)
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

        if (getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            syncContacts();
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, CONTACT_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == CONTACT_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            syncContacts();
        }
    }

    private void filter() {
        String text = search.getText().toString().toLowerCase(Locale.getDefault());
        donors.clear();
        for (Contact donor : allDonors) {
            if (donor.getContactName().toLowerCase(Locale.getDefault()).contains(text) || donor.getContactNumber().contains(text)) {
                donors.add(donor);
            }
        }
        adapter.notifyDataSetChanged();
    }

    // Posts the phone's numbers to the server, which answers the donors among them.
    private void syncContacts() {
        StringBuilder numbers = new StringBuilder();
        Cursor phones = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (phones.moveToNext()) {
            numbers.append(numbers.length() > 0 ? "," : "")
                    .append(phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
        }
        phones.close();

        Map<String, String> form = new HashMap<>();
        form.put("accessToken", new Prefs(getActivity()).getAccessToken());
        form.put("contacts", numbers.toString());
        Api.post(getActivity(), URL.SYNC, form, new Api.Callback() {
            @Override
            public void onResult(String body) {
                try {
                    if (body == null) {
                        throw new JSONException("Sync refused or failed");
                    }
                    JSONArray answer = new JSONArray(body);
                    for (int i = 0; i < answer.length(); i++) {
                        JSONObject donor = answer.getJSONObject(i);
                        Contact contact = new Contact();
                        contact.setContactName(donor.getString("firstName") + " " + donor.getString("lastName"));
                        contact.setContactNumber(donor.getString("mobile"));
                        allDonors.add(contact);
                    }
                    filter();
                } catch (JSONException e) {
                    Toast.makeText(getActivity(), "Could not sync contacts", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
