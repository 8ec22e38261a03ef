/*
 * Fills a category grid from the bean list and starts SubcategoryActivity for the tapped category.
 * Binding and clicks both index the adapter's shared list by the holder's current adapter
 * position.
 */
package com.valvalio.ui.splash.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valvalio.R;
import com.valvalio.ui.splash.activity.SubcategoryActivity;
import com.valvalio.webservices.ModelClass.Get_categoriesBean;

import java.util.List;

/**
 * Category grid cells: image and title. Tapping a cell opens that category's subcategories.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    Context mContext;
    /**
     * Held as passed in. A null list renders as an empty grid.
     */
    List<Get_categoriesBean.CategoryBean> getCategory;

    public CategoryAdapter(Context mContext, List<Get_categoriesBean.CategoryBean> getCategory) {
        this.mContext = mContext;
        this.getCategory = getCategory;
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {
        return getCategory == null ? 0 : getCategory.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_category_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The listener is set again on every bind, so a recycled cell never keeps a listener from
        // an earlier row.
        holder.setData();
        holder.setAction();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView categoryImage;
        private TextView categoryName;

        public ViewHolder(View itemView) {
            super(itemView);
            categoryImage = itemView.findViewById(R.id.category_image);
            categoryName = itemView.findViewById(R.id.category_name);
        }

        public void setData() {
            // The row is looked up by the holder's adapter position, not by the position argument
            // of onBindViewHolder.
            Get_categoriesBean.CategoryBean category = getCategory.get(getAdapterPosition());
            categoryName.setText(category.getTitle());
            Glide.with(mContext).load(category.getImage()).into(categoryImage);
        }

        public void setAction() {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is looked up again when the tap happens, so the intent carries the
                    // row the cell shows at that moment.
                    Get_categoriesBean.CategoryBean category = getCategory.get(getAdapterPosition());
                    Intent intent = new Intent(mContext, SubcategoryActivity.class);
                    // The "category" key makes SubcategoryActivity list the subcategories of
                    // categoryID. The title goes along to head the screen.
                    intent.putExtra("key", "category");
                    intent.putExtra("categoryID", category.getCategoryID());
                    intent.putExtra("title", category.getTitle());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
