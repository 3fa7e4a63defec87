/*
 * Binds saved messages to rows showing a title, the content, a radio button and an edit button. A
 * tap on the row or on the radio makes that row the single chosen one, kept in positionSelected.
 * The edit button starts AddMessageActivity with the message id under USER_MESSAGE_ID.
 */
package jaldanex.sms.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jaldanex.sms.R;
import jaldanex.sms.activities.AddMessageActivity;
import jaldanex.sms.db.UserMessage;

/**
 * Saved messages; one can be chosen, and each can be opened for editing.
 */
public class ListMessageAdapter extends RecyclerView.Adapter<ListMessageAdapter.VHolder> {
    private List<UserMessage> data;
    private Context context;
    /**
     * Only one row holds the choice at a time; each bind compares its own position with this
     * value.
     */
    private int positionSelected = -1;

    public ListMessageAdapter(List<UserMessage> data, Context context) {
        this.data = data;
        this.context = context;
    }

    /**
     * -1 while nothing is chosen.
     */
    public int getPositionSelected() {
        return positionSelected;
    }

    /**
     * Reads the list directly, so a caller must check for -1 from getPositionSelected first;
     * List.get throws on an index outside the list.
     */
    public UserMessage getItem(int position) {
        return data.get(position);
    }

    @Override
    public VHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VHolder(LayoutInflater.from(context).inflate(R.layout.item_list_message, parent, false));
    }

    @Override
    public void onBindViewHolder(VHolder holder, final int position) {
        final UserMessage message = data.get(position);
        holder.tvTitle.setText(message.getTitle());
        holder.tvContent.setText(message.getContent());
        // The check is recomputed from positionSelected on every bind, which is what clears the
        // old row's radio once notifyItemChanged rebinds it.
        holder.rbSelect.setChecked(position == positionSelected);
        View.OnClickListener select = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the old and new rows are redrawn: choosing row 5 after row 2 rebinds rows 2
                // and 5, which unchecks row 2. With nothing chosen before, only the new row is
                // redrawn; choosing the same row again rebinds it twice with no visible change.
                int old = positionSelected;
                positionSelected = position;
                if (old >= 0) {
                    notifyItemChanged(old);
                }
                notifyItemChanged(positionSelected);
            }
        };
        holder.rbSelect.setOnClickListener(select);
        holder.itemView.setOnClickListener(select);
        holder.ibEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddMessageActivity.class);
                // Only the message id is passed in the intent, not the message itself.
                intent.putExtra("USER_MESSAGE_ID", message.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class VHolder extends RecyclerView.ViewHolder {
        RadioButton rbSelect;
        TextView tvTitle;
        TextView tvContent;
        ImageButton ibEdit;

        VHolder(View view) {
            super(view);
            rbSelect = view.findViewById(R.id.messageSelect);
            tvTitle = view.findViewById(R.id.messageTitle);
            tvContent = view.findViewById(R.id.messageContent);
            ibEdit = view.findViewById(R.id.messageEdit);
        }
    }
}
