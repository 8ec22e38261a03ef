/*
 * Loads the signed-in user's notifications from the server and shows them in a vertical list, or
 * shows an empty-state text and image when there are none. onCreate binds the views and then
 * starts the request. The request callback decides which views are visible, using only the first
 * element of the response body. A progress dialog covers the screen from the moment the request
 * starts until the callback runs.
 */
package com.valvalio.ui.splash.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvalio.R;
import com.valvalio.ui.splash.adapter.NotificationListAdapter;
import com.valvalio.util.DialogLoader;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.Notification;
import com.valvalio.webservices.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NotificationListActivity extends AppCompatActivity {

    private ImageView imgBack;
    private RecyclerView recycleNotification;
    private DialogLoader dialogLoader;
    private TextView txtNotification;
    private ImageView notification_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        // initView has to run before callApi, because callApi and its callback use dialogLoader
        // and the view fields that initView assigns.
        initView();
        callApi();


        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void callApi() {
        dialogLoader.showProgressDialog();
        // The request is keyed by the user id kept in LocalConstant, so the list belongs to
        // whoever is currently signed in.
        Call<List<Notification>> call = RestClient.getInst().NotificationsBean(LocalConstant.getInstance(NotificationListActivity.this).getUserId());
        call.enqueue(new HttpCallback<List<Notification>>() {
            @Override
            public void onSuccess(Call<List<Notification>> call, Response<List<Notification>> response) {
                // A non-2xx HTTP reply is reported to the user as a connectivity problem, just
                // like a transport failure in onError.
                if (!response.isSuccessful()) {
                    dialogLoader.hideProgressDialog();
                    Toast.makeText(NotificationListActivity.this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                } else if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                    // A result of "success" in any letter case leads here; the size of the
                    // notifications list then chooses between the list view and the empty-state
                    // view.
                    if (response.body().get(0).getNotifications().size() > 0) {
                        dialogLoader.hideProgressDialog();
                        txtNotification.setVisibility(View.GONE);
                        recycleNotification.setVisibility(View.VISIBLE);
                        notification_img.setVisibility(View.GONE);
                        // The layout manager and adapter are only attached once data arrives, so
                        // before that the RecyclerView has nothing to lay out.
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(NotificationListActivity.this);
                        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
                        recycleNotification.setLayoutManager(mLayoutManager);
                        NotificationListAdapter adapter = new NotificationListAdapter(NotificationListActivity.this, response.body().get(0).getNotifications());
                        recycleNotification.setAdapter(adapter);
                    } else if (response.body().get(0).getNotifications().size() == 0) {
                        // An empty list hides the RecyclerView and shows txtNotification and
                        // notification_img together as the empty state.
                        dialogLoader.hideProgressDialog();
                        txtNotification.setVisibility(View.VISIBLE);
                        recycleNotification.setVisibility(View.GONE);
                        notification_img.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any result other than "success" only dismisses the dialog and leaves every
                    // view as the layout set it.
                    dialogLoader.hideProgressDialog();
                }
            }

            @Override
            public void onError(Call<List<Notification>> call, Throwable throwable) {
                // Transport failures end the same way as a non-2xx reply: the dialog is dismissed
                // and a toast is shown.
                dialogLoader.hideProgressDialog();
                Toast.makeText(NotificationListActivity.this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initView() {
        dialogLoader = new DialogLoader(this);
        imgBack = findViewById(R.id.img_back);
        recycleNotification = findViewById(R.id.recycle_notification);
        txtNotification = findViewById(R.id.txt_notification);
        notification_img = findViewById(R.id.notification_img);
    }
}
