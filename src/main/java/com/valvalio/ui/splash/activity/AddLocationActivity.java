/*
 * Collects a delivery address and saves it through the REST client, either as a new address or as
 * an edit of an existing one, chosen by the "type" extra. Startup fills the form from intent
 * extras and stored user data, then requests the state and society lists. Choosing a state
 * requests that state's districts, and the spinner callback keeps the chosen ids and names in
 * fields that the save request reads. A place picked in the autocomplete widget is
 * reverse-geocoded to fill the pincode. After a successful save, delivery details go into
 * LocalConstant and the activity finishes with result code 121, sometimes after a pincode dialog.
 */
package com.valvalio.ui.splash.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.valvalio.R;
import com.valvalio.ui.splash.adapter.CityAdapter;
import com.valvalio.ui.splash.adapter.SocietyAdapter;
import com.valvalio.ui.splash.adapter.StateAdapter;
import com.valvalio.util.DialogLoader;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.Add_addressBean;
import com.valvalio.webservices.ModelClass.EditAddressBean;
import com.valvalio.webservices.ModelClass.SocietyListBean;
import com.valvalio.webservices.RestClient;
import com.valvalio.webservices.RestService;
import com.valvalio.webservices.city.CityContentBean;
import com.valvalio.webservices.city.CityListBean;
import com.valvalio.webservices.state.StateContentListBean;
import com.valvalio.webservices.state.StateListBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Home, Office and Other buttons pick the address type, and the society, state and district
 * spinners all report to this one onItemSelected. The Save button runs validation and then the add
 * or edit request. Spinner choices are kept in fields rather than read back from the views, so the
 * order in which callbacks fill those fields decides what a save sends.
 */
public class AddLocationActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    public static String Action = "Hold";
    private static final int PERMISSION_REQUEST_READ_CONTACT = 1;
    public String userID = "";
    /**
     * Request code passed with the contact-picker intent started from phonelayout.
     */
    private static final int PICK_CONTACT = 1000;
    ProgressDialog progressDialog;
    /**
     * Postal code from the most recent reverse-geocoding result, written by both GetAddress and
     * onActivityResult; being static, it outlives this activity instance.
     */
    static String pincode = "";
    Button save_btn;
    DialogLoader dialogLoader;
    /**
     * Rows of the state spinner. onItemSelected reads it by spinner position, so its order has to
     * match the adapter built from the same response.
     */
    private ArrayList<StateContentListBean> allStateBean;
    private TextView phonecontact, addmanually;
    Button btn_home, btn_office, btn_other;
    Button btn_save;
    RelativeLayout continuee;
    EditText personname, personmobile, contactperson;
    EditText tvAddress;
    /**
     * Names of the chosen state and district, set only by onItemSelected, and null until the first
     * selection arrives. Save validation turns away an empty name or the placeholder texts, and
     * both names go into the address summary stored after a successful save.
     */
    String mStateName, mDistrictName;
    private TextView resutText;
    private TextView textabovemarker;
    private ImageView markerr, gpslocation;
    Dialog dialog;
    private Toolbar toolbar;
    LinearLayout phonelayout, manuallylayout, contactlayout, personlayout, mobilelayout;
    private RestService apiInterface;
    private TextView labale1;
    private TextView labale2;

    /**
     * addressType starts as "Home" and is changed by the type buttons or by the stored type in
     * edit mode; both requests send it and it is saved as the delivery type on success.
     */
    String userId, serviceId, cateGoryId, addressType = "Home";
    private Button btnHome, btnOffice, btnOther;
    private Button saveBtn;
    private LinearLayout locationlayout;
    EditText house;
    private EditText email;
    EditText address;
    EditText landmark;
    private TextView movePin;
    EditText village_city;
    EditText pincodeEdit;
    private Spinner mDistrictSpinner;
    /**
     * Rows of the district spinner for the currently chosen state, replaced whenever a district
     * list arrives and read by position in onItemSelected.
     */
    private ArrayList<CityContentBean> allCityListBean;
    private Spinner mStateSpinner;
    AutocompleteSupportFragment autocompleteFragment;

    RelativeLayout touch;
    private Spinner spinner;
    TextView cancel;
    private TextView draggResult;
    /**
     * Rows of the society spinner, read by position in onItemSelected to update societyID.
     */
    private List<SocietyListBean.AllSocietyBean> allSocietyBean;
    PlacesClient placesClient;
    private String pincodeText;
    String state;
    /**
     * addressID identifies the address being edited and is sent only by callEditLocationApi;
     * fullAddress prefills the address field.
     */
    private String addressID, fullAddress;
    String AddressMType;
    /**
     * Stored state and district ids from the edit-mode extras, used to preselect spinner rows once
     * the lists load. In add mode they stay null, and String.valueOf turns a null Integer into
     * "null", which matches no row id.
     */
    Integer stateId;
    Integer districtId;
    /**
     * Society id sent with the save. It is set to the first society when the list loads and
     * replaced whenever the society spinner reports a selection.
     */
    String societyID;
    private String mType;
    /**
     * District id (city) and district name (cityName) from the district spinner. They are static,
     * so a value set by an earlier instance of this activity in the same process is still there
     * when a new one starts. Add-mode validation checks cityName.
     */
    private static String city = "", cityName = "";
    ImageView line, pin;

    double latitude, longitude;
    /**
     * addressSend holds the address text of the place last picked in the autocomplete widget. It
     * stays empty until a place is chosen and is the first argument of both save requests.
     */
    String latitude1, longitude1, addressSend = "";
    private static String localitiASve = "";
    /**
     * Latitude and longitude of the picked place as text, written by the autocomplete listener and
     * by onActivityResult.
     */
    static String send_latitude;
    private Location mLastLocation;
    double currlat, currlong;
    static String sendLongitude;
    String currentlocation;
    Location current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_location);
        // initView runs before the extras are read because it looks up every view the extras are
        // written into. It also starts the state-list request, whose reply arrives only after
        // onCreate returns.
        initView();

        Intent intent = getIntent();

        if (intent != null) {
            // An extra that is absent yields null from getStringExtra.
            mType = intent.getStringExtra("type");
            pincodeText = intent.getStringExtra("pincode");
            addressID = intent.getStringExtra("addressID");
            fullAddress = intent.getStringExtra("fullAddress");
            address.setText(fullAddress);
            house.setText(intent.getStringExtra("flatNo"));
            landmark.setText(intent.getStringExtra("landmark"));
            village_city.setText(intent.getStringExtra("village"));
            // The mobile extra overwrites the stored user mobile that initView already put into
            // personmobile.
            personmobile.setText(intent.getStringExtra("mobile"));
            pincodeEdit.setText(pincodeText);
            AddressMType = intent.getStringExtra("addressType");
            System.out.println("===>AddressType " + AddressMType);


        }
        System.out.println("===>" + mType);
        // The "type" extra selects the mode: "editAddress" restores the stored state, district and
        // address type, and "newAddAddress" keeps the defaults. The Save handler uses the same
        // value to pick which request to send.
        if (mType.equalsIgnoreCase("editAddress")) {
            System.out.println("===>" + mType + "asd");

            // In edit mode the "state" and "district" extras must be integer strings. stateId and
            // districtId are kept in fields because the adapters do not exist yet. The state and
            // district list callbacks apply these selections later, and they run on the main
            // thread after onCreate has finished, so both are set by then.
            stateId = Integer.parseInt(intent.getStringExtra("state"));
            mStateSpinner.setSelection(Integer.parseInt(intent.getStringExtra("state")));

            districtId = Integer.parseInt(intent.getStringExtra("district"));
            System.out.println("===>" + Integer.parseInt(intent.getStringExtra("state")));

            // The button whose type matches the stored one, ignoring case, is highlighted red, and
            // its label is set to the stored value as received. The other buttons are styled blue,
            // and addressType starts as that button's type.
            if (AddressMType.equalsIgnoreCase("Home")) {
                btn_home.setText(intent.getStringExtra("addressType"));

                btn_home.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_shape_edit_red));
                btn_home.setTextColor(Color.parseColor("#EF3052"));
                btn_office.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_shape_edit_blue));
                btn_office.setTextColor(Color.parseColor("#6B79FF"));
                btn_office.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_shape_edit_blue));
                btn_office.setTextColor(Color.parseColor("#6B79FF"));

            } else if (AddressMType.equalsIgnoreCase("Office")) {
                addressType = "Office";
                btn_office.setText(intent.getStringExtra("addressType"));

                btn_office.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_shape_edit_red));
                btn_office.setTextColor(Color.parseColor("#EF3052"));
                btn_home.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_shape_edit_blue));
                btn_home.setTextColor(Color.parseColor("#6B79FF"));
                btn_other.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_shape_edit_blue));
                btn_other.setTextColor(Color.parseColor("#6B79FF"));

            } else if (AddressMType.equalsIgnoreCase("Other")) {
                addressType = "Other";
                btn_other.setText(intent.getStringExtra("addressType"));

                btn_home.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_shape_edit_blue));
                btn_home.setTextColor(Color.parseColor("#6B79FF"));
                btn_office.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_shape_edit_blue));
                btn_office.setTextColor(Color.parseColor("#6B79FF"));
                btn_other.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_shape_edit_red));
                btn_other.setTextColor(Color.parseColor("#EF3052"));

            }
        }

        // The society request starts after the state request begun in initView; both show and hide
        // the same dialogLoader, and their replies may arrive in either order.
        callSocietyWebServices();

        // Places is initialised once per process; the check skips initialising again when the
        // activity is recreated.
        if (!Places.isInitialized()) {
            Places.initialize(this, "YOUR_PLACES_API_KEY");
        }
        // Create a new Places client instance.
        placesClient = Places.createClient(this);
        // Initialize the AutocompleteSupportFragment.
        autocompleteFragment = (AutocompleteSupportFragment) getSupportFragmentManager().findFragmentById(R.id.tvAddress);
        // Only these four fields are requested, and the listener below reads just the coordinates
        // and the address from the returned Place.
        autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS));
        autocompleteFragment.setHint("Google Address");
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                // The coordinates are recovered from LatLng's text form. For example "lat/lng:
                // (12.97,77.59)" loses "lat/lng:" to give " (12.97,77.59)", then loses " (" and
                // ")" to give "12.97,77.59", which splits into "12.97" and "77.59".
                String content = place.getLatLng().toString();
                String replacedContent = content.replace("lat/lng:", "")
                        .replace(" (", "").replace(")", "");
                String[] latLong = replacedContent.split(",");
                String address = place.getAddress();

                if (latLong.length > 0) {
                    // The picked coordinates and address are kept for the save request. The
                    // progress dialog stays up until GetAddress dismisses it after a successful
                    // reverse geocode.
                    send_latitude = String.valueOf(latLong[0]);
                    sendLongitude = String.valueOf(latLong[1]);
                    addressSend = address;
                    progressDialog.show();
                    GetAddress(latLong[0], latLong[1]);
                }
            }


            @Override
            public void onError(Status status) {
            }

        });

        // Selecting Home sets addressType to "Home" and gives this button the red drawable with
        // #EF3052 text, while the office button gets the blue drawable with #6B79FF text. The v
        // test compares with the view this listener is attached to.
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == btn_home) {
                    addressType = "Home";
                    btn_home.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_shape_edit_red));
                    btn_home.setTextColor(Color.parseColor("#EF3052"));
                    btn_office.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_shape_edit_blue));
                    btn_office.setTextColor(Color.parseColor("#6B79FF"));
                    btn_office.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_shape_edit_blue));
                    btn_office.setTextColor(Color.parseColor("#6B79FF"));

                }
            }
        });


        // Selecting Office sets addressType to "Office", marks this button red and sets Home and
        // Other to the blue style.
        btn_office.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == btn_office) {
                    addressType = "Office";
                    btn_office.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_shape_edit_red));
                    btn_office.setTextColor(Color.parseColor("#EF3052"));

                    btn_home.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_shape_edit_blue));
                    btn_home.setTextColor(Color.parseColor("#6B79FF"));
                    btn_other.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_shape_edit_blue));
                    btn_other.setTextColor(Color.parseColor("#6B79FF"));
                }
            }
        });


        // This listener replaces the one initView set on btn_other, since a view keeps only its
        // latest click listener. It sets addressType to "Other" and marks this button red, the
        // other two blue.
        btn_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == btn_other) {
                    addressType = "Other";
                    btn_home.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_shape_edit_blue));
                    btn_home.setTextColor(Color.parseColor("#6B79FF"));
                    btn_office.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_shape_edit_blue));
                    btn_office.setTextColor(Color.parseColor("#6B79FF"));
                    btn_other.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_shape_edit_red));
                    btn_other.setTextColor(Color.parseColor("#EF3052"));


                }
            }
        });

        // Hides the cancel label and the saveaddress field if they are shown, then flips each of
        // the three type buttons between VISIBLE and GONE on its own.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancel.getVisibility() == View.VISIBLE) {
                    cancel.setVisibility(View.GONE);
                }
                if (saveaddress.getVisibility() == View.VISIBLE) {
                    saveaddress.setVisibility(View.GONE);
                }


                if (btn_home.getVisibility() == View.VISIBLE) {
                    btn_home.setVisibility(View.GONE);
                } else {
                    btn_home.setVisibility(View.VISIBLE);
                }

                if (btn_office.getVisibility() == View.VISIBLE) {
                    btn_office.setVisibility(View.GONE);
                } else {
                    btn_office.setVisibility(View.VISIBLE);
                }

                if (btn_other.getVisibility() == View.VISIBLE) {
                    btn_other.setVisibility(View.GONE);
                } else {
                    btn_other.setVisibility(View.VISIBLE);
                }

            }
        });

        // Toggles the mobile and person layouts. When the person layout opens, the manual and
        // contact options are hidden so only the entry fields remain.
        manuallylayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (mobilelayout.getVisibility() == View.VISIBLE) {
                    mobilelayout.setVisibility(View.GONE);
                } else {
                    mobilelayout.setVisibility(View.VISIBLE);
                }

                if (personlayout.getVisibility() == View.VISIBLE) {
                    personlayout.setVisibility(View.GONE);
                } else {
                    personlayout.setVisibility(View.VISIBLE);
                    manuallylayout.setVisibility(View.GONE);
                    contactlayout.setVisibility(View.GONE);
                }
            }
        });
        phonelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the system contact picker over phone numbers. The result comes back
                // through onActivityResult with PICK_CONTACT as the request code, while the layout
                // toggles below run at once without waiting for it.
                Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(contactPickerIntent, PICK_CONTACT);


                if (manuallylayout.getVisibility() == View.VISIBLE) {
                    manuallylayout.setVisibility(View.GONE);
                } else {
                    manuallylayout.setVisibility(View.VISIBLE);
                }

                if (mobilelayout.getVisibility() == View.VISIBLE) {
                    mobilelayout.setVisibility(View.GONE);
                }

                if (personlayout.getVisibility() == View.VISIBLE) {
                    personlayout.setVisibility(View.GONE);
                    contactlayout.setVisibility(View.VISIBLE);
                }


            }
        });

        // Checks run in a fixed order and only the first failure is reported, as a field error or
        // a toast; isLoginFormValid then checks the name letters and mobile length before any
        // request. Edit mode checks mDistrictName, add mode checks the static cityName. A "type"
        // other than the two handled values makes this click do nothing.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType.equalsIgnoreCase("editAddress")) {
                    // The village test does not trim, so a field of only spaces passes it, while
                    // the name and pincode blank tests trim first.
                    if (village_city.getText().toString().equalsIgnoreCase("")) {
                        village_city.requestFocus();
                        village_city.setError("This field can not be blank");
                    }  else if (personname.getText().toString().trim().equalsIgnoreCase("")) {
                        personname.requestFocus();
                        personname.setError("This field can not be blank");
                    }
                    else if(pincodeEdit.getText().toString().trim().equalsIgnoreCase("")){
                        pincodeEdit.requestFocus();
                        pincodeEdit.setError("This field can not be blank");
                    }
                    else if(pincodeEdit.getText().toString().length()!=6){
                        pincodeEdit.requestFocus();
                        pincodeEdit.setError("Pincode should be 6 digits");
                    }
                    else if (mStateName.isEmpty()) {
                        Toast.makeText(AddLocationActivity.this, "Please Select State", Toast.LENGTH_SHORT).show();
                    } else if (mStateName.equalsIgnoreCase("Select State")) {
                        Toast.makeText(AddLocationActivity.this, "Please Select State", Toast.LENGTH_SHORT).show();
                    } else if (mDistrictName.isEmpty()) {
                        Toast.makeText(AddLocationActivity.this, "Please Select District", Toast.LENGTH_SHORT).show();
                    } else if (mDistrictName.equalsIgnoreCase("Select District")) {
                        System.out.println("===>District" + mDistrictName);

                        Toast.makeText(AddLocationActivity.this, "Please Select District", Toast.LENGTH_SHORT).show();
                    } else {
                        if (isLoginFormValid()) {
                            callEditLocationApi();
                        }
                    }
                } else if (mType.equalsIgnoreCase("newAddAddress")) {
                    if (village_city.getText().toString().equalsIgnoreCase("")) {
                        village_city.requestFocus();
                        village_city.setError("This field can not be blank");
                    }  else if (personname.getText().toString().trim().equalsIgnoreCase("")) {
                        personname.requestFocus();
                        personname.setError("This field can not be blank");
                    }
                    else if(pincodeEdit.getText().toString().trim().equalsIgnoreCase("")){
                        pincodeEdit.requestFocus();
                        pincodeEdit.setError("This field can not be blank");
                    }
                    else if(pincodeEdit.getText().toString().length()!=6){
                        pincodeEdit.requestFocus();
                        pincodeEdit.setError("Pincode should be 6 digits");
                    }
                    else if (mStateName.isEmpty()) {
                        Toast.makeText(AddLocationActivity.this, "Please Select State", Toast.LENGTH_SHORT).show();
                    } else if (mStateName.equalsIgnoreCase("Select State")) {
                        Toast.makeText(AddLocationActivity.this, "Please Select State", Toast.LENGTH_SHORT).show();
                    } else if (cityName.isEmpty()) {
                        Toast.makeText(AddLocationActivity.this, "Please Select District", Toast.LENGTH_SHORT).show();
                    } else if (cityName.equalsIgnoreCase("Select District")) {
                        System.out.println("===>District" + mDistrictName);

                        Toast.makeText(AddLocationActivity.this, "Please Select District", Toast.LENGTH_SHORT).show();
                    } else {
                        if (isLoginFormValid()) {
                            processSetLocationservice();
                        }
                    }
                }
            }
        });


    }

    /**
     * This sends the edited address together with addressID, the state and district ids from the
     * spinners, and addressSend from the place search. addressType is whatever button was last
     * clicked, and it starts as the stored type.
     */
    private void callEditLocationApi() {
        // The loader is hidden first in each callback branch, before the response body is read.
        dialogLoader.showProgressDialog();
        // Arguments are positional: after addressSend come flat, address, landmark, name, mobile,
        // user id, addressType, pincode, societyID, email, addressID, village, the state id, and
        // the district id held in city.
        RestClient.getInst().editAddressBean(addressSend, house.getText().toString().trim(), address.getText().toString().trim(), landmark.getText().toString().trim(), personname.getText().toString().trim(), personmobile.getText().toString().trim(), LocalConstant.getInstance(this).getUserId(), addressType, pincodeEdit.getText().toString(), societyID, email.getText().toString().trim(),addressID,village_city.getText().toString(),state,city)
                .enqueue(new HttpCallback<List<EditAddressBean>>() {
                    @Override
                    public void onSuccess(Call<List<EditAddressBean>> call, Response<List<EditAddressBean>> response) {
                        if (response.isSuccessful()) {
                            dialogLoader.hideProgressDialog();
                            // Only the first element of the returned list is inspected; its result
                            // text, compared without case, decides success.
                            if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                                Toast.makeText(AddLocationActivity.this, "Edit Address Successfully updated", Toast.LENGTH_SHORT).show();

                                LocalConstant.getInstance(AddLocationActivity.this).setDelivery_type(addressType);
                                // The stored delivery id is the addressID returned by the server,
                                // turned into text with String.valueOf.
                                LocalConstant.getInstance(AddLocationActivity.this).setDeliveryID(String.valueOf(response.body().get(0).getAddressID()));
                                // setDelivery_location is called twice: the summary built below
                                // replaces addressSend, so the stored location ends up as the
                                // multi-line summary.
                                LocalConstant.getInstance(AddLocationActivity.this).setDelivery_location(addressSend);

                                // The City line here takes city, which onItemSelected fills with
                                // the district id, and the District line takes mDistrictName. With
                                // mobile "9876543210" and flat "12B" the text begins "Mobile No.
                                // 9876543210\nFlat no. 12B".
                                String address = "Mobile No. " + personmobile.getText().toString().trim() + "\nFlat no. " + house.getText().toString().trim() + "\nCity " + city + "\nState " + mStateName + "\nDistrict " + mDistrictName + "\nPin Code " + pincodeEdit.getText().toString() + "\nName " + personname.getText().toString().trim();
                                LocalConstant.getInstance(AddLocationActivity.this).setDelivery_location(address);

                                LocalConstant.getInstance(AddLocationActivity.this).setDelivery_type(addressType);
                                LocalConstant.getInstance(AddLocationActivity.this).setPincode(pincodeEdit.getText().toString());
                                LocalConstant.getInstance(AddLocationActivity.this).setUserMobile(personmobile.getText().toString().trim());
                                LocalConstant.getInstance(AddLocationActivity.this).setCityID(response.body().get(0).getCityID());

                                // A same_city value of "Y" finishes straight away; any other value
                                // shows the pincode dialog, whose button finishes the same way.
                                // Both paths return result code 121 with "result" set to
                                // "success".
                                if(response.body().get(0).getSame_city().equalsIgnoreCase("Y")){
                                    // The intent names DeliveryOptionActivity but only carries the
                                    // result back to the caller; setResult does not start it.
                                    Intent intent = new Intent(new Intent(AddLocationActivity.this, DeliveryOptionActivity.class));
                                    intent.putExtra("result", "success");
                                    setResult(121, intent);
                                    finish();
                                }else {
                                    callPincodeDialog();
                                }

                            } else {
                                Toast.makeText(AddLocationActivity.this, response.body().get(0).getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A response outside the success range shows the same toast as a
                            // network failure.
                            dialogLoader.hideProgressDialog();
                            Toast.makeText(AddLocationActivity.this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Call<List<EditAddressBean>> call, Throwable t) {
                        dialogLoader.hideProgressDialog();
                        Toast.makeText(AddLocationActivity.this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                        Log.i("===Edit Address", String.valueOf(t.getMessage()));
                    }
                });
        // These restyling calls run as soon as the request is queued, not when it completes; they
        // show Home as selected without changing addressType.
        btn_home.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_shape_edit_red));
        btn_home.setTextColor(Color.parseColor("#EF3052"));
        btn_office.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_shape_edit_blue));
        btn_office.setTextColor(Color.parseColor("#6B79FF"));
        btn_office.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_shape_edit_blue));
        btn_office.setTextColor(Color.parseColor("#6B79FF"));
    }

    private void callSocietyWebServices() {

        dialogLoader.showProgressDialog();
        RestClient.getInst().societyListBean(LocalConstant.getInstance(this).getUserId()).enqueue(new HttpCallback<List<SocietyListBean>>() {
            @Override
            public void onSuccess(Call<List<SocietyListBean>> call, Response<List<SocietyListBean>> response) {
                if (response.isSuccessful()) {
                    dialogLoader.hideProgressDialog();
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        allSocietyBean = response.body().get(0).getAll_society();
                        SocietyAdapter adapter = new SocietyAdapter(AddLocationActivity.this, response.body().get(0).getAll_society());
                        spinner.setAdapter(adapter);
                        // The first society becomes the default societyID, so a save made without
                        // touching the society spinner still sends an id.
                        societyID = response.body().get(0).getAll_society().get(0).getId();

                    }
                }
            }


            @Override
            public void onError(Call<List<SocietyListBean>> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                Toast.makeText(AddLocationActivity.this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
            }
        });


    }


    /**
     * find() looks for the pattern anywhere in the text, so it passes when the text holds at least
     * one letter: "R2D2" passes on its "R", while "123" and an empty string fail.
     */
    public boolean validateLetters(String txt) {

        String regx = "[a-zA-Z][a-zA-Z ]*";
        Pattern pattern = Pattern.compile(regx, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(txt);
        return matcher.find();

    }

    /**
     * Checks run in order: name present, name holds a letter, mobile present, mobile at least 10
     * characters, returning false at the first failure. It is called from the Save click on the
     * main thread, where runOnUiThread runs the error display at once. "98765" gives "Enter Valid
     * Mobile"; longer numbers have no upper limit here.
     */
    private boolean isLoginFormValid() {
        if (TextUtils.isEmpty(personname.getText().toString())) {
            runOnUiThread(new Runnable() {
                public void run() {
                    personname.setError("Please Enter Name");
                    personname.requestFocus();
                }
            });

            return false;
        } else {
            if (!validateLetters(personname.getText().toString())) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        personname.setError("Please Enter Valid Name");
                        personname.requestFocus();
                    }
                });

                return false;
            }
        }

        if (TextUtils.isEmpty(personmobile.getText().toString())) {
            runOnUiThread(new Runnable() {
                public void run() {
                    personmobile.setError("Please Enter Mobile");
                    personmobile.requestFocus();
                }
            });

            return false;
        }

        if (personmobile.getText().toString().length() < 10) {
            runOnUiThread(new Runnable() {
                public void run() {
                    personmobile.setError("Enter Valid Mobile");
                    personmobile.requestFocus();
                }
            });
            return false;
        }

        return true;
    }

    /**
     * Handles request code 1 with RESULT_OK: the PlacePicker result gives the place name, its
     * coordinates go into send_latitude and sendLongitude, and the first geocoder address replaces
     * the name in tvAddress and sets the static pincode. Unlike GetAddress, this path does not
     * write the pincode field. A geocoder IOException is printed and the place name stays as the
     * text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                com.google.android.gms.location.places.Place place = PlacePicker.getPlace(data, this);

                String toastMsg = String.format("Place: %s", place.getName());
                String address = String.valueOf(place.getLatLng());
                String mylat = String.valueOf(place.getLatLng().latitude);
                String lng = String.valueOf(place.getLatLng().longitude);
                String placeID = place.getId().toString();
                Uri websiteUrl = place.getWebsiteUri();
                tvAddress.setText(place.getName().toString());

                send_latitude = String.valueOf(place.getLatLng().latitude);
                sendLongitude = String.valueOf(place.getLatLng().longitude);
                Geocoder geocoder = new Geocoder(this);
                List<Address> addressList;
                try {
                    addressList = geocoder.getFromLocation(Double.parseDouble(mylat), Double.parseDouble(lng), 1);
                    if (addressList != null && addressList.size() > 0) {
                        String street = addressList.get(0).getAddressLine(0);
                        String country = addressList.get(0).getCountryName();
                        pincode = addressList.get(0).getPostalCode();
                        tvAddress.setText(street);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Starts the PlacePicker for the given request code; if Play services are missing or need
     * repair, the exception is printed and nothing is started.
     */
    private void callMap(int requestCode) {
        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
        Intent intent = null;
        try {
            intent = builder.build(this);
            startActivityForResult(intent, requestCode);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the toolbar, views and spinner listeners, prefills name and mobile from the stored
     * user, then starts the state request last. dialogLoader must exist before that request
     * because the request shows the loader immediately.
     */
    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
        toolbar.setTitleTextAppearance(this, R.style.t_toolbar);
        toolbar.setTitle("Set Location");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.loginback_button);
        pincodeEdit = findViewById(R.id.pincode);
        // This ProgressDialog is separate from dialogLoader; it covers only the reverse-geocode
        // step after a place is picked.
        progressDialog = new ProgressDialog(this);
        locationlayout = findViewById(R.id.locationlayout);
        gpslocation = findViewById(R.id.gpslocation);
        phonecontact = findViewById(R.id.phonecontact);
        addmanually = findViewById(R.id.addmanually);
        btnHome = findViewById(R.id.btn_home);
        btnOffice = findViewById(R.id.btn_office);
        btnOther = findViewById(R.id.btn_other);
        saveBtn = findViewById(R.id.btn_save);
        phonelayout = findViewById(R.id.phonelayout);
        manuallylayout = findViewById(R.id.manuallylayout);
        btn_save = findViewById(R.id.btn_save);
        spinner = findViewById(R.id.socity_name);
        house = findViewById(R.id.house);
        email = findViewById(R.id.email);
        address = findViewById(R.id.address);
        landmark = findViewById(R.id.landmark);
        village_city = findViewById(R.id.village_city);
        contactperson = findViewById(R.id.contactperson);
        personname = findViewById(R.id.personname);
        personmobile = findViewById(R.id.personmobile);

        cancel = findViewById(R.id.cancel);
        // The cancel label and the saveaddress field start hidden; only the cancel listener
        // changes them afterwards.
        cancel.setVisibility(View.GONE);
        btn_home = findViewById(R.id.btn_home);
        btn_office = findViewById(R.id.btn_office);
        btn_other = findViewById(R.id.btn_other);
        contactlayout = findViewById(R.id.contactlayout);
        personlayout = findViewById(R.id.personlayout);
        saveaddress = findViewById(R.id.saveaddress);
        saveaddress.setVisibility(View.GONE);
        mobilelayout = findViewById(R.id.mobilelayout);
        mStateSpinner = findViewById(R.id.mStateSpiner);
        mDistrictSpinner = findViewById(R.id.mDistrictSpiner);
        // Registers the activity's empty onClick on btn_other; onCreate later replaces it with its
        // own listener.
        btn_other.setOnClickListener(this);
        dialogLoader = new DialogLoader(this);
        personname.setText(LocalConstant.getInstance(this).getUserName());
        personmobile.setText(LocalConstant.getInstance(this).getUserMobile());
        spinner.setOnItemSelectedListener(this);
        // The same listener serves all three spinners, and onItemSelected tells them apart by view
        // id.
        mStateSpinner.setOnItemSelectedListener(AddLocationActivity.this);
        mDistrictSpinner.setOnItemSelectedListener(AddLocationActivity.this);
        callStateWebServices();
    }

    EditText saveaddress;

    /**
     * Loads the states, puts a "Select State" row with id 0 at the front and installs the adapter.
     * It uses a plain retrofit Callback, so replies arrive in onResponse and onFailure rather than
     * the HttpCallback methods the other requests use.
     */
    private void callStateWebServices() {

        dialogLoader.showProgressDialog();
        RestClient.getInst().stateListBean(LocalConstant.getInstance(getApplicationContext()).getUserId()).enqueue(new Callback<List<StateListBean>>() {
            @Override
            public void onResponse(Call<List<StateListBean>> call, Response<List<StateListBean>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        dialogLoader.hideProgressDialog();
                        if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                            allStateBean = response.body().get(0).getStates();
                            response.body().get(0).getStates().add(0, new StateContentListBean(0, "Select State"));
                            StateAdapter adapter = new StateAdapter(AddLocationActivity.this, response.body().get(0).getStates());
                            mStateSpinner.setAdapter(adapter);
                            try {
                                // An edited address preselects the row whose id is its stored
                                // state id (the "Select State" row sits at position 0). A new
                                // address has no "state" extra, so no row matches and the
                                // placeholder row stays selected.
                                for (int i = 0; i < allStateBean.size(); i++) {
                                    // Ids are compared as strings and the loop does not stop
                                    // early, so if several rows matched the last one would win;
                                    // any exception here is ignored.
                                    if (allStateBean.get(i).getId().equals(String.valueOf(stateId))) {
                                        mStateSpinner.setSelection(i);
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            }


            @Override
            public void onFailure(Call<List<StateListBean>> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                Toast.makeText(AddLocationActivity.this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                Log.i("onFail", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Runs each time the state spinner reports a selection, with that state's id, and replaces the
     * district adapter with the new list headed by a "Select District" row with id 0.
     */
    private void callCityWebServices(String stateId) {

        dialogLoader.showProgressDialog();
        RestClient.getInst().cityListBean(LocalConstant.getInstance(getApplicationContext()).getUserId(), stateId).enqueue(new Callback<List<CityListBean>>() {
            @Override
            public void onResponse(Call<List<CityListBean>> call, Response<List<CityListBean>> response) {
                if (response.isSuccessful()) {
                    dialogLoader.hideProgressDialog();
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        // allCityListBean is replaced here, so district positions are always read
                        // against the latest list.
                        allCityListBean = response.body().get(0).getCities();
                        response.body().get(0).getCities().add(0, new CityContentBean(0, "Select District"));
                        CityAdapter adapter = new CityAdapter(AddLocationActivity.this, response.body().get(0).getCities());
                        mDistrictSpinner.setAdapter(adapter);
                        // An edited address preselects its stored district id, as with states.
                        for (int i = 0; i < allCityListBean.size(); i++) {
                            if (allCityListBean.get(i).getId().equals(String.valueOf(districtId))) {
                                mDistrictSpinner.setSelection(i);
                            }
                        }

                    }
                }
            }


            @Override
            public void onFailure(Call<List<CityListBean>> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                Toast.makeText(AddLocationActivity.this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                Log.i("onFail", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Same flow as callEditLocationApi for a new address, but without addressID and without
     * dialogLoader, and the stored summary's City line uses cityName rather than the district id.
     */
    private void processSetLocationservice() {

        // Arguments follow the edit request's order with addressID left out between email and
        // village.
        RestClient.getInst().AddLocationBean(addressSend, house.getText().toString().trim(), address.getText().toString().trim(), landmark.getText().toString().trim(),
                personname.getText().toString().trim(), personmobile.getText().toString().trim(), LocalConstant.getInstance(this).getUserId(), addressType, pincodeEdit.getText().toString(), societyID, email.getText().toString().trim(),village_city.getText().toString(),state,city)
                .enqueue(new HttpCallback<List<Add_addressBean>>() {
                    @Override
                    public void onSuccess(Call<List<Add_addressBean>> call, Response<List<Add_addressBean>> response) {
                        if (response.isSuccessful()) {
                            if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                                Toast.makeText(AddLocationActivity.this, "Added Address Successfully updated", Toast.LENGTH_SHORT).show();
                                LocalConstant.getInstance(AddLocationActivity.this).setDelivery_type(addressType);
                                LocalConstant.getInstance(AddLocationActivity.this).setDeliveryID(String.valueOf(response.body().get(0).getAddressID()));
                                LocalConstant.getInstance(AddLocationActivity.this).setDelivery_location(addressSend);

                                String address = "Mobile No. " + personmobile.getText().toString().trim() + "\nFlat no. " + house.getText().toString().trim() + "\nCity " + cityName + "\nState " + mStateName + "\nDistrict " + mDistrictName + "\nPin Code " + pincodeEdit.getText().toString() + "\nName " + personname.getText().toString().trim();
                                LocalConstant.getInstance(AddLocationActivity.this).setDelivery_location(address);
                                LocalConstant.getInstance(AddLocationActivity.this).setDelivery_type(addressType);
                                LocalConstant.getInstance(AddLocationActivity.this).setPincode(pincodeEdit.getText().toString());
                                LocalConstant.getInstance(AddLocationActivity.this).setUserMobile(personmobile.getText().toString().trim());
                                LocalConstant.getInstance(AddLocationActivity.this).setCityID(response.body().get(0).getCityID());

                                // As in the edit flow, "Y" finishes with result 121 at once and
                                // any other value goes through the pincode dialog first.
                                if(response.body().get(0).getSame_city().equalsIgnoreCase("Y")){
                                    Intent intent = new Intent(new Intent(AddLocationActivity.this,
                                            DeliveryOptionActivity.class));
                                    intent.putExtra("result", "success");
                                    setResult(121, intent);
                                    finish();
                                }else {
                                    callPincodeDialog();
                                }

                            } else {
                                Toast.makeText(AddLocationActivity.this, response.body().get(0).getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(AddLocationActivity.this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onError(Call<List<Add_addressBean>> call, Throwable t) {
                        Toast.makeText(AddLocationActivity.this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                    }
                });
        // Runs right after queuing, like the edit flow, showing Home as selected while addressType
        // keeps its value.
        btn_home.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_shape_edit_red));
        btn_home.setTextColor(Color.parseColor("#EF3052"));
        btn_office.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_shape_edit_blue));
        btn_office.setTextColor(Color.parseColor("#6B79FF"));
        btn_office.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_shape_edit_blue));
        btn_office.setTextColor(Color.parseColor("#6B79FF"));
    }

    @Override
    public void onBackPressed() {
        // No result is set on this path, so the caller receives RESULT_CANCELED, the default.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so it closes the screen the same way
        // as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Required by View.OnClickListener; btn_other is the only view registered with it, and
     * onCreate replaces that registration.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Reverse-geocodes the picked coordinates with the device locale and writes the first result's
     * postal code into the static pincode and the pincode field. The local city variable hides the
     * static field, so the district id is left alone. The progress dialog opened by the place
     * listener is dismissed only when an address is found; a parse or geocoder exception, or an
     * empty result, leaves it showing.
     */
    public void GetAddress(String myLatitude, String myLongitude) {

      Geocoder geocoder = new Geocoder(this, Locale.getDefault());
       try {
           ArrayList<Address> addresses = (ArrayList<Address>) geocoder.getFromLocation(Double.parseDouble(myLatitude), Double.parseDouble(myLongitude), 1);
           if (addresses != null && addresses.size() > 0) {

               String fulladdress = addresses.get(0).getAddressLine(0);
               String city = addresses.get(0).getLocality();
               String country = addresses.get(0).getCountryName();
               String stateName = addresses.get(0).getAdminArea();
               String postalCode = addresses.get(0).getPostalCode();
               String countryCode = addresses.get(0).getCountryCode();
               pincode = addresses.get(0).getPostalCode();
               pincodeEdit.setText(pincode);

               Log.e("Address", fulladdress + "   " + city + " " + country + "   " + countryCode + "  " + city + "  " + stateName + "   " + postalCode);
               progressDialog.dismiss();
           }

       } catch (Exception e) {
       }
   }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.mStateSpiner:
                state = allStateBean.get(position).getId();
                mStateName = allStateBean.get(position).getName();
                callCityWebServices(state);
                break;
            case R.id.mDistrictSpiner:
                cityName = allCityListBean.get(position).getCity();
                city = allCityListBean.get(position).getId();
                mDistrictName = allCityListBean.get(position).getCity();
                System.out.println("data====" + mDistrictName);

                break;
            case R.id.socity_name:
                // The position is read against allSocietyBean, the list the society adapter was
                // built from.
                societyID = allSocietyBean.get(position).getId();
                Log.i("getSocietyId", societyID);
                System.out.println("data====" + societyID);

                break;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Great-circle distance by the spherical law of cosines: the central angle in degrees times 60
     * gives nautical miles, and 1.1515 turns those into statute miles. Two points one degree of
     * latitude apart on the same meridian give cos(1°), whose arccos is 1°, so the result is 60 ×
     * 1.1515 = 69.09 miles.
     */
    private double distance(double lat1, double lon1, double lat2, double lon2) {

        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1))
                * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1))
                * Math.cos(deg2rad(lat2))
                * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;


        return (dist);
    }

    /*::	This function converts decimal degrees to radians						 :*/
    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    /*::	This function converts radians to decimal degrees						 :*/
    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * Shows the check_pincode_popup layout when the server reports a different city. Its submit
     * button dismisses the dialog and finishes with result 121, like the same-city path; closing
     * the dialog another way, such as with Back, leaves this activity open.
     */
    private void callPincodeDialog() {
        final AlertDialog pincodeDialog;
        LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.check_pincode_popup, null);
        pincodeDialog = new AlertDialog.Builder(this, R.style.cardAddItem).create();
        // The title feature is requested before show(), which is when the dialog's window content
        // is set up.
        pincodeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pincodeDialog.setView(view);
        Button btn_submit = view.findViewById(R.id.btn_submit);


        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pincodeDialog.dismiss();
                Intent intent = new Intent(new Intent(AddLocationActivity.this,
                        DeliveryOptionActivity.class));
                intent.putExtra("result", "success");
                setResult(121, intent);
                finish();
            }
        });

        pincodeDialog.show();
    }
}
