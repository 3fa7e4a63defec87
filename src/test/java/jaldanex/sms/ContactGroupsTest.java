/*
 * Drives the contact groups flow against the VendorServer. The drawer opens the groups list, which
 * loads 30 rows a page and asks for more, by the last row's id, when scrolled to its end. A
 * pull-to-refresh makes it start over, and the toolbar opens a search screen that filters as text
 * is typed and opens a group's contacts. The list is loaded by requests, so checks poll the
 * adapters through waitFor instead of reading them once.
 */
package jaldanex.sms;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

import jaldanex.sms.activities.ContactsActivity;
import jaldanex.sms.activities.MainActivity;
import jaldanex.sms.activities.NhomLienHeActivity;
import jaldanex.sms.activities.SearchActivity;
import jaldanex.sms.adapters.ContactGroupAdapter;
import jaldanex.sms.models.ContactGroupModel;
import standin.Host;
import standin.VendorServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Contact groups from the drawer, paged by 30, refreshed, searched, opened. */
public class ContactGroupsTest extends AppTest {

    @Test
    public void drawerOpensGroupsPagedRefreshedSearchedAndOpened() throws Exception {
        signIn();
        List<VendorServer.Group> groups = new ArrayList<VendorServer.Group>();
        // Thirty-five active groups mean the first page of 30 leaves five for a second page, and
        // group 7 (index 6) is the only one with VIP in its name.
        for (int i = 1; i <= 35; i++) {
            groups.add(vendor.addGroup(EMAIL, (i == 7 ? "Khach VIP " : "Nhom ") + i, true));
        }
        // An inactive group; the search screen's count of 35 shows it is not listed.
        vendor.addGroup(EMAIL, "Nhom da khoa", false);
        vendor.addContact(groups.get(6).ContactGroupId, "An", "0911000001");

        MainActivity main = Host.launch(MainActivity.class, new Intent());
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.action_NhomLienHe, 0);
        final Activity screen = Host.follow(main);
        assertTrue(screen instanceof NhomLienHeActivity);
        final RecyclerView rv = screen.findViewById(R.id.recyclerView1);
        waitFor("the first page", rowsAre(rv, 30));

        // Scrolling to row 29, the last row of the first page, and then laying out lets the list
        // reach its end and request the next page.
        rv.scrollToPosition(29);
        layout(rv);
        waitFor("the second page", rowsAre(rv, 35));
        // The second request pages on from group 30 (index 29), which is the last row already
        // shown.
        assertEquals("LastItemId=" + groups.get(29).ContactGroupId, param(lastGroupRequest(), "LastItemId"));
        assertEquals("name of group 35", "Nhom 35", ((ContactGroupAdapter) rv.getAdapter()).getData().get(34).getContactGroupName());

        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe_container);
        // Fires the refresh the way a pull-down gesture would; the list then drops back to one
        // page, requested with LastItemId=0.
        refreshListener(swipe).onRefresh();
        waitFor("the list to start over", rowsAre(rv, 30));
        assertEquals("LastItemId=0", param(lastGroupRequest(), "LastItemId"));

        rv.scrollToPosition(29);
        layout(rv);
        waitFor("paging again after the refresh", rowsAre(rv, 35));

        menu(screen).performIdentifierAction(R.id.action_search, 0);
        Activity search = Host.follow(screen);
        assertTrue(search instanceof SearchActivity);
        RecyclerView found = search.findViewById(R.id.rv);
        assertEquals(35, found.getAdapter().getItemCount());
        EditText text = search.findViewById(R.id.editText);
        // Matching ignores case, so "vip" finds "Khach VIP 7", and the clear icon is visible once
        // there is text.
        text.setText("vip");
        assertEquals(1, found.getAdapter().getItemCount());
        View clear = search.findViewById(R.id.imageView1);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals(35, found.getAdapter().getItemCount());
        text.setText("VIP 7");
        assertEquals(1, found.getAdapter().getItemCount());

        // Without a layout pass the RecyclerView has no view holders, so
        // findViewHolderForAdapterPosition would return null.
        layout(found);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity contacts = Host.follow(search);
        assertTrue(contacts instanceof ContactsActivity);
        ContactGroupModel group = (ContactGroupModel) contacts.getIntent().getSerializableExtra(ContactGroupModel.CONTACT_GROUP_MODEL);
        assertEquals(groups.get(6).ContactGroupId, group.getContactGroupId());
        final RecyclerView people = contacts.findViewById(R.id.recyclerView1);
        waitFor("the group's contacts", rowsAre(people, 1));
    }

    static Callable<Boolean> rowsAre(final RecyclerView rv, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A null adapter counts as not ready, so waitFor keeps polling instead of
                // throwing.
                return rv.getAdapter() != null && rv.getAdapter().getItemCount() == count;
            }
        };
    }

    static void layout(RecyclerView rv) {
        // Exact 480 by 800 measure specs give the list a size, so it binds rows and runs its
        // scroll handling as it would on a screen.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        Host.settle();
    }

    static android.view.Menu menu(Activity screen) {
        // Lets pending main-looper work run before the toolbar's menu is read.
        Host.settle();
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
    }

    private VendorServer.Request lastGroupRequest() {
        List<VendorServer.Request> calls = vendor.requests("/api/contactgroup/getlist");
        // Throws IndexOutOfBoundsException if no list request has been recorded.
        return calls.get(calls.size() - 1);
    }

    private static String param(VendorServer.Request r, String name) {
        // Prefixing the name makes a failed assert show which parameter differs; a parameter the
        // request did not send reads as name=null.
        return name + "=" + r.params.get(name);
    }

    private static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout swipe) throws Exception {
        // Depends on the library's private field name; if that name is absent, getDeclaredField
        // throws and the test fails.
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) field.get(swipe);
    }
}
