/*
 * Shows the current shop's messages in a RecyclerView that loads page by page. Paginate calls
 * onLoadMore near the end of the list, and swipe-to-refresh resets to page 1. Both paths go
 * through msg, which sends the saved token, shop id, page and status, then appends the results to
 * messageLists. It also advances current_page and sets loadingInProgress and isPaginationFinished,
 * which Paginate reads back through isLoading and hasLoadedAllItems. Errors stop paging, a 401
 * opens login_new, and a network failure shows an offline layout whose retry calls msg again.
 */
package com.obvinor.gold.message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.loopeer.cardstack.CardStackView;
import com.obvinor.gold.Main;
import com.obvinor.gold.R;
import com.obvinor.gold.adapter.message_adapter;
import com.obvinor.gold.login_new;
import com.obvinor.gold.models.message.message;
import com.obvinor.gold.models.message.messagesList;
import com.obvinor.gold.models.message.messagesListResult;
import com.obvinor.gold.rest.ApiClient;
import com.obvinor.gold.rest.ApiInterface;
import com.obvinor.gold.rest.Config;
import com.paginate.Paginate;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.dynamicbox.DynamicBox;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class messageFragment extends Fragment implements CardStackView.ItemExpendListener , Paginate.Callbacks  {

    public int selected = -1;
    SwipeRefreshLayout swipeRefreshLayout;

    message_adapter MyAdapter;


    private RecyclerView recyclerView;
    /**
     * Passed to the adapter at creation; every change to it here is followed by an adapter notify
     * call.
     */
    List<message> messageLists = new ArrayList<>();

    DynamicBox box;
    ////pagination
    boolean isPaginationFinished = false;
    /**
     * Returned by isLoading. It is true from the moment a request is sent until its callback runs,
     * so Paginate does not fire overlapping loads.
     */
    private boolean loadingInProgress;
    /**
     * Next page to request. It starts at 1 and becomes page + 1 after each successful response, so
     * a failed load leaves it on the page that failed.
     */
    int current_page = 1;
    private Paginate pager;
    /**
     * Sent with every request; it is "" when no "token" was saved in the "moi" preferences.
     */
    String Token = "";
    /**
     * Passed as the status filter on load-more and retry requests; it starts at -1, the same value
     * the refresh path passes literally.
     */
    int status = -1;

    TextView no_data;

    public messageFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment



        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        View v = inflater.inflate(R.layout.fragment_message, container, false);
        // Writes the title into Main's static text view, so Main must have set titleText before
        // this fragment is created.
        Main.titleText.setText("الرسائل والتعميمات");


        no_data = v.findViewById(R.id.no_data);


        SharedPreferences prefs = getActivity().getSharedPreferences(
                "moi", Context.MODE_PRIVATE);
        Token = prefs.getString("token", "");

        selected = Main.id_Shop;



        final LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        layoutManager2.setOrientation(RecyclerView.VERTICAL);

        recyclerView = v.findViewById(R.id.rvMSG);


        recyclerView.setLayoutManager(layoutManager2);

        // DynamicBox overlays the list and shows the loading layout until a response or failure
        // calls hideAll.
        box = new DynamicBox(getActivity(), recyclerView);
        box.showLoadingLayout();



        MyAdapter = new message_adapter(messageLists, Main.id_Shop);
        recyclerView.setAdapter(MyAdapter);

        ///pagination start


        pager = Paginate.with(recyclerView, messageFragment.this)
                .setLoadingTriggerThreshold(3)
                .addLoadingListItem(true)
                .build();
        //pagination end


        swipeRefreshLayout = v.findViewById(R.id.swiperefreshlayout);
        // Pulling down restarts the list from page 1 with status -1.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        refreshContent();
                    }



                    private void refreshContent() {
                        // The Handler belongs to the main thread's looper, so the reset and
                        // request run on the main thread after the current message finishes.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                current_page = 1;
                                // Clearing and notifying before the request removes old rows at
                                // once, so page 1 results are not added after them.
                                messageLists.clear();
                                MyAdapter.notifyDataSetChanged();
                                msg(Main.id_Shop, current_page,-1);
                            }
                        });
                    }
                }
        );




        return v;
    }

    @Override
    public void onItemExpend(boolean expend) {

    }


    /**
     * Retrofit runs the callbacks on the main thread, so they may update views and the paging
     * fields directly. loadingInProgress is set before enqueue and cleared on every path that
     * changes pager state.
     */
    public void msg(int shopId, int page,int status) {


        Call<messagesListResult> call = ApiClient.getClient(Config.BASIC_URL_NewEGOLD).create(ApiInterface.class).messagesNew(Token,"application/x-www-form-urlencoded",shopId,page,status);
        loadingInProgress =true;
        call.enqueue(new Callback<messagesListResult>() {
            @Override
            public void onResponse(Call<messagesListResult> call, Response<messagesListResult> response) {

                if (response.isSuccessful()) {

                    swipeRefreshLayout.setRefreshing(false);
                    no_data.setVisibility(View.GONE);
                    box.hideAll();
                    messagesList sService = response.body().getResult();
                    // This marks paging finished when the server's current page equals the
                    // requested page plus one. For example, requesting page 2 and getting current
                    // page 3 sets isPaginationFinished. On page 1 the flag is cleared again a few
                    // lines down.
                    if (sService.getCurrentPage() == page+1) {
                        loadingInProgress = false;
                        if (pager!=null) {
                            pager.setHasMoreDataToLoad(false);
                        }
                        isPaginationFinished = true;
                    }
                    // A successful page 1 makes the next load-more request page 2.
                    current_page = page +1;
                    if (pager!=null) {
                        pager.setHasMoreDataToLoad(true);
                    }

                    loadingInProgress = false;

                    // Page 1 always starts a fresh list, so a refresh that races with an earlier
                    // load cannot leave duplicates.
                    if (page == 1) {
                        isPaginationFinished = false;
                        messageLists.clear();
                    }



                    if (sService.getResult().size() >= 1) {

                        messageLists.addAll(sService.getResult());
                        // The insert start is the old size. For example, 10 rows plus 5 new ones
                        // gives size 15, start 10 and count 5. The full change notice after it
                        // redraws every row anyway.
                        MyAdapter.notifyItemRangeInserted(messageLists.size() - sService.getResult().size(), sService.getResult().size());
                        MyAdapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);

                    } else {
                        try {
                            // An empty page ends paging, so Paginate stops calling onLoadMore.
                            loadingInProgress = false;
                            if (pager!=null) {
                                pager.setHasMoreDataToLoad(false);
                            }
                            isPaginationFinished = true;

                        }catch (Exception e){}

                    }


                } else {
                    // Every unsuccessful status stops paging before the status is checked.
                    swipeRefreshLayout.setRefreshing(false);
                    box.hideAll();
                    loadingInProgress = false;
                    if (pager!=null) {
                        pager.setHasMoreDataToLoad(false);
                    }
                    isPaginationFinished = true;
                    try
                    {
                        if (response.code() ==401)
                        {
                            box.hideAll();
                            // The error body is expected to be JSON with a "Message" field. If it
                            // is not, the exception goes to the catch below, which only hides the
                            // box, and the login screen is not opened.
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            Toast.makeText(getActivity(), jObjError.getString("Message"), Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(getActivity(), login_new.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else   if (response.code() == 429) {
                            // A 429 only shows the rate-limit text, and paging stays stopped until
                            // the user refreshes.
                            Toast.makeText(getContext(),
                                    getString(R.string.msg_429),
                                    Toast.LENGTH_LONG).show();

                        }
                        else {
                            loadingInProgress = false;
                            if (pager != null) {
                                pager.setHasMoreDataToLoad(false);
                            }
                            isPaginationFinished = true;

                            // "No data" is shown only when the first page fails; failures on later
                            // pages keep the rows already loaded.
                            if (page == 1) {
                                no_data.setVisibility(View.VISIBLE);
                            }
                            box.hideAll();
                        }
                    }
                    catch (Exception e)
                    {
                        box.hideAll();
                    }

                }
            }
            // A network failure stops paging and shows the offline layout. Its retry button
            // requests current_page again with this fragment's status.
            @Override
            public void onFailure(Call<messagesListResult> call, Throwable t) {
                try {
                    box.hideAll();
                    swipeRefreshLayout.setRefreshing(false);
                    loadingInProgress = false;
                    if (pager != null) {
                        pager.setHasMoreDataToLoad(false);
                    }
                    isPaginationFinished = true;

                    box.showInternetOffLayout();
                    box.setInternetOffTitle("تعذر إحضار البيانات بسبب");
                    box.setInternetOffMessage("خطأ في الإتصال بالانترنت");

                    // Set an OnClickListener to get notified whenever you click on the button layout
                    box.setClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // show it's loading layout
                            box.showLoadingLayout();
                            msg(Main.id_Shop, current_page, messageFragment.this.status);
                        }
                    });
                    // A Throwable without a message throws NullPointerException here, which the
                    // catch swallows. By then the UI updates above have already run.
                    Toast.makeText(getActivity(), t.getMessage().toString(), Toast.LENGTH_LONG).show();

                }catch (NullPointerException e){

                }
            }
        });
    }
    /**
     * Paginate calls this when the list scrolls within three items of its end, as long as
     * isLoading and hasLoadedAllItems are both false.
     */
    @Override
    public void onLoadMore() {
        msg(Main.id_Shop, current_page,status);

    }

    @Override
    public boolean isLoading() {
        return loadingInProgress;
    }

    /**
     * It stays true after an empty page or any error until a page 1 response clears it.
     */
    @Override
    public boolean hasLoadedAllItems() {
        return isPaginationFinished;
    }
}
