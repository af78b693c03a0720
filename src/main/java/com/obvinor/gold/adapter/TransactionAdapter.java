/*
 * Binds a list of Transaction rows into card views, and each card offers return, edit and details
 * actions. onBindViewHolder fills the card's text and colours from its row and sets four click
 * listeners. The return button asks for confirmation, posts a return request and, on success,
 * marks the row and its card as returned. The edit button opens TransactionEdit with the row's
 * ids, and tapping the card toggles its button strip. The details button opens a dialog that
 * fetches the transaction details and then its gold items. Every request reads its token from the
 * "moi" shared preferences, and the details flow shares goldList, MyAdapter and box across all
 * rows.
 */
package com.obvinor.gold.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeErrorDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeInfoDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeProgressDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.obvinor.gold.R;
import com.obvinor.gold.Transaction.TransactionEdit;
import com.obvinor.gold.login_new;
import com.obvinor.gold.models.JSONRESULTNew;
import com.obvinor.gold.models.Trancaction.DetailsGoldlist;
import com.obvinor.gold.models.Trancaction.Transaction;
import com.obvinor.gold.models.Trancaction.TransactionDetailslist;
import com.obvinor.gold.models.Trancaction.detailsGoldType;
import com.obvinor.gold.rest.ApiClient;
import com.obvinor.gold.rest.ApiInterface;
import com.obvinor.gold.rest.Config;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.dynamicbox.DynamicBox;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps a reference to the caller's list rather than a copy, so item count and bound rows follow
 * that list; after changing it the caller has to notify the adapter as RecyclerView requires.
 */
public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.MyViewHolder> {

    private List<Transaction> transactionList;
    /**
     * The single list behind every DetailsGoldAdapter this adapter creates; the gold callback
     * clears and refills it, so an open details dialog shows whatever the latest gold response put
     * there.
     */
    public List<detailsGoldType> goldList = new ArrayList<>();
    /**
     * Replaced by each details tap and notified after goldList is refilled; a gold callback
     * notifies whichever adapter is current when its response arrives, not necessarily the one its
     * dialog started with.
     */
    public DetailsGoldAdapter MyAdapter;
    /**
     * Set from each new holder's view in MyViewHolder rather than passed to the constructor, so it
     * stays null until the first holder exists; every dialog, toast, intent and preferences read
     * below uses it.
     */
    private Context context;
    /**
     * Wraps the details dialog's RecyclerView with a loading layout; it is created on each details
     * tap and hidden by the gold request's callbacks.
     */
    DynamicBox box;
    public String type = "";
    /**
     * returned, id_transaction, id_shop and CanEdit are overwritten on every bind, so they hold
     * the most recently bound row's values; the click listeners read the row's own Transaction
     * instead.
     */
    int returned = 0;
    int id_transaction = 0;
    int id_shop = 0;
    boolean visible = false;
    boolean CanEdit = false;

    /**
     * Stores the list as given; getItemCount and onBindViewHolder read it directly, so a null list
     * fails at the first size() call.
     */
    public TransactionAdapter(List<Transaction> transactionsList) {
        this.transactionList = transactionsList;
    }


    /**
     * Looks up the card's child views once per inflated card so rebinding only sets text, colours
     * and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, id_card, date, count, width;
        public LinearLayout layout, btns;
        public Button edit, details, returns;


        public MyViewHolder(View view) {
            super(view);
            // The adapter-wide context comes from the first and each later holder's view, which is
            // why it is available by the time any click runs.
            context = view.getContext();
            name = view.findViewById(R.id.nameUser);
            id_card = view.findViewById(R.id.idNo);
            date = view.findViewById(R.id.date);
            layout = view.findViewById(R.id.layout);
            edit = view.findViewById(R.id.btb_edit);
            details = view.findViewById(R.id.btb_details);
            returns = view.findViewById(R.id.btn_return);
            btns = view.findViewById(R.id.btns);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item itself; passing parent
        // still lets the card's root layout params apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_recorder, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Each listener below captures this Transaction, so a click acts on this row even after
        // the adapter's fields change with later binds.
        Transaction transaction = transactionList.get(position);


        returned = transaction.getReturned();
        CanEdit = transaction.getCanEdit();
        id_transaction = transaction.getSEQ_ID();
        id_shop = transaction.getGOLD_SHOP_ID();
        holder.name.setText(transaction.getDESCRIPTION());
        holder.id_card.setText(transaction.getSELLER_NUM());
        holder.date.setText(transaction.getTRANS_DT());


        // Returned 1 greys the button, makes it unclickable and gives the card the gold
        // background; 0 shows it red and clickable with the black background. Any other value
        // touches neither, so a recycled holder keeps the look of its previous row.
        if (transaction.getReturned() == 1) {
            holder.returns.setText("مرجع");
            holder.returns.setBackgroundResource(R.color.color_edittext_hint);
            holder.returns.setClickable(false);
            holder.layout.setBackgroundResource(R.drawable.cornergoldtransp);

        } else if (transaction.getReturned() == 0) {
            holder.returns.setText("إرجاع");
            holder.returns.setBackgroundResource(R.color.red);
            holder.returns.setClickable(true);
            holder.layout.setBackgroundResource(R.drawable.cornerblack);

        }


        // setOnClickListener makes the button clickable again, undoing setClickable(false) from
        // above, which is why the returned-state test inside onClick decides whether anything
        // happens.
        holder.returns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // This check is what blocks a second return request for a row marked as returned.
                if (transaction.getReturned() != 1) {

                    // Only the positive button sends the request; cancelling or the negative
                    // button closes the dialog and does nothing else.
                    new AwesomeInfoDialog(context).
                            setTitle("هل انت متأكد من الارجاع ؟")
                            .setMessage("")
                            .setColoredCircle(R.color.dialogWarningBackgroundColor)
                            .setDialogIconAndColor(R.drawable.ic_dialog_info, R.color.white)
                            .setCancelable(true)
                            .setPositiveButtonText("نعم")
                            .setPositiveButtonbackgroundColor(R.color.dialogWarningBackgroundColor)
                            .setPositiveButtonTextColor(R.color.white)
                            .setNegativeButtonText("لا")
                            .setNegativeButtonbackgroundColor(R.color.dialogNoticeBackgroundColor)
                            .setNegativeButtonTextColor(R.color.white)
                            .setPositiveButton(new Closure() {
                                @Override
                                public void exec() {
                                    // The progress dialog is cancelable, so the user may dismiss
                                    // it while the request is in flight; each callback outcome
                                    // also hides it.
                                    final AwesomeProgressDialog dialog = new AwesomeProgressDialog(context);
                                    dialog.setMessage(" جاري الارجاع ...");
                                    dialog.setTitle("يرجى الإنتظار ....");
                                    dialog.setColoredCircle(R.color.colorPrimaryDark);
                                    dialog.setCancelable(true);
                                    dialog.show();
                                    // A client and service are built for each return request
                                    // against Config.BASIC_URL_NewEGOLD.
                                    ApiInterface apiService =
                                            ApiClient.getClient(Config.BASIC_URL_NewEGOLD).create(ApiInterface.class);
                                    SharedPreferences getshare = context.getSharedPreferences("moi", Context.MODE_PRIVATE);
                                    // The token is read when the user confirms, not when the row
                                    // was bound, so a token stored after binding is still used.
                                    final String token = getshare.getString("token", "");
                                    // The shop id and the sequence id are both read from the
                                    // clicked row's own Transaction.
                                    Call<JSONRESULTNew> Register = apiService.ReturnTransNew(token, "application/x-www-form-urlencoded", transaction.getGOLD_SHOP_ID(), transaction.getSEQ_ID());
                                    // enqueue runs the call in the background; Retrofit on Android
                                    // delivers these callbacks on the main thread, so the views
                                    // can be changed directly here.
                                    Register.enqueue(new Callback<JSONRESULTNew>() {
                                        @Override
                                        public void onResponse(Call<JSONRESULTNew> call, Response<JSONRESULTNew> response) {
                                            if (response.isSuccessful()) {

                                                JSONRESULTNew result = response.body();
                                                Toast.makeText(context, result.getMessage(), Toast.LENGTH_LONG).show();
                                                // Updating the row's Transaction in place means a
                                                // later rebind of this row shows it as returned and
                                                // the click guard blocks a second request; the
                                                // holder's views are changed by hand because no
                                                // notify call is made.
                                                transaction.Returned = 1;
                                                holder.returns.setText("مرجع");
                                                holder.returns.setClickable(false);
                                                holder.returns.setBackgroundResource(R.color.color_edittext_hint);
                                                holder.layout.setBackgroundResource(R.drawable.cornergoldtransp);
                                                dialog.hide();
                                            } else {
                                                // The dialog is hidden before the error branches so
                                                // that each of them, including the early 429 return,
                                                // leaves it closed.
                                                dialog.hide();
                                                // The 429 toast ends this branch, so a
                                                // rate-limited reply shows no second toast.
                                                if (response.code() == 429) {
                                                    Toast.makeText(context, context.getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                                                    return;
                                                }
                                                // The error body is read as JSON with a "Message"
                                                // key; if it is not JSON or lacks that key, the
                                                // exception's own message is toasted instead, e.g. a
                                                // plain-text body throws a JSONException whose text
                                                // is shown.
                                                try {
                                                    JSONObject jObjError = new JSONObject(response.errorBody().string());
                                                    Toast.makeText(context, jObjError.getString("Message"), Toast.LENGTH_LONG).show();
                                                } catch (Exception e) {
                                                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<JSONRESULTNew> call, Throwable t) {
                                            // onFailure covers calls that got no usable response,
                                            // such as a network error or timeout; the error
                                            // dialog's button does nothing beyond closing it.
                                            dialog.hide();
                                            new AwesomeErrorDialog(context)
                                                    .setTitle("حدث خطأ اثناء الاتصال بالسيرفر")
                                                    .setMessage("يرجى التأكد من الاتصال بالانترنت والمحاولة مرة اخرى")
                                                    .setColoredCircle(R.color.dialogErrorBackgroundColor)
                                                    .setDialogIconAndColor(R.drawable.ic_dialog_error, R.color.white)
                                                    .setCancelable(true)
                                                    .setButtonText(context.getString(R.string.dialog_ok_button))
                                                    .setButtonBackgroundColor(R.color.dialogErrorBackgroundColor)
                                                    .setButtonText("حسنا")
                                                    .setErrorButton(new Closure() {
                                                        @Override
                                                        public void exec() {

                                                        }
                                                    })
                                                    .show();
                                        }
                                    });

                                }
                            })
                            .setNegativeButton(new Closure() {
                                @Override
                                public void exec() {

                                }
                            })
                            .show();


                }
            }
        });


        // Visibility is set on every bind in both directions because a recycled holder may come
        // from a row with the other edit permission.
        if (!transaction.getCanEdit()) {
            holder.edit.setVisibility(View.GONE);
        } else if (transaction.getCanEdit()) {
            holder.edit.setVisibility(View.VISIBLE);

        }


        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap toggles the tapped row's own buttons. btns visibility is not reset on
                // bind, so a recycled holder keeps whatever the last tap left.
                if (holder.btns.getVisibility() != View.VISIBLE) {
                    holder.btns.setVisibility(View.VISIBLE);
                    visible = true;
                } else {
                    holder.btns.setVisibility(View.GONE);
                    visible = false;
                }


            }
        });
        // The extras use the keys "Id", "Id_shop" and "gold_type", which the edit screen has to
        // read under the same names.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, TransactionEdit.class);
                i.putExtra("Id",transaction.getSEQ_ID());
                i.putExtra("Id_shop",transaction.getGOLD_SHOP_ID());
                i.putExtra("gold_type",transaction.getGOLD_TYPE());
                context.startActivity(i);


            }
        });


        // The details flow is two chained requests: TransactionDetailsNew fills the dialog's text
        // fields, and only on its success getGoldNew fills goldList for the dialog's RecyclerView.
        holder.details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is themed through a ContextThemeWrapper, and its view is inflated
                // with a null root because the dialog supplies the parent.
                final AlertDialog alertDialog = new AlertDialog.Builder(
                        new ContextThemeWrapper(context, R.style.AlertDialogCustom)).create();
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View view = inflater.inflate(R.layout.transaction_details, null);
                alertDialog.setView(view);
                final ProgressBar progress = view
                        .findViewById(R.id.progress);
                final LinearLayout layout = view
                        .findViewById(R.id.layoutDetails);

                final RecyclerView recyclerView = view
                        .findViewById(R.id.rv);



                final LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                ImageView backButton = view
                        .findViewById(R.id.close);
                backButton.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        alertDialog.cancel();
                    }
                });

                final LinearLayout count_layout = view
                        .findViewById(R.id.count_layout);
                final LinearLayout currancy_layout = view
                        .findViewById(R.id.currancy_layout);
                final LinearLayout gold_layout = view
                        .findViewById(R.id.gold_layout);
                final LinearLayout goldtype_layout = view
                        .findViewById(R.id.goldtype_layout);
                final LinearLayout width_layout = view
                        .findViewById(R.id.width_layout);
                final LinearLayout price_layout = view
                        .findViewById(R.id.price_layout);

                // The six summary layouts start hidden and become visible only if the gold request
                // later returns no items.
                count_layout.setVisibility(View.GONE);
                currancy_layout.setVisibility(View.GONE);
                gold_layout.setVisibility(View.GONE);
                goldtype_layout.setVisibility(View.GONE);
                width_layout.setVisibility(View.GONE);
                price_layout.setVisibility(View.GONE);

                // Showing the dialog first lets its progress bar cover the wait; the request is
                // enqueued before the RecyclerView and box are set up below, but its callback is
                // posted to the main thread and cannot run until this click handler returns, so
                // box and MyAdapter exist by then.
                alertDialog.show();
                ApiInterface apiService =
                        ApiClient.getClient(Config.BASIC_URL_NewEGOLD).create(ApiInterface.class);
                SharedPreferences getshare = context.getSharedPreferences("moi", Context.MODE_PRIVATE);
                String token = getshare.getString("token", "");

                // The details request is keyed by shop id and sequence id, while the gold request
                // further down uses only the sequence id.
                Call<TransactionDetailslist> Register = apiService.TransactionDetailsNew(token, transaction.getGOLD_SHOP_ID(), transaction.getSEQ_ID());
                Register.enqueue(new Callback<TransactionDetailslist>() {
                    @Override
                    public void onResponse(Call<TransactionDetailslist> call, Response<TransactionDetailslist> response) {
                        if (response.isSuccessful()) {
                            TransactionDetailslist filterByTabs = response.body();

                            final TextView nameShop = view.findViewById(R.id.nameShop);
                            final TextView dateSale = view.findViewById(R.id.dateSale);
                            final TextView nameSaler = view.findViewById(R.id.nameSaler);
                            final TextView address = view.findViewById(R.id.address);
                            final TextView age = view.findViewById(R.id.age);
                            final TextView typeCard = view.findViewById(R.id.typeCard);
                            final TextView idCard = view.findViewById(R.id.idcard);
                            final TextView year = view.findViewById(R.id.year);
                            final TextView city = view.findViewById(R.id.city);
                            final TextView typeGold = view.findViewById(R.id.typeGold);
                            final TextView eyar = view.findViewById(R.id.eyar);
                            final TextView typeMoney = view.findViewById(R.id.typeMoney);
                            final TextView price = view.findViewById(R.id.price);
                            final TextView width = view.findViewById(R.id.width);
                            final TextView count = view.findViewById(R.id.count);
                            final TextView nameBy = view.findViewById(R.id.nameby);


                            // Appending "" turns each value into text; a null value shows as the
                            // word "null" and a number such as 3 shows as "3".
                            nameShop.setText(filterByTabs.getData().getShopName() + "");
                            dateSale.setText(filterByTabs.getData().getTRANS_DT() + "");
                            nameSaler.setText(filterByTabs.getData().getDESCRIPTION() + "");
                            address.setText(filterByTabs.getData().getADDRESS() + "");
                            age.setText(filterByTabs.getData().getAge() + "");
                            typeCard.setText(filterByTabs.getData().getSELLER_TYPE_ID() + "");
                            idCard.setText(filterByTabs.getData().getSELLER_NUM() + "");
                            year.setText(filterByTabs.getData().getSELLER_BIRTH_YEAR() + "");
                            city.setText(filterByTabs.getData().getREGION() + "");
                            typeGold.setText(filterByTabs.getData().getTYPE() + "");
                            eyar.setText(filterByTabs.getData().getGOLD_TYPE() + "");
                            typeMoney.setText(filterByTabs.getData().getCurrency() + "");
                            price.setText(filterByTabs.getData().getPRICE() + "");
                            width.setText(filterByTabs.getData().getWeight() + "");
                            count.setText(filterByTabs.getData().getCNT() + "");
                            nameBy.setText(filterByTabs.getData().getInsertd_By() + "");

                            // The detail fields appear and the progress bar goes away as soon as
                            // this first response is in; the gold items are still loading behind
                            // box's loading layout.
                            layout.setVisibility(View.VISIBLE);
                            progress.setVisibility(View.GONE);

                            count_layout.setVisibility(View.GONE);
                            currancy_layout.setVisibility(View.GONE);
                            gold_layout.setVisibility(View.GONE);
                            goldtype_layout.setVisibility(View.GONE);
                            width_layout.setVisibility(View.GONE);
                            price_layout.setVisibility(View.GONE);


                            // The gold request is nested here so it starts only after the details
                            // succeed; a details error or failure leaves it unsent.
                            ApiInterface apiService =
                                    ApiClient.getClient(Config.BASIC_URL_NewEGOLD).create(ApiInterface.class);
                            SharedPreferences getshare = context.getSharedPreferences("moi", Context.MODE_PRIVATE);
                            final String token = getshare.getString("token", "");
                            Call<DetailsGoldlist> Register = apiService.getGoldNew(token, transaction.getSEQ_ID());
                            Register.enqueue(new Callback<DetailsGoldlist>() {
                                @Override
                                public void onResponse(Call<DetailsGoldlist> call, Response<DetailsGoldlist> response) {
                                    if (response.isSuccessful()) {
                                        // box is the adapter field, i.e. the one created by the
                                        // most recent details tap.
                                        box.hideAll();
                                        goldList.clear();
                                        DetailsGoldlist filterByType = response.body();
                                        final TextView tv_total_price = view.findViewById(R.id.total_price);
                                        final TextView tv_total_count = view.findViewById(R.id.total_count);
                                        final TextView tv_total_Weight = view.findViewById(R.id.total_Weight);
                                        // Joins each price with a newline between entries and none
                                        // at the end: a list of "A" and "B" gives "A\nB", one
                                        // entry gives just that entry, and an empty list leaves
                                        // the text empty.
                                        String prices = "";
                                        for (int m = 0; m < filterByType.getOtherDetails().getListPrice().size(); m++) {
                                            if (m == 0) {
                                                prices = prices + filterByType.getOtherDetails().getListPrice().get(m);
                                            } else {
                                                prices = prices + "\n" + filterByType.getOtherDetails().getListPrice().get(m);

                                            }
                                        }
                                        tv_total_price.setText(prices);
                                        tv_total_count.setText(filterByType.getOtherDetails().getTotalCount() + "");
                                        tv_total_Weight.setText(filterByType.getOtherDetails().getTotalWEIGHT() + "");
                                        // goldList was cleared above, so items left from another
                                        // dialog are dropped before this response's items are
                                        // added.
                                        goldList.addAll(filterByType.getData());

                                        // With no items, the six summary layouts and the views v1
                                        // to v6 are made visible; with items, the layouts stay
                                        // hidden and only the list shows the gold entries.
                                        if (goldList.size() == 0) {

                                            final View v1 = view.findViewById(R.id.v1);
                                            final View v2 = view.findViewById(R.id.v2);
                                            final View v3 = view.findViewById(R.id.v3);
                                            final View v4 = view.findViewById(R.id.v4);
                                            final View v5 = view.findViewById(R.id.v5);
                                            final View v6 = view.findViewById(R.id.v6);

                                            v1.setVisibility(View.VISIBLE);
                                            v2.setVisibility(View.VISIBLE);
                                            v3.setVisibility(View.VISIBLE);
                                            v4.setVisibility(View.VISIBLE);
                                            v5.setVisibility(View.VISIBLE);
                                            v6.setVisibility(View.VISIBLE);


                                            count_layout.setVisibility(View.VISIBLE);
                                            currancy_layout.setVisibility(View.VISIBLE);
                                            gold_layout.setVisibility(View.VISIBLE);
                                            goldtype_layout.setVisibility(View.VISIBLE);
                                            width_layout.setVisibility(View.VISIBLE);
                                            price_layout.setVisibility(View.VISIBLE);
                                        } else {
                                            count_layout.setVisibility(View.GONE);
                                            currancy_layout.setVisibility(View.GONE);
                                            gold_layout.setVisibility(View.GONE);
                                            goldtype_layout.setVisibility(View.GONE);
                                            width_layout.setVisibility(View.GONE);
                                            price_layout.setVisibility(View.GONE);
                                        }

                                        // Tells the current DetailsGoldAdapter that goldList
                                        // changed, so the RecyclerView redraws all rows.
                                        MyAdapter.notifyDataSetChanged();
                                    } else {
                                        try {
                                            box.hideAll();
                                            // A 401 toasts the server message and opens login_new
                                            // with FLAG_ACTIVITY_CLEAR_TOP; a 429 shows the
                                            // rate-limit string; other codes toast the server's
                                            // "Message". A body that fails to parse falls through
                                            // to the catch, which toasts the exception text.
                                            if (response.code() == 401) {
                                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                                Toast.makeText(context, jObjError.getString("Message"), Toast.LENGTH_LONG).show();
                                                Intent i = new Intent(context, login_new.class);
                                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(i);
                                            } else if (response.code() == 429) {
                                                Toast.makeText(context, context.getString(R.string.msg_429), Toast.LENGTH_LONG).show();

                                            } else {
                                                box.hideAll();
                                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                                Toast.makeText(context, jObjError.getString("Message"), Toast.LENGTH_LONG).show();
                                            }
                                        } catch (Exception e) {
                                            box.hideAll();
                                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<DetailsGoldlist> call, Throwable t) {
                                    // box is touched here only to stop its loading layout. A
                                    // NullPointerException from it is ignored; the failed gold
                                    // request is reported in a toast.
                                    try {
                                        box.hideAll();
                                    } catch (java.lang.NullPointerException e) {
                                    }
                                    Toast.makeText(context, "يرجى التأكد من الاتصال بالانترنت والمحاولة مرة اخرى", Toast.LENGTH_LONG).show();
                                }
                            });


                        } else {
                            // The progress bar is hidden in every error branch, including the
                            // catch, so the dialog stops spinning whatever the cause; a 401 also
                            // opens login_new with FLAG_ACTIVITY_CLEAR_TOP.
                            try {
                                if (response.code() == 401) {
                                    progress.setVisibility(View.GONE);
                                    JSONObject jObjError = new JSONObject(response.errorBody().string());
                                    Toast.makeText(context, jObjError.getString("Message"), Toast.LENGTH_LONG).show();
                                    Intent i = new Intent(context, login_new.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(i);
                                } else {
                                    progress.setVisibility(View.GONE);
                                    JSONObject jObjError = new JSONObject(response.errorBody().string());
                                    Toast.makeText(context, jObjError.getString("Message"), Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                progress.setVisibility(View.GONE);
                                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TransactionDetailslist> call, Throwable t) {
                        // Any exception thrown while hiding the progress bar or showing the error
                        // dialog is caught and dropped, so a failed details request ends silently
                        // in that case.
                        try {
                            progress.setVisibility(View.GONE);

                            new AwesomeErrorDialog(context)
                                    .setTitle("حدث خطأ اثناء الاتصال بالسيرفر")
                                    .setMessage("يرجى التأكد من الاتصال بالانترنت والمحاولة مرة اخرى")
                                    .setColoredCircle(R.color.dialogErrorBackgroundColor)
                                    .setDialogIconAndColor(R.drawable.ic_dialog_error, R.color.white)
                                    .setCancelable(true)
                                    .setButtonText(context.getString(R.string.dialog_ok_button))
                                    .setButtonBackgroundColor(R.color.dialogErrorBackgroundColor)
                                    .setButtonText("حسنا")
                                    .setErrorButton(new Closure() {
                                        @Override
                                        public void exec() {

                                        }
                                    })
                                    .show();
                        } catch (Exception e) {
                        }


                    }
                });


                // This setup runs right after the request is enqueued but before any of its
                // callbacks, so the loading layout is in place when the gold response arrives to
                // hide it.
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setLayoutManager(mLayoutManager);
                // DynamicBox overlays the RecyclerView with its loading layout until one of the
                // gold callbacks calls hideAll.
                box = new DynamicBox(context, recyclerView);
                box.showLoadingLayout();

                // Each tap builds a new adapter over the shared goldList and overwrites the field,
                // so from then on only this dialog's adapter is notified by gold callbacks.
                MyAdapter = new DetailsGoldAdapter(goldList);
                recyclerView.setAdapter(MyAdapter);
                recyclerView.setItemAnimator(new DefaultItemAnimator());

            }
        });


    }

    @Override
    public int getItemCount() {
        // Reads the live list size on each call, so it matches whatever the caller's list holds at
        // that moment.
        return transactionList.size();
    }

}
