/*
 * Lists the signed-in user's saved delivery addresses and lets the user pick, edit, delete or add
 * one. Each onResume fetches the list through RestClient and hands it to the inner
 * AdapterDeliveryAddress, whose row holders call back into the activity to delete, edit or show
 * the pincode dialog. Picking an address writes the delivery details into the shared LocalConstant
 * store, then returns to the caller with the result code that store holds. If the address's
 * pincode differs from the stored one, a dialog asks first and then opens the cart instead.
 * Request code 121 links the add and edit screens to onActivityResult, which closes this screen
 * when they answer with the same code.
 */
package com.valvalio.ui.splash.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvalio.R;
import com.valvalio.util.DialogLoader;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.Delete_addressBean;
import com.valvalio.webservices.ModelClass.List_addressBean;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SearchDeliveryLocation extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView recyclerview;
    /**
     * Shared by both web calls: it is shown before each request and hidden in both the success and
     * error callbacks.
     */
    DialogLoader dialogLoader;
    private TextView searchType;
    private Button selectlocationmap;
    /**
     * Rebuilt on every successful list fetch and never updated in place.
     */
    AdapterDeliveryAddress adapterDeliveryAddress;
    /**
     * Serves both as the request code for AddLocationActivity and as the result code
     * onActivityResult waits for, so both screens must agree on 121.
     */
    int code = 121;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_delivery_location);

        // Only sets up views; the address list is loaded in onResume, which also runs right after
        // this first creation.
        initView();
    }

    private void initView() {
        dialogLoader=new DialogLoader(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow with a custom drawable; tapping it reaches onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.loginback_button);

        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setNestedScrollingEnabled(false);

        searchType =findViewById(R.id.search_type);
        selectlocationmap=findViewById(R.id.selectlocationmap);

        // The heading shows the address selection type kept in LocalConstant.
        searchType.setText(LocalConstant.getInstance(SearchDeliveryLocation.this).getAddressSelectionType());
        selectlocationmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Adding a new address uses the same request code as editing, so a returning add
                // screen is handled by onActivityResult too.
                Intent intent = new Intent(SearchDeliveryLocation.this,AddLocationActivity.class);
                intent.putExtra("type","newAddAddress");
                startActivityForResult(intent,code);
            }});

    }
    private void callWebservice(){

        dialogLoader.showProgressDialog();

        // Fetches every address for the user id stored in LocalConstant; the call is asynchronous,
        // and its callbacks run once the response arrives.
        RestClient.getInst().List_addressBean(LocalConstant.getInstance(getApplicationContext()).getUserId()).enqueue(new HttpCallback<List<List_addressBean>>() {
            @Override
            public void onSuccess(Call<List<List_addressBean>> call, Response<List<List_addressBean>> response) {
                dialogLoader.hideProgressDialog();

                // A non-2xx status is reported as a lost connection; a 2xx body whose result is
                // not success leaves the current list untouched and shows no message.
                if(response.isSuccessful()){

                    // Only the first element of the body is read, so the body must hold at least
                    // one element; the comparison ignores case, so SUCCESS also passes.
                    if(response.body().get(0).getResult().equalsIgnoreCase("success")==true){

                        List<List_addressBean.AddressBean> getAddress=response.body().get(0).getAddress();
                        // The adapter keeps this list itself, so row positions index straight into
                        // it.
                        adapterDeliveryAddress = new AdapterDeliveryAddress(SearchDeliveryLocation.this,getAddress);
                        recyclerview.setAdapter(adapterDeliveryAddress);

                    }


                }else
                {
                    Toast.makeText(getApplicationContext(),"No Internet Connection Available",Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onError(Call<List<List_addressBean>> call, Throwable t) {
                // Transport failures only close the loader; the list keeps whatever it showed
                // before.
                dialogLoader.hideProgressDialog();

            }

        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {    switch (item.getItemId()) {
        case android.R.id.home:
            // Routes the toolbar arrow through the same path as the back key.
            onBackPressed();
            return true;
    }
        return super.onOptionsItemSelected(item);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume keeps the list current after returning from the add or edit
        // screen.
        callWebservice();
    }
    /**
     * Removes one address on the server; on success it closes this screen instead of refreshing
     * the list.
     */
    private void callWebserviceDelete(Context mContext,String addressId, int adapterPosition){
        dialogLoader.showProgressDialog();

        RestClient.getInst().Delete_addressBean(LocalConstant.getInstance(mContext).getUserId(),addressId).enqueue(new HttpCallback<List<Delete_addressBean>>() {
            @Override
            public void onSuccess(Call<List<Delete_addressBean>> call, Response<List<Delete_addressBean>> response) {
                dialogLoader.hideProgressDialog();

                if(response.isSuccessful()){

                    if(response.body().get(0).getResult().equalsIgnoreCase("success")==true){
                        // Clearing the stored delivery text and type means no delivery address
                        // stays selected after a deletion, whichever row was removed.
                        LocalConstant.getInstance(mContext).setDelivery_location("");
                        LocalConstant.getInstance(mContext).setDelivery_type("");
                        Intent intent = new Intent();
                        intent.putExtra("result", "success");
                        // The result code is the one held in LocalConstant rather than RESULT_OK,
                        // so the caller must compare against that stored value.
                        setResult(LocalConstant.getInstance(mContext).getCode(), intent);
                        finish();
                        Toast.makeText(mContext,response.body().get(0).getMessage(),Toast.LENGTH_SHORT).show();
                    }


                }else
                {
                    Toast.makeText(mContext,"No Internet Connection Available",Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onError(Call<List<Delete_addressBean>> call, Throwable t) {
                dialogLoader.hideProgressDialog();

            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address screen reports a saved address with this result code
        if (resultCode==code){
            // Closes this list too, without setting a result of its own; any other result code
            // keeps the list open, and onResume then refreshes it.
            onBackPressed();
        }
    }

    /**
     * Inner, non-static adapter, so its holders can call the activity's delete, dialog,
     * startActivityForResult and finish methods directly.
     */
    public class AdapterDeliveryAddress extends RecyclerView.Adapter<AdapterDeliveryAddress.ViewHolder> {

        Context mContext;
        List<List_addressBean.AddressBean> getAddress;
        public AdapterDeliveryAddress(Context mContext,List<List_addressBean.AddressBean> getAddress) {
            this.mContext = mContext;
            this.getAddress=getAddress;
        }
        @Override
        public int getItemCount() {
            int size=0;
            try {
                // A null list throws here; the catch turns that into a count of 0, so no rows are
                // shown.
                size=getAddress.size();
            }catch (Exception e){

                e.printStackTrace();
            }

            return size;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_delivery_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // The holder reads its own row through getAdapterPosition, so the position parameter
            // is not used here.
            holder.setData();
            holder.setAction();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Every position gets its own view type, so RecyclerView only reuses a holder for the
            // same position.
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView edit;
            private TextView addressType;
            private TextView viewDetail;
            private TextView fullAddress;
            private TextView flatNo;
            private TextView mobile;
            private TextView landmark;
            private TextView villageCity;
            private TextView state,district;
            private TextView pincode,personName;

            CardView card_view;
            private LinearLayout delete;

            public ViewHolder(final View itemView) {
                super(itemView);
                edit = itemView.findViewById(R.id.edit);
                addressType = itemView.findViewById(R.id.address_type);
                viewDetail = itemView.findViewById(R.id.view_detail);
                mobile=itemView.findViewById(R.id.mobile);
                fullAddress = itemView.findViewById(R.id.fullAddress);
                landmark=itemView.findViewById(R.id.landmark);
                villageCity = itemView.findViewById(R.id.villageCity);
                state=itemView.findViewById(R.id.state);
                district=itemView.findViewById(R.id.district);
                pincode = itemView.findViewById(R.id.pincode);
                personName=itemView.findViewById(R.id.personName);
                flatNo=itemView.findViewById(R.id.flatNo);
                fullAddress = itemView.findViewById(R.id.fullAddress);
                delete = itemView.findViewById(R.id.delete);
                card_view = itemView.findViewById(R.id.card_view);
            }
            public void setData(){
                // Rows show the building name as the full address and the state and district
                // names, while the edit screen receives the raw state and district values.
                addressType.setText(getAddress.get(getAdapterPosition()).getAddress_type());
                fullAddress.setText(getAddress.get(getAdapterPosition()).getBuilding_name());
                mobile.setText(getAddress.get(getAdapterPosition()).getContact_person_mobile());
                flatNo.setText(getAddress.get(getAdapterPosition()).getFlat_no());
                landmark.setText(getAddress.get(getAdapterPosition()).getLandmark());
                villageCity.setText(getAddress.get(getAdapterPosition()).getVillage());
                state.setText(getAddress.get(getAdapterPosition()).getStateName());
                district.setText(getAddress.get(getAdapterPosition()).getDistrictName());
                pincode.setText(getAddress.get(getAdapterPosition()).getPincode());
                personName.setText(getAddress.get(getAdapterPosition()).getContact_person_name());
            }
            public void setAction(){
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at click time, so the id sent belongs to the
                        // row this holder currently shows.
                        callWebserviceDelete(mContext,getAddress.get(getAdapterPosition()).getAddressID(),getAdapterPosition());
                    }
                });
                edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext,AddLocationActivity.class);
                        // The editAddress type plus these extras let AddLocationActivity prefill
                        // its form; results come back the same way as from the add button, since
                        // both use code.
                        intent.putExtra("type","editAddress");
                        intent.putExtra("pincode",getAddress.get(getAdapterPosition()).getPincode());
                        intent.putExtra("addressID",getAddress.get(getAdapterPosition()).getAddressID());
                        intent.putExtra("fullAddress",getAddress.get(getAdapterPosition()).getBuilding_name());
                        intent.putExtra("landmark",getAddress.get(getAdapterPosition()).getLandmark());
                        intent.putExtra("village",getAddress.get(getAdapterPosition()).getVillage());
                        intent.putExtra("landmark",getAddress.get(getAdapterPosition()).getLandmark());
                        intent.putExtra("flatNo",getAddress.get(getAdapterPosition()).getFlat_no());
                        intent.putExtra("state",getAddress.get(getAdapterPosition()).getState());
                        intent.putExtra("district",getAddress.get(getAdapterPosition()).getDistrict());
                        intent.putExtra("mobile",getAddress.get(getAdapterPosition()).getContact_person_mobile());
                        intent.putExtra("addressType",getAddress.get(getAdapterPosition()).getAddress_type());
                        startActivityForResult(intent,code);
                    }
                });
                card_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Compares the stored pincode with this address's, ignoring case. With
                        // 411001 stored and 411002 on the row, the dialog opens; equal values
                        // select the address directly.
                        if (!LocalConstant.getInstance(SearchDeliveryLocation.this).getPincode().equalsIgnoreCase(getAddress.get(getAdapterPosition()).getPincode())){

                            callPincodeDialog(getAddress,getAdapterPosition());
                        }else {
                            Intent intent = new Intent();
                            intent.putExtra("result", "success");
                            // Builds five labelled lines. Mobile 9000000000, flat 12, city Pune,
                            // pincode 411001 and name R give Mobile No. 9000000000, Flat no. 12,
                            // City Pune, Pin Code 411001, Name R, with each line after the first
                            // preceded by a newline.
                            String delivery_location="Mobile No. "+getAddress.get(getAdapterPosition()).getContact_person_mobile()+"\nFlat no. "+getAddress.get(getAdapterPosition()).getFlat_no()+"\nCity "+getAddress.get(getAdapterPosition()).getVillage()+"\nPin Code "+getAddress.get(getAdapterPosition()).getPincode()+"\nName "+getAddress.get(getAdapterPosition()).getContact_person_name();

                            // The chosen address is handed on through LocalConstant; the intent
                            // itself carries only result=success.
                            LocalConstant.getInstance(mContext).setDeliveryID(String.valueOf(getAddress.get(getAdapterPosition()).getAddressID()));
                            LocalConstant.getInstance(mContext).setDelivery_location(delivery_location);
                            LocalConstant.getInstance(mContext).setDelivery_type(getAddress.get(getAdapterPosition()).getAddress_type());
                            LocalConstant.getInstance(mContext).setPincode(getAddress.get(getAdapterPosition()).getPincode());
                            LocalConstant.getInstance(mContext).setUserMobile(getAddress.get(getAdapterPosition()).getContact_person_mobile());
                            // Same result code as the delete path, so the caller gets one code for
                            // both outcomes.
                            setResult(LocalConstant.getInstance(mContext).getCode(), intent);
                            finish();
                        }


                    }
                });
            }
        }
    }
    /**
     * Confirming switches the stored city and pincode to this address, stores its id, delivery
     * text, type and contact mobile and opens the cart. FLAG_ACTIVITY_CLEAR_TOP reuses an existing cart screen in the task and
     * drops the screens above it, including this one.
     */
    private void callPincodeDialog(List<List_addressBean.AddressBean> getAddress,int position) {
        // Inflated with no parent because the dialog supplies the container when setView runs.
        View view = LayoutInflater.from(this).inflate(R.layout.check_pincode_popup, null);

        final AlertDialog pincodeDialog = new AlertDialog.Builder(this, R.style.cardAddItem).create();
        // Removing the title has to be requested before the dialog is shown.
        pincodeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pincodeDialog.setView(view);
        Button submit =  view.findViewById(R.id.btn_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before finish keeps the dialog window from outliving this activity.
                pincodeDialog.dismiss();

                // Unlike the direct selection path, this one also stores the address's city id.
                LocalConstant.getInstance(SearchDeliveryLocation.this).setCityID(getAddress.get(position).getCityID());
                LocalConstant.getInstance(SearchDeliveryLocation.this).setPincode(String.valueOf(getAddress.get(position).getPincode()));
                LocalConstant.getInstance(SearchDeliveryLocation.this).setDeliveryID(String.valueOf(getAddress.get(position).getAddressID()));
                LocalConstant.getInstance(SearchDeliveryLocation.this).setDelivery_type(getAddress.get(position).getAddress_type());
                LocalConstant.getInstance(SearchDeliveryLocation.this).setUserMobile(getAddress.get(position).getContact_person_mobile());
                Intent intent = new Intent(SearchDeliveryLocation.this, CartListActivity.class);
                String delivery_location="Mobile No. "+getAddress.get(position).getContact_person_mobile()+"\nFlat no. "+getAddress.get(position).getFlat_no()+"\nCity "+getAddress.get(position).getVillage()+"\nPin Code "+getAddress.get(position).getPincode()+"\nName "+getAddress.get(position).getContact_person_name();

                LocalConstant.getInstance(SearchDeliveryLocation.this).setDelivery_location(delivery_location);

                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            }
        });

        // Only the submit button is wired; dismissing the dialog any other way changes nothing
        // stored and keeps this screen open.
        pincodeDialog.show();
    }

}
