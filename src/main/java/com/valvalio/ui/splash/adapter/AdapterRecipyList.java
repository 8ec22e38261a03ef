/*
 * Binds recipe beans to cards and starts the recipe detail screen when one is tapped.
 * onBindViewHolder passes no data to the holder. setData and setAction each read the holder's
 * current adapter position and look the bean up in the list the adapter holds, so that list is
 * shared by every holder.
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
import com.valvalio.ui.splash.activity.recipy.RecipyDetailActivity;
import com.valvalio.webservices.ModelClass.Get_recipeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Recipe cards: image, name, type and time. Tapping a card opens RecipyDetailActivity with the
 * whole list (extra "list") and the tapped position as a String (extra "position").
 */
public class AdapterRecipyList extends RecyclerView.Adapter<AdapterRecipyList.ViewHolder> {
    Context mContext;
    /**
     * Kept as the reference passed in. The click handler copies it when it builds the intent.
     */
    List<Get_recipeBean.RecipeCartBean> getRecipe_cart;

    public AdapterRecipyList(Context mContext, List<Get_recipeBean.RecipeCartBean> getRecipe_cart) {
        this.mContext = mContext;
        this.getRecipe_cart = getRecipe_cart;
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {
        return getRecipe_cart == null ? 0 : getRecipe_cart.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recipy_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Text and image are set first, then the click listener. The listener is set again on
        // every bind, replacing the one from the row's earlier use.
        holder.setData();
        holder.setAction();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView recipeImage;
        private TextView recipeName;
        private TextView recipeType;
        private TextView recipeTime;

        public ViewHolder(View itemView) {
            super(itemView);
            recipeImage = itemView.findViewById(R.id.recipe_image);
            recipeName = itemView.findViewById(R.id.recipe_name);
            recipeType = itemView.findViewById(R.id.recipe_type);
            recipeTime = itemView.findViewById(R.id.recipe_time);
        }

        public void setData() {
            // The position is read from the holder at bind time and used to index the shared list.
            Get_recipeBean.RecipeCartBean recipe = getRecipe_cart.get(getAdapterPosition());
            recipeName.setText(recipe.getName());
            recipeType.setText(recipe.getType());
            recipeTime.setText(recipe.getRecipe_time());
            // Glide loads the image URL in the background. A new load into a recycled view
            // replaces the earlier request for that view.
            Glide.with(mContext).load(recipe.getImage()).into(recipeImage);
        }

        public void setAction() {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, RecipyDetailActivity.class);
                    // The list is copied into an ArrayList, which is Serializable, so the putExtra
                    // overload that takes a Serializable is used. The receiver gets the whole
                    // list, not just the tapped recipe.
                    intent.putExtra("list", new ArrayList<>(getRecipe_cart));
                    // Passed as text, for example "2" for the third card. The detail screen has to
                    // parse it back into a number.
                    intent.putExtra("position", String.valueOf(getAdapterPosition()));
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
