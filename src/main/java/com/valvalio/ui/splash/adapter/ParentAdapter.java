/*
 * Shows the category list as vertical rows, each with a title and a nested horizontal list of that
 * category's subcategories. Binding sets the title from the constructor's list. Then
 * setSubcategories fetches the user's categories from the server and builds a ChildAdapter from
 * the subcategories at the same index in the response. The row index is thus assumed to line up
 * between the local list and the fetched one. Row clicks go to the listener set through
 * setOnItemClickListener.
 */
package com.valvalio.ui.splash.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvalio.R;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.Get_categoriesBean;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ParentAdapter extends RecyclerView.Adapter<ParentAdapter.ViewHolder> {
    OnItemClickListener mItemClickListener;
    List<Get_categoriesBean.CategoryBean> get_category;
    private Context context;

    public ParentAdapter(Context context, List<Get_categoriesBean.CategoryBean> get_category) {
        this.context = context;
        this.get_category = get_category;
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null category list makes size() throw; the catch reports zero rows instead.
        int size = 0;
        try {
            size = get_category.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_parent, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The title shows at once while the subcategories arrive later. If the row is bound again
        // before an earlier answer returns, a second request goes out, and whichever answer lands
        // last sets the nested adapter.
        holder.setdata();
        holder.setSubcategories();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are only reused at their own position.
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txt_parent;
        RecyclerView recycle_parent;

        public ViewHolder(View convertView) {
            super(convertView);
            txt_parent = convertView.findViewById(R.id.txt_parent);
            recycle_parent = convertView.findViewById(R.id.recycle_parent);
            convertView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null)
                mItemClickListener.onItemClick(itemView, getPosition());
        }

        public void setdata() {
            txt_parent.setText((get_category.get(getAdapterPosition()).getTitle()));
        }

        // Fetches the categories and shows this row's subcategories in the nested horizontal list
        public void setSubcategories() {
            // A new request is sent on every bind, including rebinds of the same row.
            Call<List<Get_categoriesBean>> listCall = RestClient.getInst().Get_categoriesBean(LocalConstant.getInstance(context).getUserId());
            listCall.enqueue(new HttpCallback<List<Get_categoriesBean>>() {
                @Override
                public void onSuccess(Call<List<Get_categoriesBean>> call, Response<List<Get_categoriesBean>> response) {
                    // A row removed or recycled before the answer has no position; its next bind
                    // asks again.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // A new horizontal LinearLayoutManager is set on each response, before the
                    // adapter, because the nested RecyclerView needs one to lay out its children.
                    final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recycle_parent.setLayoutManager(layoutManager);
                    // Only the first element of the response is read, and its category list is
                    // indexed with this row's current position. A response with fewer categories
                    // than rows throws IndexOutOfBoundsException here.
                    ChildAdapter childAdapter = new ChildAdapter(context, response.body().get(0).getCategory().get(getAdapterPosition()).getSubcategories());
                    recycle_parent.setAdapter(childAdapter);
                }

                @Override
                public void onError(Call<List<Get_categoriesBean>> call, Throwable t) {

                }
            });
        }
    }
}
