/*
 * Binds contact groups to rows showing the group name and a formatted contact count. Tapping a row
 * starts ContactsActivity with that group's model in the intent under CONTACT_GROUP_MODEL. Pages
 * are appended with addMore.
 */
package jaldanex.sms.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jaldanex.sms.R;
import jaldanex.sms.activities.ContactsActivity;
import jaldanex.sms.models.ContactGroupModel;

/**
 * Contact groups; a row opens the group's contacts in ContactsActivity.
 */
public class ContactGroupAdapter extends RecyclerView.Adapter<ContactGroupAdapter.VHolder> {
    /**
     * The caller's list, held by reference and returned as is by getData; changes made through it
     * reach the rows only after a notify call.
     */
    private ArrayList<ContactGroupModel> data;
    private Context context;

    public ContactGroupAdapter(ArrayList<ContactGroupModel> data, Context context) {
        this.data = data;
        this.context = context;
    }

    public void addMore(ArrayList<ContactGroupModel> list) {
        int start = data.size();
        data.addAll(list);
        // Announces only the appended range, starting at the old size, so existing rows are not
        // rebound.
        notifyItemRangeInserted(start, list.size());
    }

    public ArrayList<ContactGroupModel> getData() {
        return data;
    }

    @Override
    public VHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VHolder(LayoutInflater.from(context).inflate(R.layout.item_contact_group, parent, false));
    }

    @Override
    public void onBindViewHolder(VHolder holder, int position) {
        final ContactGroupModel model = data.get(position);
        holder.tvName.setText(model.getContactGroupName());
        // The count fills the placeholder in the contact_group_count string.
        holder.tvCount.setText(context.getString(R.string.contact_group_count, model.getContactCount()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ContactsActivity.class);
                // The model is captured at each bind, so the screen that opens gets the group of
                // the row actually tapped, even after recycling.
                intent.putExtra(ContactGroupModel.CONTACT_GROUP_MODEL, model);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class VHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvCount;

        VHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.groupName);
            tvCount = view.findViewById(R.id.groupCount);
        }
    }
}
