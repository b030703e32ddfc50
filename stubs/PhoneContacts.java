// Stand-in for the phone's contacts provider, which Robolectric lacks: answers queries with the contacts
// added to it (display name and number), sorted by name when a sort order is asked for.
package stubs;

import android.content.*;
import android.database.*;
import android.net.*;
import android.provider.*;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.*;

import java.util.*;

public class PhoneContacts extends ContentProvider {
    private final List<String[]> contacts = new ArrayList<>();

    public static PhoneContacts install() {
        return Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    public PhoneContacts add(String name, String number) {
        contacts.add(new String[]{name, number});
        return this;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String[]> rows = new ArrayList<>(contacts);
        if (sortOrder != null) {
            rows.sort((a, b) -> a[0].compareToIgnoreCase(b[0]));
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});
        rows.forEach(cursor::addRow);
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return Phone.CONTENT_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
