/*
 * Shows ScoreBean items as rows of subject name and score and reports a tap on a row to an outside
 * ClickListener. The list is kept exactly as passed in. Each holder listens for clicks on its own
 * row and forwards its current position together with the whole list.
 */
package cn.edu.sytenix.jlnujwchelper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.edu.sytenix.jlnujwchelper.R;
import cn.edu.sytenix.jlnujwchelper.model.ScoreBean;

import java.util.List;

public class HomeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ScoreBean> items;
    private Context context;
    /**
     * Must be set before the first row is tapped, because onClick calls it without checking for
     * null.
     */
    private ClickListener clickListener;

    public void setOnItemClickListener(final ClickListener clickListener) {
        this.clickListener = clickListener;
    }
    public HomeRecyclerViewAdapter(Context context, List<ScoreBean> items) {
        this.items = items;
        this.context =context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //填充布局
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_score, null);
        return new ViewHolder1(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)  {
        final ScoreBean item = items.get(position);
        ViewHolder1 holder1 = (ViewHolder1) holder;
        holder1.tv_subject_name.setText(item.getSubjectName());
        // Appending "" turns the score into a String. A numeric value then cannot reach the
        // setText overload that treats an int as a resource id.
        holder1.tv_score.setText(item.getScore()+"");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows a row's place in the list, not its data.
        return position;
    }

    public class ViewHolder1 extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tv_subject_name;
        TextView tv_score;

        public ViewHolder1(View itemView) {
            super(itemView);
            // The holder is its own click listener, so each row reports taps through onClick
            // below.
            itemView.setOnClickListener(this);
            tv_subject_name=itemView.findViewById(R.id.tv_subject_name);
            tv_score=itemView.findViewById(R.id.tv_score);
        }

        @Override
        public void onClick(View v) {
        // getAdapterPosition gives the holder's current zero-based position, passed on unchanged
        // together with the whole list.
        clickListener.onItemClick(getAdapterPosition(), v, items);
        }
    }

    public interface ClickListener {
        public void onItemClick(int position, View v, List<ScoreBean>  items);
    }

}
