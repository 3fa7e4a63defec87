/*
 * Binds a group's contacts to rows showing a name, a mobile number and a check box, and keeps each
 * check state on its ContactModel so it survives view recycling. Callers append pages with
 * addMore, tick or untick every row with selectAll, and read back the ticked contacts with
 * getItemSelected.
 */
package jaldanex.sms.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jaldanex.sms.R;
import jaldanex.sms.models.ContactModel;

/**
 * Contacts of a group, each with a check box; the selection is kept in ContactModel.isSelected.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.VHolder> {
    /**
     * The caller's list, held by reference; addMore appends to it in place.
     */
    private ArrayList<ContactModel> data;
    private Context context;

    public ContactAdapter(ArrayList<ContactModel> data, Context context) {
        this.data = data;
        this.context = context;
    }

    public void addMore(ArrayList<ContactModel> list) {
        int start = data.size();
        data.addAll(list);
        // Only the new range is announced: 10 rows plus 5 added gives positions 10 to 14.
        notifyItemRangeInserted(start, list.size());
    }

    public void selectAll(boolean isSelected) {
        for (ContactModel model : data) {
            model.setSelected(isSelected);
        }
        notifyDataSetChanged();
    }

    /**
     * A new list in display order; it is empty when nothing is ticked.
     */
    public ArrayList<ContactModel> getItemSelected() {
        ArrayList<ContactModel> list = new ArrayList<>();
        for (ContactModel model : data) {
            if (model.isSelected()) {
                list.add(model);
            }
        }
        return list;
    }

    @Override
    public VHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VHolder(LayoutInflater.from(context).inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(final VHolder holder, int position) {
        final ContactModel model = data.get(position);
        holder.tvName.setText(model.getContactName());
        holder.tvMobile.setText(model.getMobile());
        holder.cbSelect.setChecked(model.isSelected());
        // Listeners are set again on every bind because holders are reused for other rows and must
        // act on the current model.
        holder.cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When this runs the box has already toggled itself, so its state is copied rather
                // than flipped again.
                model.setSelected(holder.cbSelect.isChecked());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap does not toggle the box, so the model is flipped first and the box
                // then set to match.
                model.setSelected(!model.isSelected());
                holder.cbSelect.setChecked(model.isSelected());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class VHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvMobile;
        CheckBox cbSelect;

        VHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.contactName);
            tvMobile = view.findViewById(R.id.contactMobile);
            cbSelect = view.findViewById(R.id.contactCheck);
        }
    }
}
