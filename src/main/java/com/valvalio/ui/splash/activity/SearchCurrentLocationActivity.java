/*
 * Lets the user choose a delivery location in one of four ways: a Places autocomplete fragment, a
 * fullscreen PlaceAutocomplete activity, the device's current GPS position, or a saved address
 * from a list fetched from a web service. Geocoder reverse lookups turn coordinates into a postal
 * code, locality and address line. Each successful path writes city, pincode, coordinates and
 * address into LocalConstant, sets result code 200 with the extra "result"="success", and
 * finishes. The saved-address request starts as soon as the views are set up and fills the list
 * when it answers. The static latitude, lognitude, address, city and pincode fields are shared by
 * every instance and outlive it.
 */
package com.valvalio.ui.splash.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.valvalio.R;
import com.valvalio.util.CurrentGPS;
import com.valvalio.util.DialogLoader;
import com.valvalio.util.LocalConstant;
import com.valvalio.util.TrackGPS;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.List_addressBean;
import com.valvalio.webservices.RestClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Most selection paths end in finish(), so the caller learns the choice only from the result code
 * and from what LocalConstant now holds.
 */
public class SearchCurrentLocationActivity extends AppCompatActivity {

    CurrentGPS currentGPS;
    /**
     * Filled by currentLocation just before currentaddress reads them, so they hold the last GPS
     * fix taken on this screen.
     */
    double currlat,currlong;
    private RecyclerView recyclerview;
    AdapterDeliveryAddress recentAddressAdapter;
    DialogLoader dialogLoader;
    private EditText searchType;
    private LinearLayout selectlocationmap;
    private TextView notAbleFindLocation;
    private ImageView locationErrorImg;
    private Toolbar toolbar;
    /**
     * Matched in onActivityResult to pick out the fullscreen autocomplete result from other
     * activity results.
     */
    int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;
    /**
     * Written only by GetAddress after a successful reverse lookup.
     */
    String latitude1, longitude1, addressSend ="";
    /**
     * Static, so the values stay set across instances of this activity until they are overwritten.
     * onActivityResult writes them.
     */
    public static  double latitude, lognitude;
    /**
     * city is overwritten by both onActivityResult and currentaddress. In currentaddress this
     * happens before the check that decides whether anything is saved.
     */
    public static  String address = "",city="";
    /**
     * pincode is written by GetAddress from the geocoded postal code.
     */
    static  String pincode = "", sendLongitude, send_latitude;
    AutocompleteSupportFragment autocompleteFragment;
    PlacesClient placesClient;
    TrackGPS gpsTracker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_current_location);
        initView();
    }

    /**
     * setSupportActionBar must run before the getSupportActionBar calls, or those calls return
     * null.
     */
    private void initView() {

        dialogLoader = new DialogLoader(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.loginback_button);



        searchType = findViewById(R.id.search_type);
        selectlocationmap = findViewById(R.id.selectlocationmap);
        recyclerview = findViewById(R.id.recyclerview);
        locationErrorImg = findViewById(R.id.location_error_img);
        notAbleFindLocation = findViewById(R.id.not_able_find_location);

        // A vertical list whose height does not change with its content, with nested scrolling off
        // so it scrolls with the enclosing layout.
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setNestedScrollingEnabled(false);

        // Places must be initialized once per process before createClient or the autocomplete
        // fragment can be used. The guard stops a second initialize when the screen is reopened.
        if (!Places.isInitialized()) {
            Places.initialize(this, "YOUR_PLACES_API_KEY");
        }

        // Create a new Places client instance.
        placesClient = Places.createClient(this);
        // The fragment is declared in the layout under this id. The cast assumes it is an
        // AutocompleteSupportFragment.
        autocompleteFragment = (AutocompleteSupportFragment) getSupportFragmentManager().findFragmentById(R.id.tvAddress);

        // Specify the types of place data to return.
        autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS));

        autocompleteFragment.setHint("Google Address");

        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                // Turn "lat/lng: (lat,lng)" into "lat,lng" and split it
                String loc =  place.getLatLng().toString();

                loc = loc.replace("lat/lng:","");
                loc = loc.replace(" (","");
                loc = loc.replace(")","");
                String[] myStringsArray = loc.split(",");
                String AddressNm = place.getAddress();


                if (myStringsArray.length > 0) {

                    // GetAddress parses both strings back to doubles. The place's address text
                    // becomes the stored city and address.
                    GetAddress(myStringsArray[0], myStringsArray[1], AddressNm);

                }
            }

            // Errors are ignored, so the user stays on this screen with nothing saved.
            @Override
            public void onError(Status status) {
            }
        });


        // Opens the fullscreen autocomplete, whose pick returns through onActivityResult with
        // request code 1. If Play services is missing or needs repair, the click does nothing.
        searchType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent =
                            new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
                                    .build(SearchCurrentLocationActivity.this);
                    startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
                } catch (GooglePlayServicesRepairableException e) {
                } catch (GooglePlayServicesNotAvailableException e) {
                }
            }
        });

        // This row uses the device's current position, looked up by currentLocation.
        selectlocationmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentLocation();

            }
        });


        // The saved-address list is requested right away, so it can appear while the user is still
        // searching.
        callWebservice();
    }

    /**
     * CurrentGPS supplies the coordinates, and currentaddress then reverse-geocodes them and may
     * finish the activity.
     */
    private void currentLocation() {
        currentGPS =  new CurrentGPS(SearchCurrentLocationActivity.this);
        currlat = currentGPS.getLatitude();
        currlong = currentGPS.getLongitude();
        currentaddress();

    }

    /**
     * Only a RESULT_OK pick from the fullscreen autocomplete is handled. A cancelled search leaves
     * the screen open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                com.google.android.gms.location.places.Place place = PlaceAutocomplete.getPlace(this, data);
                searchType.setText(place.getName());
                LatLng latLng = place.getLatLng();
                Geocoder geocoder = new Geocoder(this);
                try {
                    List<Address> addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                    // With no geocoded address, nothing is saved and the activity stays open.
                    if (addresses == null || addresses.isEmpty()) {
                        return;
                    }
                    String postalCode = addresses.get(0).getPostalCode();
                    city = addresses.get(0).getLocality();
                    // These static fields keep the picked place after finish() for code that reads
                    // them directly.
                    latitude =  latLng.latitude;
                    lognitude = latLng.longitude;
                    // The stored address is the place name, not the geocoded address line. The
                    // geocoder only supplies the postal code and city.
                    address = ""+place.getName();
                    LocalConstant.getInstance(SearchCurrentLocationActivity.this).setCity(city);
                    LocalConstant.getInstance(SearchCurrentLocationActivity.this).setPincode(postalCode);
                    LocalConstant.getInstance(SearchCurrentLocationActivity.this).setLatitude(String.valueOf(latitude));
                    LocalConstant.getInstance(SearchCurrentLocationActivity.this).setLongitude(String.valueOf(lognitude));
                    LocalConstant.getInstance(SearchCurrentLocationActivity.this).setAddress(String.valueOf(address));
                    Intent intent = new Intent();
                    intent.putExtra("result", "success");
                    // 200 is a custom result code rather than RESULT_OK (-1), so the caller must
                    // check for 200.
                    setResult(200, intent);
                    finish();
                } catch (IOException e) {
                    // A geocoder I/O failure, for example with no network, is only logged and the
                    // screen stays open.
                    e.printStackTrace();
                }

            }
        }
    }


    /**
     * Saves only when the first result has both a non-empty address line and a country. Otherwise
     * nothing is stored and the screen stays open.
     */
    private void currentaddress() {
        Geocoder geocoder = new Geocoder(this);
        List<Address> list = null;

        try {
            // Asks for at most one address. Geocoder throws IOException when the lookup service
            // cannot be reached, which the catch below logs.
            list = geocoder.getFromLocation(currlat, currlong, 1);
            if (list != null && list.size() > 0) {
               String  addr = list.get(0).getAddressLine(0);
              String country = list.get(0).getCountryName();
                String postalCode = list.get(0).getPostalCode();
                city = list.get(0).getLocality();
                if (addr != null && !addr.isEmpty() && country != null && !country.isEmpty()) {
                    LocalConstant.getInstance(SearchCurrentLocationActivity.this).setPincode(postalCode);
                    LocalConstant.getInstance(SearchCurrentLocationActivity.this).setCity(city);
                    LocalConstant.getInstance(SearchCurrentLocationActivity.this).setLatitude(String.valueOf(currlat));
                    LocalConstant.getInstance(SearchCurrentLocationActivity.this).setLongitude(String.valueOf(currlong));
                    // Here the stored address is the geocoder's first address line, while the
                    // coordinates are the raw GPS values.
                    LocalConstant.getInstance(SearchCurrentLocationActivity.this).setAddress(String.valueOf(addr));

                    Intent intent = new Intent();
                    intent.putExtra("result", "success");
                    setResult(200, intent);
                    finish();
                }


            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the saved addresses for the stored user id. The body is a list whose first element
     * carries both the result flag and the address list.
     */
    private void callWebservice() {
        RestClient.getInst().List_addressBean(LocalConstant.getInstance(SearchCurrentLocationActivity.this).getUserId()).enqueue(new HttpCallback<List<List_addressBean>>() {
            @Override
            public void onSuccess(Call<List<List_addressBean>> call, Response<List<List_addressBean>> response) {
                if ( response.isSuccessful()) {
                    // Only a "success" flag (case ignored) in the first element fills the list.
                    // Any other value leaves it empty without a message.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        List<List_addressBean.AddressBean> getAddress = response.body().get(0).getAddress();
                        recentAddressAdapter = new AdapterDeliveryAddress( SearchCurrentLocationActivity.this, getAddress);
                        recyclerview.setAdapter(recentAddressAdapter);
                    }
                }else{
                    // Any unsuccessful HTTP status shows this toast, whatever the actual cause.
                    Toast.makeText(SearchCurrentLocationActivity.this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call<List<List_addressBean>> call, Throwable t) {
                // On a network failure the only action is to hide the loader dialog.
                dialogLoader.hideProgressDialog();

            }
        });

    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The toolbar's up arrow is routed through onBackPressed, so it closes the screen without
     * setting a result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps the list it is given as-is and reads it through the holders, which use the outer
     * activity's setResult and finish.
     */
    public class AdapterDeliveryAddress extends RecyclerView.Adapter<AdapterDeliveryAddress.ViewHolder> {
        Context mContext;
        List<List_addressBean.AddressBean> getAddress;



        public AdapterDeliveryAddress(Context mContext, List<List_addressBean.AddressBean> getAddress) {
            this.mContext = mContext;
            this.getAddress = getAddress;
        }

        /**
         * A null list throws here and is counted as zero rows, so the RecyclerView shows nothing
         * instead of failing.
         */
        @Override
        public int getItemCount() {
            int itemCount;
            try {
                itemCount = getAddress.size();
            } catch (Exception e) {
                itemCount = 0;
                e.printStackTrace();
            }
            return itemCount;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_delivery_list, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.setData();
            holder.setAction();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Every position is its own view type, so a holder is reused only for the same position
         * and a new one is inflated for each row.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            CardView card_view;
            private TextView addressType, viewDetail;
            private LinearLayout delete;



            public ViewHolder(View itemView) {
                super(itemView);
                addressType = itemView.findViewById(R.id.address_type);
                viewDetail = itemView.findViewById(R.id.view_detail);
                delete = itemView.findViewById(R.id.delete);
                card_view = itemView.findViewById(R.id.card_view);
            }

            /**
             * Rows show the address type as the title and the location text as the detail line.
             */
            public void setData() {
                addressType.setText(getAddress.get(getAdapterPosition()).getAddress_type());
                viewDetail.setText(getAddress.get(getAdapterPosition()).getLocation());

            }

            /**
             * Tapping a card stores that saved address: its address type goes into the city slot,
             * its location into both the delivery location and address, and its id becomes the
             * delivery id. Coordinates are not updated.
             */
            public void setAction() {
                card_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent();
                        intent.putExtra("result", "success");
                        // getAdapterPosition is read at tap time, so it follows the row's current
                        // position in the list.
                        LocalConstant.getInstance(mContext).setCity(String.valueOf(getAddress.get(getAdapterPosition()).getAddress_type()));
                        LocalConstant.getInstance(mContext).setPincode(String.valueOf(getAddress.get(getAdapterPosition()).getPincode()));
                        LocalConstant.getInstance(mContext).setDeliveryID(String.valueOf(getAddress.get(getAdapterPosition()).getAddressID()));
                        LocalConstant.getInstance(mContext).setDelivery_location(getAddress.get(getAdapterPosition()).getLocation());
                        LocalConstant.getInstance(mContext).setDelivery_type(getAddress.get(getAdapterPosition()).getAddress_type());
                        LocalConstant.getInstance(mContext).setAddress(getAddress.get(getAdapterPosition()).getLocation());
                        // Uses the same 200 result code as the other selection paths.
                        setResult(200, intent);
                        finish();

                    }
                });


            }
        }
    }

    /**
     * The parameters and the local address hide the static fields of the same names, so this
     * method writes the static pincode and the instance fields latitude1, longitude1 and
     * addressSend instead. Any exception, such as a coordinate string that fails to parse, is
     * swallowed, and the screen stays open with nothing saved.
     */
    public void GetAddress(String latitude, String longitude, String place){
        List<Address> addresses = null;
        String address = null;
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());

        try {
            addresses = (ArrayList<Address>) geocoder.getFromLocation(Double.parseDouble(latitude), Double.parseDouble(longitude), 1);

            if (addresses != null && addresses.size() > 0) {
                address = addresses.get(0).getAddressLine(0);
                this.latitude1 = latitude;
                this.longitude1 = longitude;
                addressSend = address;

                // Only the postal code is taken from the geocoder result. The city and address
                // saved below both come from the place text passed in.
                pincode = addresses.get(0).getPostalCode();
                System.out.println("pincode===>"+place);

                System.out.println("pincode===>"+pincode);
                LocalConstant.getInstance(this).setCity(place);
                LocalConstant.getInstance(this).setPincode(pincode);
                LocalConstant.getInstance(this).setLatitude(String.valueOf(latitude));
                LocalConstant.getInstance(this).setLongitude(String.valueOf(longitude));
                // If place is null, String.valueOf stores the text "null" as the address while the
                // city is set to null.
                LocalConstant.getInstance(this).setAddress(String.valueOf(place));

                Intent intent = new Intent();
                intent.putExtra("result", "success");
                setResult(200, intent);
                finish();

            }


        } catch (Exception e){
        }
    }


}
