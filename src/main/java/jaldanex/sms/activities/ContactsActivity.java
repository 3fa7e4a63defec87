/*
 * Lists the contacts of one contact group, passed as the serializable CONTACT_GROUP_MODEL extra,
 * and loads them from Contact/GetList. Paging works by cursor: each request asks for rowCount rows
 * after lastItemId. Scrolling to the end requests the next page, and swipe-refresh resets the
 * paging state and reloads. pageIndex decides whether a response replaces the adapter or is
 * appended to it. From the menu the user can toggle select-all or send; sending saves the selected
 * contacts that have a mobile number to TinyDB under LIST_CONTACT_MODEL and opens
 * ListMessageActivity.
 */
package jaldanex.sms.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jaldanex.sms.R;
import jaldanex.sms.adapters.ContactAdapter;
import jaldanex.sms.db.TinyDB;
import jaldanex.sms.models.ContactGroupModel;
import jaldanex.sms.models.ContactModel;
import jaldanex.sms.utils.EndlessRecyclerViewScrollListener;
import jaldanex.sms.utils.MyUtils;

public class ContactsActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView1)
    RecyclerView rv;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private Activity context = this;
    private TinyDB db;
    private String header = "";
    private ContactAdapter adapter;
    private ContactGroupModel group;
    /**
     * pageIndex is used only to tell the first page (1) from later ones; the server position comes
     * from lastItemId. rowCount is the page size.
     */
    private int pageIndex = 1, rowCount = 30;
    /**
     * 0 asks the server for the list from its start.
     */
    private long lastItemId = 0;
    /**
     * isContinue turns false after a page comes back shorter than rowCount, which stops further
     * requests; isSelectAll holds the state of the menu toggle.
     */
    private boolean isContinue = true, isSelectAll = false;

    private void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress(){
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        ButterKnife.bind(this);
        db = new TinyDB(this);
        header = db.getString("USER_TOKEN_TYPE") + " " + db.getString("USER_TOKEN");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(view -> ContactsActivity.this.finish());

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        rv.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Increments even when no request follows; only the difference between 1 and
                // greater than 1 matters.
                pageIndex++;
                getGroupContacts();
            }

            @Override
            public void onDetectScroll(boolean isAutoScroll) {

            }
        });

        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // All three are reset so the next response rebuilds the adapter from the first
                    // contact.
                    pageIndex = 1;
                    isContinue = true;
                    lastItemId = 0;
                    getGroupContacts();
                    // Hides the spinner after 2 seconds whether or not the request has finished.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (swipeLayout.isRefreshing()) {
                                swipeLayout.setRefreshing(false);
                            }
                        }
                    }, 2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If the extra is missing or null, nothing is loaded.
            group = (ContactGroupModel) bundle.getSerializable("CONTACT_GROUP_MODEL");
            if (group != null) {
                getGroupContacts();
            }
        }
    }

    private void getGroupContacts() {
        if (MyUtils.checkInternetConnection(context) && group != null) {
            if (isContinue) {
                showProgress();
                // Example: group 5 on the first page builds
                // "...ContactGroupId=5&LastItemId=0&RowCount=30", with Unsubscribe=false,
                // Active=true and SuppressionMail=false.
                AndroidNetworking.get("https://api.bulksender.example/" + String.format("api/Contact/GetList?Unsubscribe=%s&Active=%s&SuppressionMail=%s&ContactGroupId=%d&LastItemId=%d&RowCount=%d",
                        false, true, false, group.getContactGroupId(), lastItemId, rowCount))
                        .addHeaders("Authorization", header)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    int ErrorCode = response.getInt("ErrorCode");
                                    if (ErrorCode == 0) {
                                        // A null or "[]" Data leaves the adapter, lastItemId and
                                        // isContinue unchanged.
                                        if (!response.isNull("Data") && !response.getString("Data").equals("[]")) {
                                            JSONArray array = response.getJSONArray("Data");
                                            Type listType = new TypeToken<List<ContactModel>>() {
                                            }.getType();
                                            ArrayList<ContactModel> list = new Gson().fromJson(array.toString(), listType);

                                            // The first page creates a new adapter, which discards
                                            // the rows shown before a refresh.
                                            if (pageIndex == 1) {
                                                adapter = new ContactAdapter(list, context);
                                                rv.setAdapter(adapter);
                                            } else {
                                                adapter.addMore(list);
                                            }

                                            // Next page starts after the last received contact
                                            if (list.size() > 0) {
                                                lastItemId = list.get(list.size() - 1).getContactId();
                                            }

                                            // Example: with rowCount 30, a page of 30 rows keeps
                                            // paging and a page of 12 stops it.
                                            if (list.size() < rowCount) {
                                                isContinue = false;
                                            }

                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Runs after JSON errors as well, because the catch does not
                                // return.
                                hideProgress();
                            }

                            @Override
                            public void onError(ANError anError) {
                                hideProgress();
                                MyUtils.controlError(context, anError);
                            }
                        });
            }
        } else MyUtils.showThongBao(context);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_contacts, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_select_all) {
            if (adapter != null) {
                // The first tap selects every row and the next tap clears them.
                isSelectAll = !isSelectAll;
                adapter.selectAll(isSelectAll);
            }
        } else if (item.getItemId() == R.id.action_send) {
            sendMessage();
        }
        return super.onOptionsItemSelected(item);
    }

    private void sendMessage(){
        // Does nothing before the first page has created an adapter.
        if (adapter != null) {
            ArrayList<ContactModel> listSelected = adapter.getItemSelected();
            if (listSelected.size() > 0) {
                ArrayList<ContactModel> tmp = new ArrayList<>();
                for (int i = 0; i < listSelected.size(); i++) {
                    ContactModel model = listSelected.get(i);
                    // TextUtils.isEmpty also catches null, so contacts with no mobile number are
                    // dropped.
                    if (!TextUtils.isEmpty(model.getMobile())) {
                        tmp.add(model);
                    }
                }
                // Example: with 3 selected contacts and one lacking a mobile number, 2 are stored;
                // if none has a number, the contact_no_phone_number toast appears instead.
                if (tmp.size() > 0) {
                    // The list goes through TinyDB rather than the intent, so ListMessageActivity
                    // must read it under this key.
                    db.putListContactModel("LIST_CONTACT_MODEL", tmp);
                    startActivity(new Intent(context, ListMessageActivity.class));
                } else MyUtils.showToast(context, R.string.contact_no_phone_number);
            } else MyUtils.showToast(context, R.string.not_contact_selected);
        }
    }
}
