/*
 * Screen that shows the user's contact groups from the server in a RecyclerView and loads more as
 * the list is scrolled. State lives in fields: lastItemId is the server cursor, pageIndex tells
 * the first response (which builds the adapter) from later ones (which append), and isContinue
 * stops requests once a short page arrives. Swipe-to-refresh resets the three fields and loads
 * again. The search menu item writes the loaded list to a file that SearchActivity reads back.
 */
package jaldanex.sms.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import jaldanex.sms.R;
import jaldanex.sms.adapters.ContactGroupAdapter;
import jaldanex.sms.db.TinyDB;
import jaldanex.sms.models.ContactGroupModel;
import jaldanex.sms.utils.EndlessRecyclerViewScrollListener;
import jaldanex.sms.utils.MyUtils;

/**
 * Lists contact groups page by page. Each request asks for rowCount groups after lastItemId, and
 * the results are appended to one adapter.
 */
public class NhomLienHeActivity extends AppCompatActivity {
    /**
     * Null until the first successful page response creates it.
     */
    private ContactGroupAdapter adapter;
    private TinyDB db;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.recyclerView1)
    RecyclerView rv;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Authorization header value built once in onCreate: the stored token type, one space, then
     * the token.
     */
    private String header = "";
    private Context context = this;
    private int pageIndex = 1;
    private boolean isActive = true;
    /**
     * Id of the last group received; 0 asks the server for the list from its start.
     */
    private long lastItemId = 0;
    /**
     * Page size sent as RowCount and also the threshold for detecting the last page.
     */
    private int rowCount = 30;
    /**
     * Turned false after a page shorter than rowCount; only a swipe refresh sets it true again.
     */
    private boolean isContinue = true;

    private void showProgress() {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress() {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nhom_lien_he);
        ButterKnife.bind(this);
        this.db = new TinyDB(this);
        // Read once here, so a token changed while the screen is open is not picked up until it is
        // recreated.
        this.header = this.db.getString("USER_TOKEN_TYPE") + " " + this.db.getString("USER_TOKEN");
        setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NhomLienHeActivity.this.finish();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false);
        this.rv.setLayoutManager(manager);
        this.rv.addOnScrollListener(new EndlessRecyclerViewScrollListener(manager) {
            public void onLoadMore(int page, int totalItemsCount) {
                // pageIndex only tells the first response (replace the adapter) from later ones
                // (append). The server position comes from lastItemId.
                NhomLienHeActivity.this.pageIndex = NhomLienHeActivity.this.pageIndex + 1;
                // Has no effect once isContinue is false, though pageIndex still grows, which only
                // keeps later responses in append mode.
                NhomLienHeActivity.this.getGroupContacts();
            }

            public void onDetectScroll(boolean isUp) {
            }
        });
        this.swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // All three paging fields must be reset together: pageIndex 1 makes the next response
        // replace the adapter, and lastItemId 0 restarts the server list.
        this.swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                try {
                    NhomLienHeActivity.this.pageIndex = 1;
                    NhomLienHeActivity.this.isContinue = true;
                    NhomLienHeActivity.this.lastItemId = 0;
                    NhomLienHeActivity.this.getGroupContacts();
                    // Hides the refresh spinner after 2000 ms whether or not the request has
                    // finished.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (NhomLienHeActivity.this.swipeLayout.isRefreshing()) {
                                NhomLienHeActivity.this.swipeLayout.setRefreshing(false);
                            }
                        }
                    }, 2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Initial load with pageIndex 1 and lastItemId 0.
        getGroupContacts();
    }

    /**
     * Sends one request for the next page. Once isContinue is false it does nothing until a
     * refresh; without a connection it shows a notice instead.
     */
    private void getGroupContacts() {
        if (MyUtils.checkInternetConnection(this.context)) {
            if (this.isContinue) {
                showProgress();
                // On the first load the query becomes Active=true&LastItemId=0&RowCount=30.
                AndroidNetworking.get("https://api.sample-sms.example/" + String.format("api/ContactGroup/GetList?Active=%s&LastItemId=%d&RowCount=%d", this.isActive, this.lastItemId, this.rowCount)).addHeaders("Authorization", this.header).build().getAsJSONObject(new JSONObjectRequestListener() {
                    public void onResponse(JSONObject response) {
                        try {
                            // A non-zero ErrorCode or a null Data leaves the list, cursor and
                            // isContinue unchanged; only the progress bar is hidden.
                            if (response.getInt("ErrorCode") == 0 && !response.isNull("Data")) {
                                ArrayList<ContactGroupModel> list = new Gson().fromJson(response.getJSONArray("Data").toString(), new TypeToken<List<ContactGroupModel>>() {
                                }.getType());
                                // The first page builds a fresh adapter, which also clears what
                                // was shown before a refresh; later pages are appended.
                                if (NhomLienHeActivity.this.pageIndex == 1) {
                                    NhomLienHeActivity.this.adapter = new ContactGroupAdapter(list, NhomLienHeActivity.this.context);
                                    NhomLienHeActivity.this.rv.setAdapter(NhomLienHeActivity.this.adapter);
                                } else {
                                    NhomLienHeActivity.this.adapter.addMore(list);
                                }
                                if (list.size() > 0) {
                                    // The cursor advances to the id of the last group in the
                                    // response; an empty page leaves it unchanged.
                                    NhomLienHeActivity.this.lastItemId = list.get(list.size() - 1).getContactGroupId();
                                }
                                // Example: a page of 12 with rowCount 30 sets isContinue false. If
                                // the last full page holds exactly 30, one more request returns 0
                                // groups and stops it instead.
                                if (list.size() < NhomLienHeActivity.this.rowCount) {
                                    NhomLienHeActivity.this.isContinue = false;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after a JSONException too, so the progress bar never stays visible
                        // after a response.
                        NhomLienHeActivity.this.hideProgress();
                    }

                    public void onError(ANError anError) {
                        NhomLienHeActivity.this.hideProgress();
                        // Request failures are passed to MyUtils.controlError; paging state is
                        // left as it was, so the next scroll retries the same cursor.
                        MyUtils.controlError(NhomLienHeActivity.this.context, anError);
                    }
                });
            }
            return;
        }
        // Without a connection no request is sent and the paging state is unchanged.
        MyUtils.showThongBao(this.context);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_danh_sach_lien_he, menu);
        return true;
    }

    /**
     * The groups loaded so far are serialized on a background thread, and SearchActivity opens
     * only after the write, because it reads the same key in its onCreate. If nothing has loaded
     * yet, no file is written and the activity opens anyway.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            new AsyncTask<Void, Void, Void>() {
                protected Void doInBackground(Void... params) {
                    if (NhomLienHeActivity.this.adapter != null) {
                        MyUtils.writeObjectToFile(NhomLienHeActivity.this.adapter.getData(), "CONTACT_GROUP_MODEL_LIST", NhomLienHeActivity.this.context);
                    }
                    return null;
                }

                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    NhomLienHeActivity.this.startActivity(new Intent(NhomLienHeActivity.this.context, SearchActivity.class));
                }
            }.execute();
        }
        // Returns the superclass result even for the search item, so the click is not reported as
        // consumed here.
        return super.onOptionsItemSelected(item);
    }
}
