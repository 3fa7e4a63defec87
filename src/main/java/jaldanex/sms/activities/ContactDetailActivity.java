/*
 * Shows one contact's name, mobile number and email in three text views, read from the
 * serializable contact placed in the launching intent; the back arrow closes the screen.
 */
package jaldanex.sms.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import jaldanex.sms.R;
import jaldanex.sms.models.ContactModel;

/**
 * Shows the name, mobile and email of the contact passed as CONTACT_MODEL.
 */
public class ContactDetailActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.txt1)
    TextView txt1;
    @BindView(R.id.txt2)
    TextView txt2;
    @BindView(R.id.txt3)
    TextView txt3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_detail);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // With no such extra the model is null and the three views keep the layout's own text; an
        // extra of another type fails the cast with a ClassCastException.
        ContactModel model = (ContactModel) getIntent().getSerializableExtra(ContactModel.CONTACT_MODEL);
        if (model != null) {
            txt1.setText(model.getContactName());
            txt2.setText(model.getMobile());
            txt3.setText(model.getEmail());
        }
    }
}
