/*
 * Lets the user choose a city from a server-supplied list before entering the home screen.
 * initView wires the spinner and submit button and starts the fetch. setSpinnerData fills the
 * spinner only on a success result with at least one city, and onItemSelected writes each chosen
 * city's id and name into LocalConstant. The submit button just opens HomeActivity and finishes,
 * relying on that stored selection.
 */
package com.valvalio.ui.splash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.valvalio.R;
import com.valvalio.ui.splash.adapter.AdapterSelectCity;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.SelectCityBean;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SelectCityActivity extends AppCompatActivity  implements AdapterView.OnItemSelectedListener{
    Spinner spinner_city_list;
    Button submit_btn;
    /**
     * Same list the spinner adapter gets, so a spinner position indexes it directly.
     */
    List<SelectCityBean.CityBean> selectCityBeans;
    String cityId,cityName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        initView();
    }

    private void initView() {
        spinner_city_list=findViewById(R.id.spinner_city_list);
        spinner_city_list.setOnItemSelectedListener(this);

        submit_btn =findViewById(R.id.submit_btn);
        // Submitting does no check of its own; if the list never loaded, nothing was stored and
        // HomeActivity still opens.
        findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectCityActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
        callWebserviceSelectCity();

    }
    private void callWebserviceSelectCity(){


        RestClient.getInst().SelectCityBean(LocalConstant.getInstance(SelectCityActivity.this).getUserId()).enqueue(new HttpCallback<List<SelectCityBean>>() {
            @Override
            public void onSuccess(Call<List<SelectCityBean>> call, Response<List<SelectCityBean>> response) {



                // Only a 2xx answer carries the city list.
                if (response.isSuccessful()) {
                    setSpinnerData(response.body());
                }


            }

            // A failed request leaves the spinner empty and shows no message.
            @Override
            public void onError(Call<List<SelectCityBean>> call, Throwable t) {

            }

        });
    }

    private void setSpinnerData(List<SelectCityBean> body) {

        // Both conditions must hold: a result of success in any case, and a non-empty city list;
        // otherwise the spinner stays empty.
        if(body.get(0).getResult().equalsIgnoreCase("success") && !body.get(0).getCity().isEmpty()){
            selectCityBeans=body.get(0).getCity();
            // Presets the name to the first city, matching the spinner's initial position 0.
            cityName=body.get(0).getCity().get(0).getTitle();

            AdapterSelectCity adapter = new AdapterSelectCity(SelectCityActivity.this, body.get(0).getCity());
            spinner_city_list.setAdapter(adapter);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {

            case R.id.spinner_city_list:
                // A Spinner reports its initial position once an adapter is set, so the first city
                // is usually stored without a tap.
                cityId = selectCityBeans.get(position).getId();
                cityName=selectCityBeans.get(position).getTitle();
                LocalConstant.getInstance(SelectCityActivity.this).setCityID(cityId);
                LocalConstant.getInstance(SelectCityActivity.this).setCityName(cityName);
                System.out.println("===>"+cityId);

                break;


        }    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
