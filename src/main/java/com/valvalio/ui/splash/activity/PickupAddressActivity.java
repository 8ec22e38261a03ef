/*
 * Lets the user pick a pickup date from today and the next three days, then a time slot for that
 * date, and returns both to the caller through setResult. getDates fills the date list and
 * AdapterSelectDate shows it; on its first bind of the first row, the adapter fetches today's
 * slots. Each date tap fetches slots again through callSWebservice, which installs a new
 * AdapterSelectSlot. The static dateSend, timeSend and datePosition hold the current choice across
 * the adapters, with timeSend "0" meaning no slot is picked. Continue returns the chosen date and
 * slot; the rapid button returns today with a one-hour window starting now.
 */
package com.valvalio.ui.splash.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvalio.R;
import com.valvalio.util.DialogLoader;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.DevileryDateBean;
import com.valvalio.webservices.ModelClass.SlotsBean;
import com.valvalio.webservices.RestClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class PickupAddressActivity extends AppCompatActivity {
    private LinearLayout rappidLl;
    private TextView titleName;
    private Button rapidDateButton,Continue;
    private RecyclerView recyclerViewDate,recyclerViewSlot;
    DialogLoader dialogLoader;
    Dialog dialog;
    /**
     * Static, so values carry over between launches of this screen until reset. timeSend is set to
     * "0" on each date tap and on the first bind of the first date row.
     */
    static String dateSend="",timeSend="";
    /**
     * Index of the last tapped date row, where 0 is today. If no date is tapped it keeps its
     * previous value.
     */
    static int  datePosition;
    String version;
    private Toolbar toolbar;
    List<DevileryDateBean> devileryDateBean= new ArrayList<>();
    AdapterSelectDate adapterSelectDate;
    AdapterSelectSlot adapterSelectSlot;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickup_address);
        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initView();
        // version is sent with every slot request. It is set before getDates builds the adapter,
        // so it is ready when the first row binds and triggers a fetch.
        try {
            version = String.valueOf(20);
            System.out.println("==="+version);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getDates();

    }
    /**
     * Each entry keeps a "dd MMM yyyy" label for its button and a "dd-MM-yyyy" string that is sent
     * to the server and returned to the caller.
     */
    private void getDates() {

        SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd MMM yyyy");
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd-MM-yyyy");



        for(int aCount =0;aCount<4;aCount++){
            // A new calendar is made on each pass and starts from the current time, so the offset
            // aCount is added to today rather than to the previous entry.
            Calendar myCal = new GregorianCalendar();
            myCal.add (Calendar.DATE, aCount);
            String date1 = dateFormat1.format(myCal.getTime());
            String date2 = dateFormat2.format(myCal.getTime());
            devileryDateBean.add(new DevileryDateBean(date1,date2,0));
        }
        adapterSelectDate =new AdapterSelectDate(this,devileryDateBean);
        recyclerViewDate.setAdapter(adapterSelectDate);
    }


    private void initView() {
        dialogLoader=new DialogLoader(this);
        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.loginback_button);
        recyclerViewDate=findViewById(R.id.recycler_view_date);
        recyclerViewSlot=findViewById(R.id.recycler_view_slot);
        rappidLl=findViewById(R.id.rappid_ll);
        titleName=findViewById(R.id.title_name);
        rapidDateButton=findViewById(R.id.rapid_date_button);
        Continue=findViewById(R.id.Continue);
        // Dates scroll horizontally in one row; slots are laid out in two columns.
        recyclerViewDate.setHasFixedSize(true);
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(this);
        linearlayoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewDate.setLayoutManager(linearlayoutmanager);
        recyclerViewDate.setNestedScrollingEnabled(false);
        recyclerViewSlot.setLayoutManager(new GridLayoutManager(this,2));
        recyclerViewSlot.setNestedScrollingEnabled(false);
    }
    /**
     * Fetches slots for one dd-MM-yyyy date and reads only the first element of the response list.
     * On "success" it stores the date in dateSend and swaps in a new slot adapter, which drops any
     * slot highlighted before.
     */
    private void callSWebservice(final String date) {
        dialogLoader.showProgressDialog();
        RestClient.getInst().SlotsBean(date,version).enqueue(new HttpCallback<List<SlotsBean>>() {
            @Override
            public void onSuccess(Call<List<SlotsBean>> call, Response<List<SlotsBean>> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")){
                        dateSend=date;
                        List<SlotsBean.SlotBean> slot= response.body().get(0).getSlot();
                        adapterSelectSlot=new AdapterSelectSlot(PickupAddressActivity.this,slot);
                        recyclerViewSlot.setAdapter(adapterSelectSlot);
                        if ( datePosition==0 && response.body().get(0).getSlot().size()>0){
                            rappidLl.setVisibility(View.GONE);
                        }else {
                            rappidLl.setVisibility(View.GONE);
                        }
                        // The rapid panel ends hidden whichever branch ran above.
                        rappidLl.setVisibility(View.GONE);
                    // This listener is set again on each successful fetch and reads the captured
                    // response when tapped, so it reflects the slots of the latest date fetched.
                    // It returns a result only when datePosition is 0 and that response had at
                    // least one slot.
                    rapidDateButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (datePosition==0 && response.body().get(0).getSlot().size()>0){
                                Intent intent = new Intent();
                                SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd-MM | EE");
                                SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd-MM-yyyy");
                                Calendar myCal = new GregorianCalendar();
                                myCal.add (Calendar.DATE, 0);
                                String date1 = dateFormat1.format(myCal.getTime());
                                String date2 = dateFormat2.format(myCal.getTime());
                                intent.putExtra("result", "success");
                                intent.putExtra("dateSend", date2);
                                // The window runs from now to one hour later, e.g. "02:15 PM-03:15
                                // PM".
                                intent.putExtra("timeSend",getReminingTime()+"-"+getReminingTimeAdd());
                                // Uses the same LocalConstant result code as the Continue button.
                                setResult(LocalConstant.getInstance(PickupAddressActivity.this).getCode(), intent);
                                finish();
                            } else if(datePosition!=0){
                                Toast.makeText(PickupAddressActivity.this, "Please select Current Date", Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(PickupAddressActivity.this, "Slot not available,Please select next Date", Toast.LENGTH_SHORT).show();
                            }


                            }
                    });
                    }
                    else {
                        // The server replied, but its result was not "success"; the slot list and
                        // dateSend stay as they were.
                        Toast.makeText(PickupAddressActivity.this, "Slot not available,Please select next Date", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // A non-2xx reply shows the connectivity toast and leaves the slot list
                    // unchanged.
                    Toast.makeText(PickupAddressActivity.this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call<List<SlotsBean>> call, Throwable t) {
                // A failed call only hides the loader; the slots and dateSend are unchanged.
                dialogLoader.hideProgressDialog();
            }
        });
    }
    /**
     * selectedPosition stays -1 until a row is tapped. The item flag makes the automatic fetch for
     * the first row happen once per adapter instance.
     */
    public class AdapterSelectDate extends RecyclerView.Adapter<AdapterSelectDate.ViewHolder>{
        int selectedPosition=-1;
        Context mContext;
        boolean item=true;
        List<DevileryDateBean> deliveryDates;

        public AdapterSelectDate (Context mContext, List<DevileryDateBean> deliveryDates){
            this.mContext=mContext;
            this.deliveryDates=deliveryDates;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // If the list is null, the size call throws inside the try and the adapter reports 0
            // rows.
            int count=0;
            try {
                count= deliveryDates.size();
            }catch (Exception e){
                e.printStackTrace();
            }
            return count;
        }

        @NonNull
        @Override
        public AdapterSelectDate.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_date_layout, parent, false);
            AdapterSelectDate.ViewHolder vh = new AdapterSelectDate.ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(@NonNull AdapterSelectDate.ViewHolder holder, int position) {
            holder.setData();
            holder.setAction();
        }



        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returning the position as the view type puts each row in its own recycling pool, so a
         * holder is never rebound to a different position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public  class ViewHolder extends RecyclerView.ViewHolder{
            private Button dateButton;
            public ViewHolder(View itemView) {
                super(itemView);
                dateButton=itemView.findViewById(R.id.date_button);
            }
            /**
             * Row styling follows selectedPosition on each rebind: the tapped row is drawn
             * highlighted and the others plain.
             */
            public void setData() {
                // Until a row is tapped, dateSend defaults to the first entry, which is today.
                if (selectedPosition == -1) {
                    dateSend = deliveryDates.get(0).getDate2();
                }
                dateButton.setText(deliveryDates.get(getAdapterPosition()).getDate1());
                if (selectedPosition == getAdapterPosition()) {
                    dateButton.setBackgroundResource(R.drawable.button_shape_shape);
                    dateButton.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    dateButton.setBackgroundResource(R.drawable.button_shape_normal);
                    dateButton.setTextColor(Color.parseColor("#000000"));
                }

                // Runs only on the first bind of row 0. It highlights today and loads today's
                // slots without any tap.
                if (item==true && getAdapterPosition() == 0) {
                    item=false;
                    timeSend="0";
                    dateButton.setBackgroundResource(R.drawable.button_shape_shape);
                    dateButton.setTextColor(Color.parseColor("#ffffff"));
                    callSWebservice(deliveryDates.get(getAdapterPosition()).getDate2());
                }
            }



            public void setAction() {
                dateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing timeSend forces a new slot pick for the new date before
                        // Continue accepts. datePosition is set after the request is queued; the
                        // rapid button reads it only when tapped.
                        timeSend="0";
                        selectedPosition = getAdapterPosition();
                        dateSend=deliveryDates.get(getAdapterPosition()).getDate2();
                        callSWebservice(deliveryDates.get(getAdapterPosition()).getDate2());
                        datePosition=getAdapterPosition();
                        // Rebinds every date row so that only the tapped one is highlighted.
                        notifyDataSetChanged();
                    }
                });
            }

        }
    }
    /**
     * A new instance is made for each slot fetch, so the slot selection starts at -1 for every
     * date.
     */
    public class AdapterSelectSlot extends RecyclerView.Adapter<AdapterSelectSlot.ViewHolder>{
        int selectedPosition=-1;
        Context mContext;
        boolean item=true;
        List<SlotsBean.SlotBean> getSlot;

        public AdapterSelectSlot(Context mContext, List<SlotsBean.SlotBean> getSlot){
            this.mContext=mContext;
            this.getSlot=getSlot;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            int count=0;
            try {
                count= getSlot.size();
            }catch (Exception e){
                e.printStackTrace();
            }
            return count;
        }

        @NonNull
        @Override
        public AdapterSelectSlot.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_slot_list, parent, false);
            AdapterSelectSlot.ViewHolder vh = new AdapterSelectSlot.ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(@NonNull AdapterSelectSlot.ViewHolder holder, int position) {
            holder.setData();
            holder.setAction();
        }



        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public  class ViewHolder extends RecyclerView.ViewHolder{
            private Button dateButton;
            public ViewHolder(View itemView) {
                super(itemView);
                dateButton=itemView.findViewById(R.id.date_button);
            }
            public void setData() {
                // The period text shown here is the same string stored in timeSend when the row is
                // tapped.
                dateButton.setText(getSlot.get(getAdapterPosition()).getPeriod());
                if (selectedPosition == getAdapterPosition()) {
                    dateButton.setBackgroundResource(R.drawable.button_shape_shape);
                    dateButton.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    dateButton.setBackgroundResource(R.drawable.button_shape_normal);
                    dateButton.setTextColor(Color.parseColor("#000000"));
                }
            }


            public void setAction() {
                dateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedPosition = getAdapterPosition();
                        // The period text replaces "0", and Continue then treats it as a chosen
                        // slot.
                        timeSend =getSlot.get(getAdapterPosition()).getPeriod();
                        notifyDataSetChanged();
                    }
                });

                // Continue gets its listener only when a slot row binds. Each bind sets an
                // identical listener, and it reads the static fields when tapped. If no slot row
                // has bound, this code gives Continue no listener.
                Continue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "0" is the no-slot marker set by date taps. Any other value returns the
                        // current dateSend and timeSend with the LocalConstant code and closes
                        // this screen.
                        if (timeSend.equalsIgnoreCase("0")){
                            Toast.makeText(PickupAddressActivity.this, "Please select Delivery time", Toast.LENGTH_SHORT).show();
                        }else
                            {
                            Intent intent = new Intent();
                            intent.putExtra("result", "success");
                            intent.putExtra("dateSend", dateSend);
                            intent.putExtra("timeSend", timeSend);
                            setResult(LocalConstant.getInstance(mContext).getCode(), intent);
                            finish();
                        }
                    }
                });
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        // The toolbar home arrow set up in initView is handled as a back press.
        if (id == android.R.id.home){
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Current time as 12-hour text with an AM/PM marker, e.g. 02:15 PM; this is the start of the
     * rapid window.
     */
    private String getReminingTime() {
        CharSequence chars = DateFormat.format("hh:mm aaa", Calendar.getInstance().getTime());
        return chars.toString();
    }
    @SuppressLint("SimpleDateFormat")
    private String getReminingTimeAdd() {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aaa", Locale.getDefault());
        Date currentDate = new Date();
        String time = sdf.format(currentDate);
        Date date = null;

        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The hour and second additions are zero and change nothing; only the 60 minutes shift the
        // time.
        calendar.add(Calendar.HOUR, 0);
        calendar.add(Calendar.MINUTE, 60);
        calendar.add(Calendar.SECOND, 0);

        CharSequence chars = DateFormat.format("hh:mm aaa", calendar.getTime());
        return chars.toString();
    }
}
