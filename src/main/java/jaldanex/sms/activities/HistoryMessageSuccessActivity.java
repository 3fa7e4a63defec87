/*
 * Lists the SMS the server reports as sent, filtered by a time spinner, an SMS type spinner and a
 * typed number, and loads more as the list is scrolled. A spinner change or a search tap goes
 * through reload, which reads the filters, clears the loaded rows and asks loadData for the first
 * page. The endless scroll listener asks loadData for each later page. requestId, isLoading and
 * isContinue are shared by these paths, so one request runs at a time, answers to an older reload
 * are dropped and paging stops after a short page or a server error.
 */
package jaldanex.sms.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import jaldanex.sms.adapters.SmsSentSuccesAdapter;
import jaldanex.sms.api.Api;
import jaldanex.sms.custom.ReSpinnerCustom;
import jaldanex.sms.db.TinyDB;
import jaldanex.sms.models.DashboardFilter;
import jaldanex.sms.models.SmsSentModel;
import jaldanex.sms.utils.EndlessRecyclerViewScrollListener;
import jaldanex.sms.utils.MyUtils;

/**
 * Sent SMS from the server, filtered by period, SMS type and number, newest first, a page at a
 * time keyed by the send date of the last row shown.
 */
public class HistoryMessageSuccessActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.spinnerTime)
    ReSpinnerCustom spinnerTime;
    @BindView(R.id.tvThongBao)
    TextView tvThongBao;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.lnProgressbar)
    LinearLayout lnProgressbar;
    @BindView(R.id.spinnerType)
    ReSpinnerCustom spinnerType;
    @BindView(R.id.edSearchNumber)
    EditText edSearchNumber;
    @BindView(R.id.ibSearchNumber)
    ImageButton ibSearchNumber;
    @BindView(R.id.tvEmptyy)
    TextView tvEmptyy;
    @BindView(R.id.pBLoadingData)
    ProgressBar pBLoadingData;

    private Activity context = this;
    /**
     * Authorization value: the stored token type and token joined by one space, read once in
     * onCreate.
     */
    private String header = "";
    private SmsSentSuccesAdapter adapter;
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Every row loaded for the current filter. The adapter keeps its own copy.
     */
    private ArrayList<SmsSentModel> data = new ArrayList<>();
    /**
     * Page size sent as RowCount; an answer with fewer rows marks the last page. With 20, an
     * answer of 13 rows stops further loads until the next reload.
     */
    private int rowCount = 20;
    /**
     * isContinue turns false once no further page exists; isLoading is true while a request is
     * out, so scroll events during it start nothing.
     */
    private boolean isContinue = true, isLoading = false;
    /**
     * Raised on each reload, so the answer to an older request is dropped.
     */
    private int requestId = 0;
    /**
     * Filters as last read by reload; later pages reuse them, so one filter set is paged
     * consistently even if the views change in the meantime.
     */
    private String fromDate = "", toDate = "", mobile = "";
    private int smsTypeId = DashboardFilter.ALL;

    private final Handler handler = new Handler();
    /**
     * Posted rather than called directly, so several selection reports in one pass of the main
     * loop end in a single reload.
     */
    private final Runnable reloadTask = new Runnable() {
        @Override
        public void run() {
            reload();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_message_success);
        ButterKnife.bind(this);
        TinyDB db = new TinyDB(this);
        header = db.getString("USER_TOKEN_TYPE") + " " + db.getString("USER_TOKEN");
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.history_sent_success);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvThongBao.setVisibility(View.GONE);
        tvEmptyy.setVisibility(View.GONE);
        hideProgress();

        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new SmsSentSuccesAdapter(new ArrayList<SmsSentModel>(), context);
        recyclerView.setAdapter(adapter);
        // Every scroll to the end asks for the next page; loadData itself refuses while a request
        // is out or after paging has ended.
        scrollListener = new EndlessRecyclerViewScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                loadData(false);
            }

            @Override
            public void onDetectScroll(boolean isUp) {
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        // Both spinners report their first item once laid out, and again whenever an item is
        // chosen, even the same one; the two first reports make a single reload.
        AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Removing first drops a reload that is still queued, so only the last report of a
                // burst runs one.
                handler.removeCallbacks(reloadTask);
                handler.post(reloadTask);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        spinnerTime.setOnItemSelectedListener(listener);
        spinnerType.setOnItemSelectedListener(listener);
    }

    @Override
    protected void onDestroy() {
        // Drops a queued reload so it cannot run after the screen is destroyed.
        handler.removeCallbacks(reloadTask);
        super.onDestroy();
    }

    @OnClick(R.id.ibSearchNumber)
    public void onViewClicked() {
        MyUtils.hideKeyboard(context);
        reload();
    }

    /**
     * Reads the filters and loads their first page.
     */
    private void reload() {
        // WEEK gives the last 7 days, MONTH the last 30, and any other position today only; ToDate
        // is always today.
        int time = spinnerTime.getSelectedItemPosition();
        toDate = MyUtils.getCurrentDate("yyyy-MM-dd");
        if (time == DashboardFilter.WEEK) {
            fromDate = MyUtils.getDateFromToday(-7, "yyyy-MM-dd");
        } else if (time == DashboardFilter.MONTH) {
            fromDate = MyUtils.getDateFromToday(-30, "yyyy-MM-dd");
        } else {
            fromDate = toDate;
        }
        // The spinner position is sent as SMSTypeId unchanged, so the order of its items fixes the
        // id sent.
        smsTypeId = spinnerType.getSelectedItemPosition();
        mobile = edSearchNumber.getText().toString().trim();

        // Raising the id first makes a request still out ignore its answer, and clearing isLoading
        // lets the new first page start even though that request never finished.
        requestId++;
        isContinue = true;
        isLoading = false;
        data.clear();
        showRows();
        tvEmptyy.setVisibility(View.GONE);
        tvThongBao.setVisibility(View.GONE);
        // Resets the listener's page count so scrolling the fresh list can trigger onLoadMore
        // again.
        scrollListener.resetState();
        loadData(true);
    }

    private void loadData(final boolean firstPage) {
        // With no connection a notice is shown and no state changes, so the call can simply be
        // repeated. This check comes before the paging checks, so the notice appears even when no
        // page would load.
        if (!MyUtils.checkInternetConnection(context)) {
            MyUtils.showThongBao(context);
            return;
        }
        if (!isContinue || isLoading) {
            return;
        }
        // The flag is set and the id captured before sending, so the callbacks can tell whether
        // they still belong to the current filter.
        isLoading = true;
        final int id = requestId;
        showProgress(firstPage);
        // The first page sends an empty LastDate; later pages send the adapter's last date so the
        // server can continue after the last row shown, RowCount rows at a time.
        AndroidNetworking.post(Api.GetSMSSentList)
                .addHeaders("Authorization", header)
                .addBodyParameter("FromDate", fromDate)
                .addBodyParameter("ToDate", toDate)
                .addBodyParameter("SMSTypeId", String.valueOf(smsTypeId))
                .addBodyParameter("Mobile", mobile)
                .addBodyParameter("LastDate", firstPage ? "" : adapter.getLastDate())
                .addBodyParameter("RowCount", String.valueOf(rowCount))
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // An answer for an older reload is ignored entirely, leaving isLoading and
                        // the progress views to the current request.
                        if (id != requestId) {
                            return;
                        }
                        isLoading = false;
                        hideProgress();
                        try {
                            if (response.getInt("ErrorCode") == 0) {
                                ArrayList<SmsSentModel> list = new ArrayList<>();
                                // A null Data with ErrorCode 0 counts as an empty page, which also
                                // ends paging.
                                if (!response.isNull("Data")) {
                                    list = new Gson().fromJson(response.getJSONArray("Data").toString(),
                                            new TypeToken<List<SmsSentModel>>() {
                                            }.getType());
                                }
                                data.addAll(list);
                                if (list.size() < rowCount) {
                                    isContinue = false;
                                }
                                showRows();
                                // The empty notice shows only when nothing has loaded for this
                                // filter, not when a later page comes back empty.
                                tvEmptyy.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                            } else {
                                // A server error stops paging until the next reload and shows the
                                // server's message.
                                isContinue = false;
                                tvThongBao.setText(response.optString("ErrorMessage"));
                                tvThongBao.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            // A missing ErrorCode or a Data that is not an array ends up here;
                            // isLoading is already false, so a later scroll can retry.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (id != requestId) {
                            return;
                        }
                        // A failed request leaves isContinue true, so the next scroll or reload
                        // asks for the same page again.
                        isLoading = false;
                        hideProgress();
                        MyUtils.controlError(context, anError);
                    }
                });
    }

    private void showRows() {
        adapter.addMore(data);
    }

    /**
     * The first page shows the central loading bar; later pages show the bar below the list.
     */
    private void showProgress(boolean firstPage) {
        if (firstPage) {
            pBLoadingData.setVisibility(View.VISIBLE);
        } else {
            lnProgressbar.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All three are hidden because the caller does not track which kind was shown.
     */
    private void hideProgress() {
        pBLoadingData.setVisibility(View.GONE);
        lnProgressbar.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }
}
