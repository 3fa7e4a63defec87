/*
 * Binds stored send logs to rows showing the mobile number, message, insert date and a check box.
 * Check states live in a boolean array parallel to the list; taps and selectAll fill it and
 * getItemSelected reads it back.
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
import jaldanex.sms.db.UserGatewaySentLogModel;

/**
 * Stored send logs, each with a check box.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.VHolder> {
    private ArrayList<UserGatewaySentLogModel> data;
    private Context context;
    /**
     * Sized once from the list given to the constructor; index i holds the check state of row i,
     * and all start false.
     */
    private boolean[] selected;

    public HistoryAdapter(ArrayList<UserGatewaySentLogModel> data, Context context) {
        this.data = data;
        this.context = context;
        this.selected = new boolean[data.size()];
    }

    public void selectAll(boolean isSelected) {
        // Sets every flag, then redraws all rows so the visible boxes match.
        for (int i = 0; i < selected.length; i++) {
            selected[i] = isSelected;
        }
        notifyDataSetChanged();
    }

    public ArrayList<UserGatewaySentLogModel> getItemSelected() {
        ArrayList<UserGatewaySentLogModel> list = new ArrayList<>();
        // Walks the list in order, so the result keeps display order; it is empty when no flag is
        // set.
        for (int i = 0; i < data.size(); i++) {
            if (selected[i]) {
                list.add(data.get(i));
            }
        }
        return list;
    }

    @Override
    public VHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VHolder(LayoutInflater.from(context).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(final VHolder holder, final int position) {
        UserGatewaySentLogModel model = data.get(position);
        holder.tvMobile.setText(model.getMobileNumber());
        holder.tvMessage.setText(model.getMessage());
        holder.tvDate.setText(model.getInsertDate());
        // The box is reset from the flag on each bind, because a recycled holder still shows the
        // previous row's state.
        holder.cbSelect.setChecked(selected[position]);
        holder.cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when this runs, so its new state is stored.
                selected[position] = holder.cbSelect.isChecked();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap does not toggle the box, so the flag is flipped and then pushed to the
                // box.
                selected[position] = !selected[position];
                holder.cbSelect.setChecked(selected[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class VHolder extends RecyclerView.ViewHolder {
        CheckBox cbSelect;
        TextView tvMobile;
        TextView tvMessage;
        TextView tvDate;

        VHolder(View view) {
            super(view);
            cbSelect = view.findViewById(R.id.historyCheck);
            tvMobile = view.findViewById(R.id.historyMobile);
            tvMessage = view.findViewById(R.id.historyMessage);
            tvDate = view.findViewById(R.id.historyDate);
        }
    }
}
