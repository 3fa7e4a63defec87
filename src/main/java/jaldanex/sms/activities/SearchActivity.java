/*
 * Search screen that filters the contact groups cached to a file by NhomLienHeActivity. initData
 * reads the list back under the key CONTACT_GROUP_MODEL_LIST. Each edit of the search box, and the
 * keyboard's search action, runs filterString, which rebuilds the adapter from the matching
 * groups. A clear icon shown only while text is present empties the box, which brings back the
 * full list.
 */
package jaldanex.sms.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import jaldanex.sms.R;
import jaldanex.sms.adapters.ContactGroupAdapter;
import jaldanex.sms.models.ContactGroupModel;
import jaldanex.sms.utils.MyUtils;

public class SearchActivity extends AppCompatActivity {
    private ContactGroupAdapter adapter;
    private Activity context = this;
    /**
     * Null when the cache file could not be read; every filter call then returns without changing
     * the list.
     */
    ArrayList<ContactGroupModel> groups;
    @BindView(R.id.imageView1)
    ImageView img;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.editText)
    EditText txt;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SearchActivity.this.finish();
            }
        });
        // Clears any color filter tint on the search box's background drawable.
        this.txt.getBackground().clearColorFilter();
        this.txt.addTextChangedListener(new TextWatcher() {
            // Filters on every keystroke with the untrimmed text, while the search action below
            // trims it first.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    SearchActivity.this.img.setVisibility(View.INVISIBLE);
                } else {
                    SearchActivity.this.img.setVisibility(View.VISIBLE);
                }
                SearchActivity.this.filterString(s.toString());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // Starts hidden to match the empty box; the text watcher toggles it afterwards.
        this.img.setVisibility(View.INVISIBLE);
        this.img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty value, which hides this icon
                // and shows the whole list again.
                SearchActivity.this.txt.setText("");
                SearchActivity.this.txt.requestFocus();
            }
        });
        this.txt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    MyUtils.hideKeyboard(SearchActivity.this.context);
                    SearchActivity.this.filterString(SearchActivity.this.txt.getText().toString().trim());
                }
                return false;
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false);
        this.rv.setLayoutManager(manager);
        this.rv.setNestedScrollingEnabled(false);
        initData();
    }

    /**
     * An empty keyword shows every cached group; otherwise a new list is built, and the adapter
     * replaced, on each call.
     */
    private void filterString(String keyword) {
        // nothing was loaded from the cache file
        if (this.groups == null) {
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            this.adapter = new ContactGroupAdapter(this.groups, this.context);
            this.rv.setAdapter(this.adapter);
            return;
        }
        ArrayList<ContactGroupModel> groups = new ArrayList();
        for (ContactGroupModel group : this.groups) {
            // Case-insensitive substring match on the group name, using the default locale: the
            // keyword "al" matches "Sales".
            if (group.getContactGroupName().toLowerCase().contains(keyword.toLowerCase())) {
                groups.add(group);
            }
        }
        this.adapter = new ContactGroupAdapter(groups, this.context);
        this.rv.setAdapter(this.adapter);
    }

    /**
     * Runs once from onCreate; if the file yields nothing, groups stays null and the list stays
     * empty.
     */
    private void initData() {
        Object result = MyUtils.getObjectFromFile("CONTACT_GROUP_MODEL_LIST", this.context);
        if (result != null) {
            // Unchecked cast: the file is taken to hold the ArrayList of ContactGroupModel written
            // by NhomLienHeActivity.
            this.groups = (ArrayList) result;
            this.adapter = new ContactGroupAdapter(this.groups, this.context);
            this.rv.setAdapter(this.adapter);
        }
    }
}
