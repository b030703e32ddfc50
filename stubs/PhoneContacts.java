// Stand-in for the phone's contacts, whose provider Robolectric lacks: each query of the phone numbers gets
// the contacts added, sorted by name when it asks for a sort order.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.net.*;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.*;
import org.robolectric.fakes.*;

import java.util.*;

public class PhoneContacts extends RoboCursor {
    private final List<Object[]> contacts = new ArrayList<>();

    public PhoneContacts() {
        setColumnNames(Arrays.asList(Phone.DISPLAY_NAME, Phone.NUMBER));
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(Phone.CONTENT_URI, this);
    }

    public void add(String name, String number) {
        contacts.add(new Object[]{name, number});
    }

    @Override
    public void setQuery(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super.setQuery(uri, projection, selection, selectionArgs, sortOrder);
        List<Object[]> rows = new ArrayList<>(contacts);
        if (sortOrder != null) {
            rows.sort((a, b) -> ((String) a[0]).compareToIgnoreCase((String) b[0]));
        }
        setResults(rows.toArray(new Object[0][]));
        moveToPosition(-1);
    }
}
