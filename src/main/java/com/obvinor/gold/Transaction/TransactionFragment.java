/*
 * Shows the purchases of the shop in Main.id_Shop as a paged list, fetching each page with the
 * saved token and optional seller and date filters. Paginate drives the loading through
 * onLoadMore, isLoading and hasLoadedAllItems, which read current_page, loadingInProgress and
 * isPaginationFinished; trans updates all three in its callbacks. Pull-to-refresh and a new search
 * both go through reload, which starts again from page 1 with an empty list. DynamicBox covers the
 * list until the first answer and turns into a retry screen on network failure, and a 401 answer
 * sends the user back to login_new.
 */
package com.obvinor.gold.Transaction;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvinor.gold.Main;
import com.obvinor.gold.R;
import com.obvinor.gold.adapter.TransactionAdapter;
import com.obvinor.gold.login_new;
import com.obvinor.gold.models.Trancaction.Transaction;
import com.obvinor.gold.models.Trancaction.TransactionList;
import com.obvinor.gold.models.Trancaction.Transactions;
import com.obvinor.gold.rest.ApiClient;
import com.obvinor.gold.rest.ApiInterface;
import com.obvinor.gold.rest.Config;
import com.paginate.Paginate;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import mehdi.sakout.dynamicbox.DynamicBox;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Paged list of the purchases of Main.id_Shop. Main's search button filters it by seller number
 * and a date range (dd/MM/yyyy, as AddFragment sends Trans_DT).
 */
public class TransactionFragment extends Fragment implements Paginate.Callbacks {

    SwipeRefreshLayout swipeRefreshLayout;

    TransactionAdapter MyAdapter;

    private RecyclerView recyclerView;
    /**
     * reload and trans change this list in place and then notify MyAdapter, which was built around
     * this same list object.
     */
    List<Transaction> transactionList = new ArrayList<>();

    DynamicBox box;
    ////pagination
    boolean isPaginationFinished = false;
    /**
     * loadingInProgress and isPaginationFinished are the values Paginate reads through isLoading
     * and hasLoadedAllItems; while either one is true, no further page is requested.
     */
    private boolean loadingInProgress;
    /**
     * The next page to request. trans moves it to page + 1 only after a successful answer, so
     * after a failure a retry asks for the same page again.
     */
    int current_page = 1;
    private Paginate pager;
    /**
     * Filled from the "moi" preferences in onCreateView; it stays empty when no token was saved.
     */
    String Token = "";
    /**
     * The active search filters, where null means no filter. They are kept between searches, so
     * the dialog opens showing the last values used.
     */
    String sellerNum = null, from = null, to = null;

    TextView no_data;

    public TransactionFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        View v = inflater.inflate(R.layout.fragment_transaction, container, false);
        Main.titleText.setText("جميع المشتريات");

        no_data = v.findViewById(R.id.no_data);

        SharedPreferences prefs = getActivity().getSharedPreferences(
                "moi", Context.MODE_PRIVATE);
        Token = prefs.getString("token", "");

        final LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        layoutManager2.setOrientation(RecyclerView.VERTICAL);

        recyclerView = v.findViewById(R.id.rvTrans);
        recyclerView.setLayoutManager(layoutManager2);

        // The box covers the list with a loading view until the first answer hides it.
        box = new DynamicBox(getActivity(), recyclerView);
        box.showLoadingLayout();

        MyAdapter = new TransactionAdapter(transactionList);
        recyclerView.setAdapter(MyAdapter);

        // Paginate calls onLoadMore once the user is within three items of the end, and it adds a
        // loading row at the bottom. onCreateView sends no request itself, so even the first page
        // arrives through onLoadMore.
        pager = Paginate.with(recyclerView, TransactionFragment.this)
                .setLoadingTriggerThreshold(3)
                .addLoadingListItem(true)
                .build();

        swipeRefreshLayout = v.findViewById(R.id.swiperefreshlayout);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Posting the Runnable runs reload on a later turn of the main loop, after
                        // the refresh callback has returned.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                reload();
                            }
                        });
                    }
                }
        );

        // Main's search button is shared, so setting a listener here replaces any earlier one;
        // searches reach the fragment that last created its view.
        Main.searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });

        return v;
    }

    /**
     * The list is emptied right away so old rows disappear before the new answer arrives; the
     * page-1 branch in trans clears it again when that answer comes in.
     */
    void reload() {
        current_page = 1;
        transactionList.clear();
        MyAdapter.notifyDataSetChanged();
        trans(current_page);
    }

    /**
     * Asks for a seller number and a from/to date; an empty field is sent as null.
     */
    void search() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View view = getLayoutInflater().inflate(R.layout.dialog_search_trans, null);
        dialog.setView(view);
        final EditText num = view.findViewById(R.id.searchSellerNum);
        final EditText fromDate = view.findViewById(R.id.searchFrom);
        final EditText toDate = view.findViewById(R.id.searchTo);
        // setText(null) shows an empty field, so the first search opens with blank fields.
        num.setText(sellerNum);
        fromDate.setText(from);
        toDate.setText(to);

        // One listener serves both date fields; the clicked view decides which field gets the
        // chosen date.
        View.OnClickListener pick = new View.OnClickListener() {
            @Override
            public void onClick(final View field) {
                // The picker opens on today's date. DatePicker months count from 0, as Calendar's
                // do, so month goes straight into c.set, and index 2 prints as 03.
                final Calendar c = Calendar.getInstance();
                DatePickerDialog picker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        c.set(year, month, day);
                        ((EditText) field).setText(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(c.getTime()));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // The neutral button empties the field; text() then turns it into null, so that
                // date bound is dropped from the search.
                picker.setButton(DialogInterface.BUTTON_NEUTRAL, "مسح", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        ((EditText) field).setText("");
                    }
                });
                picker.show();
            }
        };
        fromDate.setOnClickListener(pick);
        toDate.setOnClickListener(pick);

        view.findViewById(R.id.searchGo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The filters are stored before reload, so the trans call it starts sends the new
                // values.
                sellerNum = text(num);
                from = text(fromDate);
                to = text(toDate);
                dialog.dismiss();
                box.showLoadingLayout();
                reload();
            }
        });
        dialog.show();
    }

    /**
     * Trims the field and turns an empty result into null, so a field holding only spaces sends no
     * filter.
     */
    private String text(EditText e) {
        String s = e.getText().toString().trim();
        return s.isEmpty() ? null : s;
    }

    public void trans(final int page) {

        // A new Retrofit client is built on every call. The shop id comes from Main at the moment
        // of the call, and empty filters are sent as null.
        Call<TransactionList> call = ApiClient.getClient(Config.BASIC_URL_NewEGOLD).create(ApiInterface.class).TransactionsNew(Token, "application/x-www-form-urlencoded", Main.id_Shop, sellerNum, from, to, page);
        // This is set before enqueue so Paginate sees a load in progress and does not send a
        // second request for the same page.
        loadingInProgress = true;
        call.enqueue(new Callback<TransactionList>() {
            @Override
            public void onResponse(Call<TransactionList> call, Response<TransactionList> response) {

                if (response.isSuccessful()) {

                    swipeRefreshLayout.setRefreshing(false);
                    no_data.setVisibility(View.GONE);
                    box.hideAll();
                    Transactions sService = response.body().getResult();
                    // An answer whose CurrentPage is one past the requested page marks the list as
                    // finished.
                    if (sService.getCurrentPage() == page + 1) {
                        loadingInProgress = false;
                        if (pager != null) {
                            pager.setHasMoreDataToLoad(false);
                        }
                        isPaginationFinished = true;
                    }
                    // Moves the page counter forward; for example, after page 2 succeeds, the next
                    // onLoadMore asks for page 3.
                    current_page = page + 1;
                    if (pager != null) {
                        pager.setHasMoreDataToLoad(true);
                    }

                    loadingInProgress = false;

                    // An answer for the first page replaces the list instead of adding to it, and
                    // it clears the finished flag set above.
                    if (page == 1) {
                        isPaginationFinished = false;
                        transactionList.clear();
                    }

                    // An empty page ends the paging; if it is page 1, the no-data text is shown as
                    // well.
                    if (sService.getData().size() >= 1) {

                        transactionList.addAll(sService.getData());
                        MyAdapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);

                    } else {
                        loadingInProgress = false;
                        if (pager != null) {
                            pager.setHasMoreDataToLoad(false);
                        }
                        isPaginationFinished = true;
                        if (page == 1) {
                            MyAdapter.notifyDataSetChanged();
                            no_data.setVisibility(View.VISIBLE);
                        }
                    }


                } else {
                    // Any HTTP error stops the paging until reload or a new search starts it
                    // again.
                    swipeRefreshLayout.setRefreshing(false);
                    box.hideAll();
                    loadingInProgress = false;
                    if (pager != null) {
                        pager.setHasMoreDataToLoad(false);
                    }
                    isPaginationFinished = true;
                    try {
                        // A 401 shows the Message from the error body and opens login_new with
                        // FLAG_ACTIVITY_CLEAR_TOP.
                        if (response.code() == 401) {
                            // If the error body is not JSON or has no Message, this throws into
                            // the catch below, which only hides the box.
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            Toast.makeText(getActivity(), jObjError.getString("Message"), Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(getActivity(), login_new.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else if (response.code() == 429) {
                            Toast.makeText(getContext(),
                                    getString(R.string.msg_429),
                                    Toast.LENGTH_LONG).show();

                        } else if (page == 1) {
                            // Other error codes show the no-data text only for the first page;
                            // when a later page fails, the rows already shown stay in place.
                            no_data.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        box.hideAll();
                    }

                }
            }

            @Override
            public void onFailure(Call<TransactionList> call, Throwable t) {
                try {
                    box.hideAll();
                    swipeRefreshLayout.setRefreshing(false);
                    loadingInProgress = false;
                    if (pager != null) {
                        pager.setHasMoreDataToLoad(false);
                    }
                    isPaginationFinished = true;

                    // A tap on the offline layout retries current_page, which is still the page
                    // that failed because it only moves forward on success.
                    box.showInternetOffLayout();
                    box.setInternetOffTitle("تعذر إحضار البيانات بسبب");
                    box.setInternetOffMessage("خطأ في الإتصال بالانترنت");
                    box.setClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            box.showLoadingLayout();
                            trans(current_page);
                        }
                    });
                    // t.getMessage() can be null, and calling toString on it then throws the
                    // NullPointerException caught below; by that point the retry layout is already
                    // set up.
                    Toast.makeText(getActivity(), t.getMessage().toString(), Toast.LENGTH_LONG).show();

                } catch (NullPointerException e) {

                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Asks for current_page, the page after the last one that succeeded.
        trans(current_page);
    }

    @Override
    public boolean isLoading() {
        return loadingInProgress;
    }

    @Override
    public boolean hasLoadedAllItems() {
        // Once this is true, Paginate stops calling onLoadMore until a page-1 answer in trans sets
        // it back to false.
        return isPaginationFinished;
    }
}
