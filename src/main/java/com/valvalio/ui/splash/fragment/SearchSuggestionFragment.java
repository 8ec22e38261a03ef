/*
 * Offers live search suggestions from typed or spoken input. Every text change sends a suggestion
 * request with the whole current text, including clearing through the cross button and filling
 * from speech. Each successful non-empty answer replaces the list adapter. Pressing the keyboard's
 * search action instead opens SubcategoryActivity with the typed text as title and "search" as
 * key. The mic button launches the system speech recognizer, whose top result is written into the
 * field and so triggers a request as well.
 */
package com.valvalio.ui.splash.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvalio.R;
import com.valvalio.ui.splash.activity.SubcategoryActivity;
import com.valvalio.ui.splash.adapter.AdapterSearchSuggetionList;
import com.valvalio.util.LocalConstant;
import com.valvalio.webservices.HttpCallback;
import com.valvalio.webservices.ModelClass.SearchBean;
import com.valvalio.webservices.RestClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class SearchSuggestionFragment extends Fragment {
    private EditText seachEdit;
    /**
     * Plain layouts used as tap targets: cross clears the field and mic starts voice input.
     */
    private LinearLayout cross, mic;
    private RecyclerView recyclerview;
    AdapterSearchSuggetionList adapterSearchSuggetionList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_search_suggestion, container, false);
        initView(layout);
        return layout;

    }

    private void initView(View view) {
        seachEdit = view.findViewById(R.id.seach_edit);
        cross = view.findViewById(R.id.cross);
        mic = view.findViewById(R.id.mic);
        recyclerview = view.findViewById(R.id.recyclerview);
        // A one-column grid, which lays items out like a vertical list.
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        mic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSpeechInput();
            }
        });
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, so clearing also sends a request with an
                // empty keyword.
                seachEdit.setText("");
            }
        });
        seachEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke sends its own request: typing "milk" sends four, for "m", "mi",
                // "mil" and "milk". Each answer replaces the adapter when it arrives.
                callSWebservice(seachEdit.getText().toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        seachEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Returning false for other actions lets the
                // editor do its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Intent intent = new Intent(getActivity(), SubcategoryActivity.class);
                    intent.putExtra("title", v.getText().toString());
                    intent.putExtra("key", "search");
                    intent.putExtra("banner", "");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });
    }



    /**
     * Request code that tags the speech recognizer's launch so onActivityResult can pick out its
     * result.
     */
    private static final int Should_Speak = 10;

    public void getSpeechInput() {

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());

        // resolveActivity returns null when no installed app handles speech recognition. In that
        // case the toast is shown instead of a launch that would throw ActivityNotFoundException.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, Should_Speak);
        } else {
            Toast.makeText(getActivity(), "Your Device Don't Support Speech Input", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for other request codes, and a cancelled recognizer, are ignored.
        if (requestCode == Should_Speak && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Only the first, top-ranked transcription is used. Setting it fires the text
                // watcher and so sends a suggestion request.
                seachEdit.setText(result.get(0));
            }
        }
    }

    private void callSWebservice(String keyword) {
        Call<List<SearchBean>> call;
        call = RestClient.getInst().SearchBean(LocalConstant.getInstance(getActivity()).getUserId(), keyword);
        call.enqueue(new HttpCallback<List<SearchBean>>() {
            @Override
            public void onSuccess(Call<List<SearchBean>> call, Response<List<SearchBean>> response) {
                if (response.isSuccessful()) {

                    // A failed result or an empty product list leaves the previous suggestions on
                    // screen.
                    if (response.body().get(0).getResult().equalsIgnoreCase("success")) {
                        if (response.body().get(0).getProducts().size() > 0) {
                            adapterSearchSuggetionList = new AdapterSearchSuggetionList(getActivity(), response.body().get(0).getProducts());
                            recyclerview.setAdapter(adapterSearchSuggetionList);
                        }

                    }
                }else {
                    // A non-2xx status is reported as lost connectivity; transport failures in
                    // onError show nothing.
                    Toast.makeText(getActivity(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call<List<SearchBean>> call, Throwable t) {

            }
        });
    }
}
