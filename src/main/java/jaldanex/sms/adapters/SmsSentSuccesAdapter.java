/*
 * Feeds a RecyclerView with rows of sent SMS records, each showing the number, send date, message
 * text and a round badge with the row's one-based position. The adapter keeps the caller's list by
 * reference, so addMore and removeMore change that same list and then report the change as range
 * notifications. getLastDate reads the last record's date from the same list.
 */
package jaldanex.sms.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import jaldanex.sms.R;
import jaldanex.sms.avatar_text.ColorGenerator;
import jaldanex.sms.avatar_text.TextDrawable;
import jaldanex.sms.models.SmsSentModel;

public class SmsSentSuccesAdapter extends RecyclerView.Adapter<SmsSentSuccesAdapter.VHolder> {
    ArrayList<SmsSentModel> data;
    Context context;

    public SmsSentSuccesAdapter(ArrayList<SmsSentModel> data, Context context) {
        this.data = data;
        this.context = context;
    }

    /**
     * Replaces the whole content rather than appending. It clears the list and reports all old
     * rows removed, then inserts the new rows starting at index 0, since the list is empty by
     * then. A null or empty argument leaves the adapter with no rows.
     */
    public  void addMore(ArrayList<SmsSentModel>dataFilter){
        int removed=this.data.size();
        this.data.clear();
        notifyItemRangeRemoved(0,removed);
        if(dataFilter!=null&&dataFilter.size()>0){
            int stars=this.data.size();
            this.data.addAll(dataFilter);
            notifyItemRangeInserted(stars,dataFilter.size());
        }
    }

    public int sizeAdapter(){
        return data.size();

    }
    /**
     * Returns the send date of the final row as text, or an empty string when there are no rows. A
     * null date comes back as the text "null" through the string concatenation.
     */
    public  String getLastDate(){
        int sizeData=data.size();
        if(data.size()>0){
            Log.d("HistoryMessageSuccessy","Data Cu\u00f4\u0301i  -------" + data.get(sizeData-1).getSendDate());
            return data.get(sizeData-1).getSendDate()+"";
        }
        return "";
    }
    public VHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(this.context).inflate(R.layout.activity_history_message__success_row, parent, false);
        VHolder holder = new VHolder(view);
        return holder;
    }

    public class VHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvNumberSms)
        TextView tvNumberSms;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvMessage)
        TextView tvMessage;
        @BindView(R.id.img1)
        ImageView img1;
        @BindView(R.id.linearRoot)
        LinearLayout linearRoot;
        public VHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }


    @Override
    public void onBindViewHolder(final VHolder holder, int position) {
        final SmsSentModel ds = data.get(position);
        // The badge color is picked anew on every bind, so a row may show a different color each
        // time it is rebound while scrolling. The badge text is position plus one, so position 0
        // shows "1".
        TextDrawable drawable = TextDrawable.builder()
                .buildRound((position+1)+"",ColorGenerator.MATERIAL.getRandomColor());
        holder.img1.setImageDrawable(drawable);
        holder.tvMessage.setText(data.get(position).getSMSMessage());
        holder.tvDate.setText(data.get(position).getSendDate());
        holder.tvNumberSms.setText(data.get(position).getMobile());
    }
    public void removeMore(){
        int stars=this.data.size();
        this.data.clear();
        notifyItemRangeRemoved(0,stars);
    }


    @Override
    public int getItemCount() {
        return data.size();
    }
}
