/*
 * Shows category labels as rounded chips in a RecyclerView, one row per entry of categoryName, and
 * remembers which chip was last tapped. A tap writes the tapped position into row_index and sets
 * isSelected. It then asks RecyclerView to rebind every row and passes the position to the
 * listener. onBindViewHolder reads those two fields to decide each row's colors, and until the
 * first tap row 0 is drawn highlighted and all others plain.
 */
package com.veltera.Lovevideostatusforwhatsapps.fragment_adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltera.Lovevideostatusforwhatsapps.R;
import com.veltera.Lovevideostatusforwhatsapps.model.CategoryResponse;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    private Context context;
    private List<CategoryResponse.CategoryData> categoryData;
    private OnItemClickListener onItemClickListener;
    /**
     * Position of the last tapped row; it is only read once isSelected is true, so its starting
     * value of 0 has no effect.
     */
    private int row_index;
    /**
     * Stays false until the first tap and is never set back, so after any tap the default
     * highlight of row 0 gives way to row_index.
     */
    private boolean isSelected = false;

    ArrayList<String> categoryName = new ArrayList<>();

    /**
     * Rows and labels come from categoryName, which holds "All" and then every category of
     * categoryData.
     */
    public CategoryAdapter(Context context, List<CategoryResponse.CategoryData> categoryData, ArrayList<String> categoryName, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.categoryData = categoryData;
        this.onItemClickListener = onItemClickListener;
        this.categoryName = categoryName;
    }

    @NonNull
    @Override
    public CategoryAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        Typeface custom_font = Typeface.createFromAsset(context.getAssets(),  "Roboto-Regular.ttf");
        holder.txt_category_name.setTypeface(custom_font);

        // Labels are read by position from categoryName, which also sets getItemCount, so the two
        // always agree.
        holder.txt_category_name.setText(categoryName.get(position));
        holder.bind(position, onItemClickListener);

        // Both branches set text color and background because holders are recycled; a view that
        // last showed the highlighted style would otherwise keep it at another position.
        if(position == 0){
            holder.txt_category_name.setTextColor(context.getResources().getColor(R.color.white));
            holder.rlout_rounded_layout.setBackground(context.getResources().getDrawable(R.drawable.gradient_layout_rounded));
        } else {
            holder.txt_category_name.setTextColor(context.getResources().getColor(R.color.black_tranprent));
            holder.rlout_rounded_layout.setBackground(context.getResources().getDrawable(R.drawable.gradient_layout_rounded1));
        }

        // After a tap this overrides the default: with row_index 3, row 3 turns white on the
        // gradient and row 0 is redrawn plain.
        if(isSelected) {
            if (row_index == position) {
                holder.txt_category_name.setTextColor(context.getResources().getColor(R.color.white));
                holder.rlout_rounded_layout.setBackground(context.getResources().getDrawable(R.drawable.gradient_layout_rounded));
            }else{
                holder.txt_category_name.setTextColor(context.getResources().getColor(R.color.black_tranprent));
                holder.rlout_rounded_layout.setBackground(context.getResources().getDrawable(R.drawable.gradient_layout_rounded1));
            }
        }
    }

    @Override
    public int getItemCount() {
        return categoryName.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlout_rounded_layout;

        TextView txt_category_name;

        public MyViewHolder(View itemView) {
            super(itemView);

            rlout_rounded_layout = itemView.findViewById(R.id.rlout_rounded_layout);
            txt_category_name = itemView.findViewById(R.id.txt_category_name);
        }

        public void bind(final int position, final OnItemClickListener onItemClickListener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The fields are written before notifyDataSetChanged so the rebind of every
                    // row sees the new selection; position is the value captured when this row was
                    // last bound.
                    isSelected = true;
                    row_index = position;
                    notifyDataSetChanged();
                    onItemClickListener.onItemClick(position);

                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
