/*
 * Lets the user edit six pairs of timeout numbers, a network choice, a checkbox flag and a daily
 * from/to time window, all kept in TinyDB. onCreate fills the widgets from stored values, then
 * initTime loads the window and wires the two time labels to a picker dialog. chooseHour only
 * updates the in-memory hour and minute fields. Nothing reaches storage until save() runs, from
 * the button or from the toolbar menu item that clicks it. When a service is running, saving first
 * goes through a confirmation dialog, and save() writes nothing unless the time window validates.
 */
package jaldanex.sms.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

import jaldanex.sms.R;
import jaldanex.sms.db.TinyDB;
import jaldanex.sms.utils.MyUtils;

public class SettingActivity extends AppCompatActivity {
  @BindView(R.id.txt1) EditText txt1;
  @BindView(R.id.txt2) EditText txt2;
  @BindView(R.id.txt3) EditText txt3;
  @BindView(R.id.txt4) EditText txt4;
  @BindView(R.id.txt5) EditText txt5;
  @BindView(R.id.txt6) EditText txt6;
  @BindView(R.id.txt7) EditText txt7;
  @BindView(R.id.txt8) EditText txt8;
  @BindView(R.id.txt9) EditText txt9;
  @BindView(R.id.txt10) EditText txt10;
  @BindView(R.id.txt11) EditText txt11;
  @BindView(R.id.txt12) EditText txt12;
  @BindView(R.id.checkBox) CheckBox cb1;
  @BindView(R.id.txtSpam) TextView txtSpam;
  @BindView(R.id.button1) AppCompatButton btn;
  @BindView(R.id.spinner1) Spinner spinner;
  @BindView(R.id.txtFrom) TextView txtFrom;
  @BindView(R.id.txtTo) TextView txtTo;
  /**
   * Rebound on each chooseHour call to the picker inside the newly built dialog; the OK callback
   * reads this field rather than a captured local, so it sees the picker of the dialog built last.
   */
  private TimePicker timePicker;
  private Activity context = this;
  private TinyDB db;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.title) TextView title;
  private String header = "";
  /**
   * The defaults describe a whole-day window from 00:00 to 23:59. initTime replaces them with
   * stored values when present, and they stay in memory between picker edits and save.
   */
  private int fromHour = 0, fromMinute = 0, toHour = 23, toMinute = 59;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting);
    ButterKnife.bind(this);

    db = new TinyDB(this);

    header = db.getString("USER_TOKEN_TYPE") + " " + db.getString("USER_TOKEN");
    setSupportActionBar(toolbar);
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        SettingActivity.this.finish();
      }
    });

    // Odd-numbered fields hold the plain key with default TIMEOUT_DEFAULT_MIN and even-numbered
    // fields the _2 key with default TIMEOUT_DEFAULT_MAX.
    txt1.setText(String.valueOf(db.getInt(SettingContans.TIMEOUT_KEY_MOBIFONE, SettingContans.TIMEOUT_DEFAULT_MIN)));
    txt2.setText(String.valueOf(db.getInt(SettingContans.TIMEOUT_KEY_MOBIFONE_2, SettingContans.TIMEOUT_DEFAULT_MAX)));
    txt3.setText(String.valueOf(db.getInt(SettingContans.TIMEOUT_KEY_VIETTEL, SettingContans.TIMEOUT_DEFAULT_MIN)));
    txt4.setText(String.valueOf(db.getInt(SettingContans.TIMEOUT_KEY_VIETTEL_2, SettingContans.TIMEOUT_DEFAULT_MAX)));
    txt5.setText(String.valueOf(db.getInt(SettingContans.TIMEOUT_KEY_VINAPHONE, SettingContans.TIMEOUT_DEFAULT_MIN)));
    txt6.setText(String.valueOf(db.getInt(SettingContans.TIMEOUT_KEY_VINAPHONE_2, SettingContans.TIMEOUT_DEFAULT_MAX)));
    txt7.setText(String.valueOf(db.getInt(SettingContans.TIMEOUT_KEY_GMOBILE, SettingContans.TIMEOUT_DEFAULT_MIN)));
    txt8.setText(String.valueOf(db.getInt(SettingContans.TIMEOUT_KEY_GMOBILE_2, SettingContans.TIMEOUT_DEFAULT_MAX)));
    txt9.setText(String.valueOf(db.getInt(SettingContans.TIMEOUT_KEY_VIETNAMOBILE, SettingContans.TIMEOUT_DEFAULT_MIN)));
    txt10.setText(String.valueOf(db.getInt(SettingContans.TIMEOUT_KEY_VIETNAMOBILE_2, SettingContans.TIMEOUT_DEFAULT_MAX)));
    txt11.setText(String.valueOf(db.getInt(SettingContans.TIMEOUT_KEY_SFONE, SettingContans.TIMEOUT_DEFAULT_MIN)));
    txt12.setText(String.valueOf(db.getInt(SettingContans.TIMEOUT_KEY_SFONE_2, SettingContans.TIMEOUT_DEFAULT_MAX)));
    // The spinner is restored by position and save() stores getSelectedItemPosition, so the stored
    // value is an index into the spinner's entries; reordering those entries changes what a stored
    // index selects.
    spinner.setSelection(db.getInt(SettingContans.NETWORK_USING, 0));
    cb1.setChecked(db.getBoolean(SettingContans.IS_USE_5_5_15, false));
    btn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // While a service is running, the new values are applied only after the user confirms, and
        // cancel leaves storage untouched; otherwise save() runs at once.
        if (MyUtils.isServiceRunning(context)) {
          AlertDialog.Builder builder = new AlertDialog.Builder(context);
          builder.setMessage(R.string.confirm_new_setting_for_service_running);
          builder.setTitle(R.string.confirm);
          builder.setPositiveButton(context.getString(R.string.save), new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              save();
            }
          });
          builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          });
          final AlertDialog dialog = builder.create();
          dialog.show();
        } else {
          save();
        }
      }
    });
    // Underlines the whole label text, from 0 to its length, so it reads as a link; tapping it
    // hands a web address to whichever app handles ACTION_VIEW.
    SpannableString content = new SpannableString(getString(R.string.quy_dinh_chong_spam_title));
    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
    txtSpam.setText(content);
    txtSpam.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://vienthongdidong.vn/quy-dinh-chong-spam-hoan-cuoc"));
        startActivity(intent);
      }
    });
    // Runs after the widgets are filled; if the stored window is invalid, initTime's call to
    // setTimeUI shows the invalid-time toast as the screen opens.
    initTime();
  }

  /**
   * Saves only when the time window passes setTimeUI; otherwise that method shows its toast and
   * nothing is written.
   */
  private void save() {
    if (setTimeUI()) {
      try {
        // Each field is trimmed and skipped when empty, so clearing a box keeps the previously
        // stored number instead of writing zero; for example, an empty txt3 leaves its key at
        // whatever was stored, 10 on a fresh install.
        String s1 = txt1.getText().toString().trim();
        if (!TextUtils.isEmpty(s1)) db.putInt(SettingContans.TIMEOUT_KEY_MOBIFONE, Integer.parseInt(s1));
        String s2 = txt2.getText().toString().trim();
        if (!TextUtils.isEmpty(s2)) db.putInt(SettingContans.TIMEOUT_KEY_MOBIFONE_2, Integer.parseInt(s2));
        String s3 = txt3.getText().toString().trim();
        if (!TextUtils.isEmpty(s3)) db.putInt(SettingContans.TIMEOUT_KEY_VIETTEL, Integer.parseInt(s3));
        String s4 = txt4.getText().toString().trim();
        if (!TextUtils.isEmpty(s4)) db.putInt(SettingContans.TIMEOUT_KEY_VIETTEL_2, Integer.parseInt(s4));
        String s5 = txt5.getText().toString().trim();
        if (!TextUtils.isEmpty(s5)) db.putInt(SettingContans.TIMEOUT_KEY_VINAPHONE, Integer.parseInt(s5));
        String s6 = txt6.getText().toString().trim();
        if (!TextUtils.isEmpty(s6)) db.putInt(SettingContans.TIMEOUT_KEY_VINAPHONE_2, Integer.parseInt(s6));
        String s7 = txt7.getText().toString().trim();
        if (!TextUtils.isEmpty(s7)) db.putInt(SettingContans.TIMEOUT_KEY_GMOBILE, Integer.parseInt(s7));
        String s8 = txt8.getText().toString().trim();
        if (!TextUtils.isEmpty(s8)) db.putInt(SettingContans.TIMEOUT_KEY_GMOBILE_2, Integer.parseInt(s8));
        String s9 = txt9.getText().toString().trim();
        if (!TextUtils.isEmpty(s9)) db.putInt(SettingContans.TIMEOUT_KEY_VIETNAMOBILE, Integer.parseInt(s9));
        String s10 = txt10.getText().toString().trim();
        if (!TextUtils.isEmpty(s10)) db.putInt(SettingContans.TIMEOUT_KEY_VIETNAMOBILE_2, Integer.parseInt(s10));
        String s11 = txt11.getText().toString().trim();
        if (!TextUtils.isEmpty(s11)) db.putInt(SettingContans.TIMEOUT_KEY_SFONE, Integer.parseInt(s11));
        String s12 = txt12.getText().toString().trim();
        if (!TextUtils.isEmpty(s12)) db.putInt(SettingContans.TIMEOUT_KEY_SFONE_2, Integer.parseInt(s12));
        // The checkbox and spinner are written unconditionally, but only once all twelve number
        // fields have parsed.
        db.putBoolean(SettingContans.IS_USE_5_5_15, cb1.isChecked());
        db.putInt(SettingContans.NETWORK_USING, spinner.getSelectedItemPosition());
        MyUtils.showToast(context, R.string.saved);
        MyUtils.hideKeyboard(context);
        // finish() only schedules the activity to close, so execution continues and saveTimeIntoDB
        // below still runs.
        finish();
      } catch (NumberFormatException e) {
        e.printStackTrace();
        MyUtils.showToast(context, R.string.save_failed);
      }
      // Sits outside the try, so the time window is stored whether or not the timeout fields
      // parsed, as long as setTimeUI accepted it.
      saveTimeIntoDB();
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_ok, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // Routes the menu OK through the button's click listener, so it gets the same running-service
    // confirmation as the button.
    if (id == R.id.action_1) {
      btn.performClick();
    }
    return super.onOptionsItemSelected(item);
  }

  private void blockLayout() {
    txt1.setText(String.valueOf(SettingContans.TIMEOUT_DEFAULT_MIN));
    txt2.setText(String.valueOf(SettingContans.TIMEOUT_DEFAULT_MAX));
    txt3.setText(String.valueOf(SettingContans.TIMEOUT_DEFAULT_MIN));
    txt4.setText(String.valueOf(SettingContans.TIMEOUT_DEFAULT_MAX));
    txt5.setText(String.valueOf(SettingContans.TIMEOUT_DEFAULT_MIN));
    txt6.setText(String.valueOf(SettingContans.TIMEOUT_DEFAULT_MAX));
    txt7.setText(String.valueOf(SettingContans.TIMEOUT_DEFAULT_MIN));
    txt8.setText(String.valueOf(SettingContans.TIMEOUT_DEFAULT_MAX));
    txt9.setText(String.valueOf(SettingContans.TIMEOUT_DEFAULT_MIN));
    txt10.setText(String.valueOf(SettingContans.TIMEOUT_DEFAULT_MAX));
    txt11.setText(String.valueOf(SettingContans.TIMEOUT_DEFAULT_MIN));
    txt12.setText(String.valueOf(SettingContans.TIMEOUT_DEFAULT_MAX));
    cb1.setChecked(true);
    btn.setVisibility(View.GONE);
    txt1.setEnabled(false);
    txt2.setEnabled(false);
    txt3.setEnabled(false);
    txt4.setEnabled(false);
    txt5.setEnabled(false);
    txt6.setEnabled(false);
    txt7.setEnabled(false);
    txt8.setEnabled(false);
    txt9.setEnabled(false);
    txt10.setEnabled(false);
    txt11.setEnabled(false);
    txt12.setEnabled(false);
    cb1.setEnabled(false);
    btn.setEnabled(false);
  }

  /**
   * Loads the stored window, using the field defaults as fallbacks, and shows it; each label then
   * opens the picker for its end of the window.
   */
  private void initTime() {
    fromHour = db.getInt("FROM_HOUR", fromHour);
    fromMinute = db.getInt("FROM_MINUTE", fromMinute);
    toHour = db.getInt("TO_HOUR", toHour);
    toMinute = db.getInt("TO_MINUTE", toMinute);
    setTimeUI();
    txtFrom.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        chooseHour(true);
      }
    });
    txtTo.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        chooseHour(false);
      }
    });
  }

  /**
   * Refreshes both labels before checking, so even a rejected window is displayed. The check
   * compares the two formatted strings lexically rather than the hour and minute numbers. It
   * accepts the window only when the to-string sorts strictly after the from-string, so identical
   * from and to times are rejected.
   */
  private boolean setTimeUI() {
    String from = MyUtils.getHourMinuteFormat(fromHour, fromMinute);
    txtFrom.setText(from);
    String to = MyUtils.getHourMinuteFormat(toHour, toMinute);
    txtTo.setText(to);
    if (to.compareTo(from) <= 0) {
      MyUtils.showToast(context, R.string.time_invalid);
      return false;
    }
    return true;
  }

  /**
   * Writes the four in-memory values under their keys. It is called only from save(), after
   * validation, so picker changes that are never saved are lost when the screen closes.
   */
  private void saveTimeIntoDB() {
    if (db != null) {
      db.putInt("FROM_HOUR", fromHour);
      db.putInt("FROM_MINUTE", fromMinute);
      db.putInt("TO_HOUR", toHour);
      db.putInt("TO_MINUTE", toMinute);
    }
  }

  /**
   * Builds the dialog first so its custom view exists, then finds the picker, switches it to
   * 24-hour mode and presets it from the from or to fields, depending on isFrom.
   */
  private void chooseHour(final boolean isFrom) {
    MaterialDialog dialog = new MaterialDialog.Builder(context).titleGravity(GravityEnum.CENTER)
        .customView(R.layout.dialog_select_hour, true)
        .positiveText(R.string.ok)
        .negativeText(R.string.cancel)
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override public void onClick(MaterialDialog dialog, DialogAction which) {
            if (isFrom) {
              // From API 23 getHour/getMinute are used; older releases fall back to
              // getCurrentHour/getCurrentMinute, which return Integer and are unboxed into the int
              // fields.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                fromHour = timePicker.getHour();
                fromMinute = timePicker.getMinute();
              } else {
                fromHour = timePicker.getCurrentHour();
                fromMinute = timePicker.getCurrentMinute();
              }
            } else {
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                toHour = timePicker.getHour();
                toMinute = timePicker.getMinute();
              } else {
                toHour = timePicker.getCurrentHour();
                toMinute = timePicker.getCurrentMinute();
              }
            }
            // Updates the label and warns if the new pair makes the window invalid, but keeps the
            // chosen values either way; save() checks them again.
            setTimeUI();
            dialog.dismiss();
          }
        })
        .onNegative(new MaterialDialog.SingleButtonCallback() {
          @Override public void onClick(MaterialDialog dialog, DialogAction which) {
            dialog.dismiss();
          }
        })
        .build();
    // Stored in the field so the OK callback above, built before this lookup, can read the picker
    // when the user confirms.
    timePicker = dialog.getCustomView().findViewById(R.id.timePicker);
    timePicker.setIs24HourView(true);
    if (isFrom) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        timePicker.setHour(fromHour);
        timePicker.setMinute(fromMinute);
      } else {
        timePicker.setCurrentHour(fromHour);
        timePicker.setCurrentMinute(fromMinute);
      }
    } else {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        timePicker.setHour(toHour);
        timePicker.setMinute(toMinute);
      } else {
        timePicker.setCurrentHour(toHour);
        timePicker.setCurrentMinute(toMinute);
      }
    }
    timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
      @Override public void onTimeChanged(TimePicker view, int hour, int minute) {
      }
    });
    dialog.show();
  }
}
