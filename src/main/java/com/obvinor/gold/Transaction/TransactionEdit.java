/*
 * Lets the user edit an existing gold transaction: it loads the seller details and the item list
 * from the server, lets the user change them and add items, then sends the header and the items
 * back in two calls. onCreate builds the pickers from settings JSON cached in SharedPreferences
 * (ReadSetting) and from hard-coded market lists (SetMarket). It then starts two independent
 * requests: setDate fills the seller fields and goldtype fills addGold, the list behind the
 * GoldAdapter. Spinner listeners write the chosen ids into the selected* fields, which Validation
 * and ValidationSub check for -1 before anything is sent. Saving calls EditTransaction; its
 * success stamps the transaction id on every item and calls AddGoldType, which closes the screen
 * on success, while a 401 from any request opens login_new.
 */
package com.obvinor.gold.Transaction;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeErrorDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeInfoDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeNoticeDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeProgressDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.obvinor.gold.Main;
import com.obvinor.gold.R;
import com.obvinor.gold.adapter.GoldAdapter;
import com.obvinor.gold.login_new;
import com.obvinor.gold.models.JSONRESULTNew;
import com.obvinor.gold.models.Trancaction.DetailsGoldlist;
import com.obvinor.gold.models.Trancaction.GoldType;
import com.obvinor.gold.models.Trancaction.GoldTypeListModel;
import com.obvinor.gold.models.Trancaction.TransactionDetailslist;
import com.obvinor.gold.models.Trancaction.detailsGoldType;
import com.obvinor.gold.models.settingfile.city;
import com.obvinor.gold.models.settingfile.currency;
import com.obvinor.gold.models.settingfile.docType;
import com.obvinor.gold.models.settingfile.gold_type;
import com.obvinor.gold.models.settingfile.mCity;
import com.obvinor.gold.models.settingfile.pieceType;
import com.obvinor.gold.rest.ApiClient;
import com.obvinor.gold.rest.ApiInterface;
import com.obvinor.gold.rest.Config;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mehdi.sakout.dynamicbox.DynamicBox;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the form state in instance fields that the spinner listeners write and the validation and
 * upload methods read; the public static lists and arrays are reassigned by every new instance.
 */
public class TransactionEdit extends AppCompatActivity{

    LinearLayout layoutSubType;
    TextView type_card, card_name;
    LinearLayout addbtn, newGoldbtn,layoutMarket;
    /**
     * Seller fields that EditTransaction reads as text at submit time; setDate fills them from the
     * server, which also fires their TextWatchers.
     */
    EditText idCard, addressSaler, birthYearsSaler, nameSaler;
    EditText dateSaler;
    /**
     * Indicator labels paired with the seller fields: each is shown while its field is empty and
     * hidden once it has text, by both the TextWatchers and Validation.
     */
    TextView idCard1, addressSaler1, birthYearsSaler1, nameSaler1;

    ProgressDialog dialog, dialog1;
    Calendar myCalendar;

    private RecyclerView recyclerView;
    DynamicBox box;
    AwesomeProgressDialog pDialog;
    /**
     * adapterPiece is assigned twice in ReadSetting, so after it runs it refers to the piece
     * adapter; the sub-piece spinner keeps its own adapter instance.
     */
    ArrayAdapter<String> adapterCityName, adapterCardName, adapterStatusGold, adapterPiece, adapterPrice, adapterGoldType, adapterMarket;

    Spinner spinnerMarket, spinnerStatusGold, SpinnercityShop, spinnerTypePrice, spinnerCitySaler, spinnerTypeGold, spinnerCard;
    /**
     * Indicator labels beside the shop city, seller city and gold type pickers, shown while the
     * selection there is -1.
     */
    TextView SpinnercityShop1, spinnerTypeGold1, spinnerMarket1, spinnerCitySaler1;

    /**
     * These lists are static, so all instances share them, and ReadSetting replaces them each time
     * an instance is created.
     */
    public static List<city> cityList;
    public static List<currency> currencyList;
    public static List<docType> docTypeListt;

    public static List<gold_type> gold_typeLis;

    /**
     * Section containers; only cityLayout's visibility is read, by Validation, to decide whether
     * the shop city must be chosen.
     */
    LinearLayout cityLayout, masaqLayout,shopLayout, salerLayout, masaqLayoutTitle, shopLayoutTitle, salerLayoutTitle;
    /**
     * Indicators for the currency and status pickers, toggled by their listeners and by
     * ValidationSub.
     */
    TextView vtype_price, vstatus;

    /**
     * Piece and sub-piece settings parsed by ReadSetting from the pieceType and GOLD_SUB_TYPE
     * keys; the id and name arrays below are built from them in the same order.
     */
    public static List<pieceType> pieceTypeList, pieceSubTypeList;
    /**
     * Status entries parsed from the piceType key; idStatus and statusGoldname mirror it index for
     * index, and goldtype looks names up through them.
     */
    public static List<mCity> statusList;
    /**
     * Markets for the chosen shop region; market() rebuilds it from one of the region lists each
     * time the shop city changes.
     */
    List<mCity> MarketList;
    /**
     * Created over addGold in onCreate, and notified after each change to that list.
     */
    GoldAdapter Adapter;

    /**
     * Parallel arrays: idPiece[i] and namePiece[i] describe the same setting entry, so a spinner
     * position maps to both.
     */
    public static Integer[] idPiece, idSubPiece;
    public static String[] namePiece, nameSubPiece;

    /**
     * Fixed market entries per region, filled by SetMarket and copied into MarketList by market().
     */
    List<mCity> GazaList = new ArrayList<>();
    List<mCity> westaList = new ArrayList<>();
    List<mCity> RafahList = new ArrayList<>();
    List<mCity> KhnyouncList = new ArrayList<>();
    List<mCity> ShmalList = new ArrayList<>();

    /**
     * Items of the transaction: goldtype replaces them with the server's list, the add button
     * appends new ones, and EditTransaction followed by AddGoldType sends the whole list.
     */
    public List<GoldType> addGold = new ArrayList<>();
    /**
     * -1 marks nothing chosen; Validation and ValidationSub count each selection still at -1.
     * selectedCardID starts at 1 instead, which is what EditTransaction sends if the card spinner
     * never reports a selection.
     */
    int selectedCity = -1, selectedStatus = -1, selectedCityShop = -1, selectedCardID = 1, selectedMarket = -1;
    /**
     * selectedGoldType is the only one of these reset to -1 after an item is added; selectedSohpID
     * holds the shop id from the launching intent.
     */
    int selectedGoldType = -1, selectedIdPiece = -1, selectedIdSubPiece = -1, selectedIdPrice = -1,selectedSohpID = -1;
    /**
     * Lengths of the arrays built in ReadSetting and market(); each is the source list's size at
     * the time it was read.
     */
    int sizeShopList = 0, sizeCity = 0, sizeCardID = 0, sizeGoldType = 0, sizePrice = 0;
    int sizePiece = 0, sizeSubPiece = 0, sizeMarket = 0;
    /**
     * Ids parallel to the name arrays behind each spinner, so a listener's position indexes
     * straight into them.
     */
    private Integer[] idStatus, idCity, idCardID, idMarket;
    /**
     * Shop ids and names from login_new.userShoplist, rebuilt in onCreate; index i of both refers
     * to the same shop.
     */
    public static Integer[] idShop;
    private Integer[] idGoldType, idPrice;
    private String[] nameGoldType, nameMarket;
    public static String[] nameShop;
    /**
     * selectedSohpName receives the matching shop's id in onCreate, not its name.
     */
    int id = 0,selectedSohpName = -1;
    /**
     * Session token read once in onCreate and sent by EditTransaction and AddGoldType; goldtype
     * and setDate read their own copy from the same preferences key.
     */
    String Token = "";
    /**
     * Item inputs, cleared after each added item; ValidationSub requires countGold to parse to a
     * non-zero int and widthGold and priceGold to non-zero floats.
     */
    EditText countGold, widthGold, priceGold,SubTypePice;
    TextView countGold1, widthGold1, priceGold1;
    /**
     * Display names kept beside the selected ids so each GoldType carries its text; goldtype
     * overwrites the piece and status names while it builds loaded items.
     */
    String selectedGoldTypeName = "", selectedNamePiece = "", selectedSubNamePiece = "", selectedNamePrice = "", selectedNaeStatus = "";
    /**
     * Transaction and shop ids from the intent extras Id and Id_shop; both stay 0 when the intent
     * has no extras.
     */
    int id_transaction = 0,id_shop = 0;

    /**
     * Shown as plain text: set in onCreate from the user's shops, then replaced by the shop name
     * in setDate's response.
     */
    TextView shopSpinner;

    /**
     * Searchable pickers for the piece and sub-piece types, given their titles in ReadSetting.
     */
    SearchableSpinner spinneritemSubGold, spinneritemGold;
    TextView spinneritemSubGold1, spinneritemGold1;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump's interceptors, configured in onCreate, act on
        // every view this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Configures the Calligraphy font interceptor before setContentView so the inflated layout
        // gets the default font; the call sets ViewPump's process-wide configuration again on
        // every creation.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        // fragment_edit_new supplies every view looked up below, so all findViewById calls must
        // follow this line.
        setContentView(R.layout.fragment_edit_new);

        LinearLayout back = findViewById(R.id.back);
        // Back closes the screen without saving anything.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // One progress dialog shared by setDate, EditTransaction and AddGoldType; each of those
        // requests hides it on success, on an error code and on network failure.
        pDialog = new AwesomeProgressDialog(this);
        pDialog.setMessage("يرجى الإنتظار ....");
        pDialog.setTitle("");
        pDialog.setColoredCircle(R.color.colorPrimaryDark);
        pDialog.setCancelable(true);

        // The token comes from the moi preferences; when none is stored, requests go out with an
        // empty string.
        SharedPreferences userInfo = getSharedPreferences("moi", MODE_PRIVATE);
        Token = userInfo.getString("token", "");

        cityLayout = findViewById(R.id.cityLayout);
        masaqLayout = findViewById(R.id.data_masaq);
        layoutMarket = findViewById(R.id.layoutMarket);
        shopLayout = findViewById(R.id.data_shop);
        salerLayout = findViewById(R.id.data_saler);

        masaqLayoutTitle = findViewById(R.id.layoutItemGold);
        shopLayoutTitle = findViewById(R.id.layoutInfoShop);
        salerLayoutTitle = findViewById(R.id.layoutInfoSealer);
        layoutSubType = findViewById(R.id.layoutSubType);

        addbtn = findViewById(R.id.btnAdd);
        newGoldbtn = findViewById(R.id.addNewGold);

        type_card = findViewById(R.id.typecardTv);
        card_name = findViewById(R.id.cardTV);

        countGold = findViewById(R.id.countGold);
        widthGold = findViewById(R.id.widthGold);
        priceGold = findViewById(R.id.priceGold);
        idCard = findViewById(R.id.idNo);
        addressSaler = findViewById(R.id.addresSaler);
        birthYearsSaler = findViewById(R.id.yearSaler);
        nameSaler = findViewById(R.id.nameSaler);
        dateSaler = findViewById(R.id.date);
        SubTypePice = findViewById(R.id.SubTypePice);

        countGold1 = findViewById(R.id.vcount);
        widthGold1 = findViewById(R.id.vwidth);
        priceGold1 = findViewById(R.id.vprice);

        idCard1 = findViewById(R.id.vnameCard);
        addressSaler1 = findViewById(R.id.vaddressSaler);
        birthYearsSaler1 = findViewById(R.id.vbirthSaler);
        nameSaler1 = findViewById(R.id.vnameSaler);
        SpinnercityShop1 = findViewById(R.id.vcityshop);
        spinnerMarket1 = findViewById(R.id.vmatket);
        spinnerCitySaler1 = findViewById(R.id.vcitySaler);
        spinneritemGold1 = findViewById(R.id.vpiece);
        spinneritemSubGold1 = findViewById(R.id.vsubpiece);
        spinnerTypeGold1 = findViewById(R.id.veyar);
        vstatus = findViewById(R.id.vstatus);
        vtype_price = findViewById(R.id.vtype_price);

        // Fresh lists before ReadSetting, which assigns new lists again to all of these except
        // MarketList; MarketList is replaced later by market().
        pieceTypeList = new ArrayList<>();
        pieceSubTypeList = new ArrayList<>();
        cityList = new ArrayList<>();
        currencyList = new ArrayList<>();
        docTypeListt = new ArrayList<>();
        gold_typeLis = new ArrayList<>();
        MarketList = new ArrayList<>();

        shopSpinner = findViewById(R.id.spinnerNameShop);
        spinneritemSubGold = findViewById(R.id.spinneritemSubGold);
        SpinnercityShop = findViewById(R.id.spinnerCitySale);
        spinnerMarket = findViewById(R.id.spinnerMarket);
        spinnerCard = findViewById(R.id.spinneridNo);
        spinnerCitySaler = findViewById(R.id.spinnerCity);
        spinneritemGold = findViewById(R.id.spinneritemGold);
        spinnerTypeGold = findViewById(R.id.spinneritem3ear);
        spinnerTypePrice = findViewById(R.id.spinnerTypePrice);
        spinnerStatusGold = findViewById(R.id.spinnerStatusGold);

        // Fills the per-region market lists that market() copies from. It runs before ReadSetting
        // attaches the shop-city listener that calls market().
        SetMarket();

        // ReadSetting must run before goldtype and setDate, because their callbacks read idPiece,
        // idStatus, nameCardID and idCity, which are built here from the cached settings.
        ReadSetting();

        // Needs login_new.userShoplist filled before this screen opens; an empty list gives
        // zero-length shop arrays and leaves the shop unmatched below.
        sizeShopList = login_new.userShoplist.size();
        nameShop = new String[sizeShopList];
        idShop = new Integer[sizeShopList];
        for (int i = 0; i < sizeShopList; i++) {
            nameShop[i] = login_new.userShoplist.get(i).getSHOP_NAME();
            idShop[i] = login_new.userShoplist.get(i).getGOLD_SHOP_ID();
        }

        // Finds the shop whose id equals Main.id_Shop; with no match, selectedSohpName and
        // selectedCityShop stay -1 and the shop text stays as in the layout until setDate's
        // response arrives.
        for (int i = 0; i < idShop.length; i++) {
            if (Main.id_Shop == idShop[i]) {
                selectedSohpName = idShop[i];
                shopSpinner.setText(nameShop[i]);
                // selectedCityShop takes the matching shop's region id (REGON_ID), which
                // EditTransaction sends unless a selection on the shop-city spinner replaces it.
                if (login_new.userShoplist.get(i).getREGON_ID() == 90) {
                    selectedCityShop = 90;
                } else {
                    selectedCityShop = login_new.userShoplist.get(i).REGON_ID;
                }
            }
        }

        // Live feedback for the id number: an empty field gets an inline error and its indicator,
        // and any text hides the indicator.
        idCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (idCard.getText().toString().equals("")) {
                    idCard.setError("أدخل رقم الهوية");
                    idCard1.setVisibility(View.VISIBLE);
                } else {
                    idCard1.setVisibility(View.GONE);
                }

            }
        });

        // Shows birthYearsSaler1 while the birth year is empty and hides it otherwise; the text is
        // not checked as a number here or in Validation.
        birthYearsSaler.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!birthYearsSaler.getText().toString().equals("")) {
                    birthYearsSaler1.setVisibility(View.GONE);
                } else {
                    birthYearsSaler1.setVisibility(View.VISIBLE);
                }

            }
        });

        // Seller name indicator follows the same empty or non-empty rule.
        nameSaler.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!nameSaler.getText().toString().equals("")) {
                    nameSaler1.setVisibility(View.GONE);
                } else {
                    nameSaler1.setVisibility(View.VISIBLE);
                }
            }
        });

        // Address indicator follows the same empty or non-empty rule.
        addressSaler.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!addressSaler.getText().toString().equals("")) {
                    addressSaler1.setVisibility(View.GONE);
                } else {
                    addressSaler1.setVisibility(View.VISIBLE);
                }
            }
        });

        // Hides countGold1 only when GoldAdapter.intOrZero gives a non-zero value; for text it
        // maps to 0, such as "0", the indicator keeps whatever visibility it had, and
        // ValidationSub decides when the item is added.
        countGold.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!countGold.getText().toString().equals("")) {
                    if (GoldAdapter.intOrZero(countGold.getText().toString()) != 0) {
                        countGold1.setVisibility(View.GONE);
                    }
                } else {
                    countGold1.setVisibility(View.VISIBLE);
                }
            }
        });

        // Same rule as countGold but through GoldAdapter.floatOrZero, so text mapped to 0 leaves
        // the indicator unchanged.
        widthGold.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!widthGold.getText().toString().equals("")) {
                    if (GoldAdapter.floatOrZero(widthGold.getText().toString()) != 0) {
                        widthGold1.setVisibility(View.GONE);
                    }
                } else {
                    widthGold1.setVisibility(View.VISIBLE);
                }
            }
        });

        // Price follows the width rule, also through floatOrZero.
        priceGold.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!priceGold.getText().toString().equals("")) {
                    if (GoldAdapter.floatOrZero(priceGold.getText().toString()) != 0) {
                        priceGold1.setVisibility(View.GONE);
                    }
                } else {
                    priceGold1.setVisibility(View.VISIBLE);
                }
            }
        });

        // Saving asks for confirmation first; only the positive button runs Validation and, if
        // nothing is missing, EditTransaction.
        addbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AwesomeInfoDialog(TransactionEdit.this)
                        .setTitle("هل انت متأكد من البيانات المدخلة؟")
                        .setMessage("سيتم ارسال البيانات الي السيرفر")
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

                                // Validation returns the number of missing values; any non-zero
                                // count shows a notice and sends nothing.
                                if (Validation() == 0) {
                                    // id_transaction is the Id extra, so a screen opened without
                                    // extras edits transaction 0.
                                    EditTransaction(id_transaction);
                                } else {
                                    new AwesomeNoticeDialog(TransactionEdit.this)
                                            .setTitle("تأكد من إدخال جميع الحقول")
                                            .setMessage("الرجاء التأكد من بيانات المصاغ")
                                            .setColoredCircle(R.color.dialogNoticeBackgroundColor)
                                            .setButtonText("حسنا")
                                            .setDialogIconAndColor(R.drawable.ic_dialog_notice, R.color.white)
                                            .setCancelable(true)
                                            .setErrorButton(new Closure() {
                                                @Override
                                                public void exec() {
                                                }
                                            })
                                            .show();
                                }

                            }
                        })
                        .setNegativeButton(new Closure() {
                            @Override
                            public void exec() {
                            }
                        })
                        .show();

            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built over addGold; goldtype and the add button change that list and then
        // call notifyDataSetChanged.
        Adapter = new GoldAdapter(addGold);
        recyclerView.setAdapter(Adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // DynamicBox wraps the list; goldtype's callbacks call hideAll in every outcome.
        box = new DynamicBox(this, recyclerView);

        // Adds one item built from the current picker and input values, once ValidationSub finds
        // nothing missing.
        newGoldbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ValidationSub() > 0) {

                    new AwesomeNoticeDialog(TransactionEdit.this)
                            .setTitle("تأكد من إدخال جميع الحقول")
                            .setMessage("الرجاء التأكد من بيانات المصاغ")
                            .setColoredCircle(R.color.dialogNoticeBackgroundColor)
                            .setButtonText("حسنا")
                            .setDialogIconAndColor(R.drawable.ic_dialog_notice, R.color.white)
                            .setCancelable(true)
                            .setErrorButton(new Closure() {
                                @Override
                                public void exec() {
                                }
                            })
                            .show();
                } else {
                    // Values go in as strings: ids through + "", inputs as typed. The eighth
                    // argument is the placeholder 1 and the last is empty, where goldtype passes
                    // the transaction id and the server SEQ. Example: piece 5, sub-piece 12, count
                    // "2" and gold type 21 go in as "5", "12", "2" and "21".
                    GoldType g = new GoldType(
                            selectedIdPiece + "",
                            selectedIdSubPiece + "",
                            countGold.getText().toString() + "",
                            selectedGoldType + "",
                            widthGold.getText().toString(),
                            selectedIdPrice + "",
                            priceGold.getText().toString(),
                            1 + "",
                            selectedNamePiece,
                            selectedGoldTypeName,
                            selectedNamePrice,
                            selectedNaeStatus,
                            selectedStatus + "", "");
                    addGold.add(g);
                    // Only the gold type choice is cleared to -1; the other selected ids keep
                    // their values unless setSelection below moves a spinner to a different
                    // position and its listener fires.
                    selectedGoldTypeName = "";
                    selectedGoldType = -1;
                    countGold.setText("");
                    priceGold.setText("");
                    widthGold.setText("");
                    // Moves the pickers back to their first entries for the next item.
                    spinnerTypeGold.setSelection(0);
                    spinneritemGold.setSelection(0);
                    spinneritemSubGold.setSelection(0);
                    spinnerTypePrice.setSelection(0);
                    spinnerStatusGold.setSelection(0);
                    // Refreshes the list after the append so the new item appears.
                    Adapter.notifyDataSetChanged();
                }
            }
        });

        // Extras set by the launching screen; getInt returns 0 for a missing key.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            id_transaction = b.getInt("Id");
            id_shop = b.getInt("Id_shop");
            // selectedSohpID keeps the shop id from the intent; setDate sends id_shop while
            // EditTransaction sends Main.id_Shop.
            selectedSohpID = id_shop;
        }
        // Both requests start here and run independently, so either may finish first; their
        // callbacks rely on the arrays ReadSetting built above.
        setDate();
        goldtype(id_transaction);
    }

    /**
     * Checks the item inputs, shows the indicator of each missing value and hides the rest, and
     * returns how many failed. Example: every picker chosen, count "3", width empty and price "0"
     * returns 2.
     */
    public int ValidationSub() {
        int i = 0;
        if (selectedIdPiece == -1) {
            spinneritemGold1.setVisibility(View.VISIBLE);
            i++;
        } else {
            spinneritemGold1.setVisibility(View.GONE);
        }

        if (selectedIdSubPiece == -1) {
            spinneritemSubGold1.setVisibility(View.VISIBLE);
            i++;
        } else {
            spinneritemSubGold1.setVisibility(View.GONE);
        }
        if (selectedGoldType == -1) {
            spinnerTypeGold1.setVisibility(View.VISIBLE);
            i++;
        } else {
            spinnerTypeGold1.setVisibility(View.GONE);

        }

        if (selectedIdPrice == -1) {
            vtype_price.setVisibility(View.VISIBLE);
            i++;
        } else {
            vtype_price.setVisibility(View.GONE);
        }

        if (selectedStatus == -1) {
            vstatus.setVisibility(View.VISIBLE);
            i++;
        } else {
            vstatus.setVisibility(View.GONE);
        }

        // An empty count and a count that intOrZero maps to zero each add one to the result.
        if (countGold.getText().toString().equals("")) {
            countGold1.setVisibility(View.VISIBLE);
            i++;
        } else {
            if (GoldAdapter.intOrZero(countGold.getText().toString()) != 0) {
                countGold1.setVisibility(View.GONE);
            } else {
                countGold1.setVisibility(View.VISIBLE);
                i++;
            }
        }

        if (widthGold.getText().toString().equals("")) {
            widthGold1.setVisibility(View.VISIBLE);
            i++;
        } else {
            if (GoldAdapter.floatOrZero(widthGold.getText().toString()) != 0) {
                widthGold1.setVisibility(View.GONE);
            } else {
                widthGold1.setVisibility(View.VISIBLE);
                i++;
            }
        }

        if (priceGold.getText().toString().equals("")) {
            priceGold1.setVisibility(View.VISIBLE);
            i++;
        } else {
            if (GoldAdapter.floatOrZero(priceGold.getText().toString()) != 0) {
                priceGold1.setVisibility(View.GONE);
            } else {
                priceGold1.setVisibility(View.VISIBLE);
                i++;
            }
        }

        return i;
    }

    /**
     * Checks the seller fields and the item list before saving, updating their indicators, and
     * returns the number of problems; 0 lets EditTransaction run. The text fields only need to be
     * non-empty.
     */
    public int Validation() {
        int i = 0;

        // The shop city is required only while cityLayout is shown.
        if (cityLayout.getVisibility() == View.VISIBLE) {
            if (selectedCityShop == -1) {
                SpinnercityShop1.setVisibility(View.VISIBLE);
                i++;
            } else {
                SpinnercityShop1.setVisibility(View.GONE);
            }
        }

        if (selectedCity == -1) {
            spinnerCitySaler1.setVisibility(View.VISIBLE);
            i++;
        } else {
            spinnerCitySaler1.setVisibility(View.GONE);
        }
        if (idCard.getText().toString().equals("")) {
            idCard1.setVisibility(View.VISIBLE);
            i++;
        } else {
            idCard1.setVisibility(View.GONE);
        }

        if (addressSaler.getText().toString().equals("")) {
            addressSaler1.setVisibility(View.VISIBLE);
            i++;
        } else {
            addressSaler1.setVisibility(View.GONE);

        }

        if (birthYearsSaler.getText().toString().equals("")) {
            birthYearsSaler1.setVisibility(View.VISIBLE);
            i++;
        } else {
            birthYearsSaler1.setVisibility(View.GONE);
        }

        if (nameSaler.getText().toString().equals("")) {
            nameSaler1.setVisibility(View.VISIBLE);
            i++;
        } else {
            nameSaler1.setVisibility(View.GONE);
        }

        // An empty item list adds one to the count but has no indicator of its own, so the notice
        // dialog is its only feedback.
        if (addGold.isEmpty()) {
            i++;
        }
        return i;
    }

    /**
     * Second step of saving: sends every item in one request and closes the screen when the server
     * accepts it. It is called from EditTransaction's success, after each item has been stamped
     * with the transaction id.
     */
    public void AddGoldType(List<GoldType> listGold) {
        pDialog.show();

        ApiInterface apiService = ApiClient.getClient(Config.BASIC_URL_NewEGOLD).create(ApiInterface.class);

        // The list is wrapped in GoldTypeListModel to form the request body.
        GoldTypeListModel object = new GoldTypeListModel(listGold);

        Call<JSONRESULTNew> call = apiService.UpdateInfoMolded(Token, object);
        call.enqueue(new Callback<JSONRESULTNew>() {
            @Override
            public void onResponse(Call<JSONRESULTNew> call, Response<JSONRESULTNew> response) {
                // Success shows a confirmation toast and finishes the activity.
                if (response.isSuccessful()) {
                    pDialog.hide();

                    JSONRESULTNew obj = response.body();

                    Toast.makeText(TransactionEdit.this, "تم تعديل الطلب بنجاح", Toast.LENGTH_LONG).show();

                    finish();
                } else {
                    pDialog.hide();

                    // A failure to read or parse the error body shows a general error message.
                    try {
                        // 401 shows the server's Message, opens login_new with
                        // FLAG_ACTIVITY_CLEAR_TOP and finishes this screen; the return skips the
                        // rest of the handler.
                        if (response.code() == 401) {
                            JSONObject e = new JSONObject(response.errorBody().string());

                            Toast.makeText(TransactionEdit.this, e.getString("Message"), Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(TransactionEdit.this, login_new.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                            return;
                        } else if (response.code() == 429) {
                            Toast.makeText(TransactionEdit.this, getString(R.string.msg_429), Toast.LENGTH_LONG).show();

                        } else if (response.code() == 400) {
                            JSONObject e = new JSONObject(response.errorBody().string());
                            Toast.makeText(TransactionEdit.this, e.getString("Result"), Toast.LENGTH_LONG).show();
                        } else {
                            JSONObject e = new JSONObject(response.errorBody().string());
                            Toast.makeText(TransactionEdit.this, e.getString("Message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ee) {
                        Toast.makeText(TransactionEdit.this, "حدث خطأ اثناء الاتصال بالسيرفر", Toast.LENGTH_LONG).show();
                    }
                }
            }

            // Network failure with no HTTP response: an error dialog is shown and the screen stays
            // open, so the user can save again with the same data.
            @Override
            public void onFailure(Call<JSONRESULTNew> call, Throwable t) {
                pDialog.hide();

                new AwesomeErrorDialog(TransactionEdit.this)
                        .setTitle("حدث خطأ اثناء الاتصال بالسيرفر")
                        .setMessage("يرجى التأكد من الاتصال بالانترنت والمحاولة مرة اخرى")
                        .setColoredCircle(R.color.dialogErrorBackgroundColor)
                        .setDialogIconAndColor(R.drawable.ic_dialog_error, R.color.white)
                        .setCancelable(true)
                        .setButtonText(getString(R.string.dialog_ok_button))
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

    /**
     * Rebuilds the pickers from settings JSON: it parses seven arrays into lists, turns each into
     * parallel name and id arrays, and gives each spinner an adapter and a listener that maps the
     * chosen position back to an id.
     */
    public void ReadSetting() {

        // The settings are read from the setting preferences under settingList; nothing in this
        // class fetches them, so they must already be stored.
        SharedPreferences userInfo = getSharedPreferences("setting", MODE_PRIVATE);
        String setting_info = userInfo.getString("settingList", "");

        pieceTypeList = new ArrayList<>();
        // Each array is parsed in its own try, so a missing key or a bad entry stops only that
        // list, keeping entries read before the failure; text that isn't valid JSON leaves all
        // seven lists empty.
        try {
            JSONObject jsonRootObject = new JSONObject(setting_info);
            JSONArray jsonArray = jsonRootObject.getJSONArray("pieceType");

            if (jsonArray != null) {
                int lengts = jsonArray.length();

                for (int i = 0; i < lengts; i++) {
                    // Each entry needs an int SEQ and a string COD_DESC; the SEQ becomes the id
                    // sent for the item.
                    pieceType p = new pieceType(jsonArray.getJSONObject(i).getInt("SEQ"), jsonArray.getJSONObject(i).getString("COD_DESC"));
                    pieceTypeList.add(p);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        pieceSubTypeList = new ArrayList<>();
        try {
            JSONObject jsonRootObject = new JSONObject(setting_info);
            JSONArray jsonArray = jsonRootObject.getJSONArray("GOLD_SUB_TYPE");

            if (jsonArray != null) {
                int lengts = jsonArray.length();

                for (int i = 0; i < lengts; i++) {
                    pieceType p = new pieceType(jsonArray.getJSONObject(i).getInt("SEQ"), jsonArray.getJSONObject(i).getString("COD_DESC"));
                    pieceSubTypeList.add(p);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        cityList = new ArrayList<>();
        try {
            JSONObject jsonRootObject = new JSONObject(setting_info);
            JSONArray jsonArray = jsonRootObject.getJSONArray("city");

            if (jsonArray != null) {
                int lengts = jsonArray.length();

                for (int i = 0; i < lengts; i++) {
                    city c = new city(jsonArray.getJSONObject(i).getInt("id"), jsonArray.getJSONObject(i).getString("name"));
                    cityList.add(c);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        docTypeListt = new ArrayList<>();
        try {
            JSONObject jsonRootObject = new JSONObject(setting_info);
            JSONArray jsonArray = jsonRootObject.getJSONArray("docType");

            if (jsonArray != null) {
                int lengts = jsonArray.length();

                for (int i = 0; i < lengts; i++) {
                    docType c = new docType(jsonArray.getJSONObject(i).getInt("id"), jsonArray.getJSONObject(i).getString("name"));
                    docTypeListt.add(c);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        gold_typeLis = new ArrayList<>();
        try {
            JSONObject jsonRootObject = new JSONObject(setting_info);
            JSONArray jsonArray = jsonRootObject.getJSONArray("gold_type");

            if (jsonArray != null) {
                int lengts = jsonArray.length();

                for (int i = 0; i < lengts; i++) {
                    gold_type c = new gold_type(jsonArray.getJSONObject(i).getInt("id"), jsonArray.getJSONObject(i).getString("name"));
                    gold_typeLis.add(c);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        currencyList = new ArrayList<>();
        try {
            JSONObject jsonRootObject = new JSONObject(setting_info);
            JSONArray jsonArray = jsonRootObject.getJSONArray("currency");

            if (jsonArray != null) {
                int lengts = jsonArray.length();

                for (int i = 0; i < lengts; i++) {
                    currency c = new currency(jsonArray.getJSONObject(i).getInt("id"), jsonArray.getJSONObject(i).getString("name"));
                    currencyList.add(c);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Status entries come from the key spelled piceType, separate from pieceType above.
        statusList = new ArrayList<>();

        try {
            JSONObject jsonRootObject = new JSONObject(setting_info);
            JSONArray jsonArray = jsonRootObject.getJSONArray("piceType");

            if (jsonArray != null) {
                int lengts = jsonArray.length();

                for (int i = 0; i < lengts; i++) {
                    mCity p = new mCity(jsonArray.getJSONObject(i).getInt("id"), jsonArray.getJSONObject(i).getString("name"));
                    statusList.add(p);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // From here each list becomes name and id arrays of equal length, so spinner position i
        // maps to name[i] and id[i].
        sizeCity = cityList.size();

        nameCity = new String[sizeCity];
        idCity = new Integer[sizeCity];

        for (int i = 0; i < sizeCity; i++) {
            nameCity[i] = cityList.get(i).getName();
            idCity[i] = cityList.get(i).getId();

        }
        // The same city adapter backs both the seller city and the shop city spinners.
        adapterCityName = new ArrayAdapter<String>(this, R.layout.tv, nameCity);
        spinnerCitySaler.setAdapter(adapterCityName);
        // Android reports the first entry once the adapter is set and the spinner is laid out, so
        // selectedCity normally holds idCity[0] rather than -1; it is -1 only if an entry carries
        // that id.
        spinnerCitySaler.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                Object item = parent.getItemAtPosition(position);
                ((TextView) view).setTextColor(Color.BLACK);
                if (item != null) {
                    // The position indexes idCity, built from the same list as the adapter's
                    // names.
                    selectedCity = idCity[position];

                    if (selectedCity != -1) {
                        spinnerCitySaler1.setVisibility(View.GONE);
                    } else {
                        spinnerCitySaler1.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The shop city uses the same city names, so its positions also index idCity.
        SpinnercityShop.setAdapter(adapterCityName);
        SpinnercityShop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                Object item = parent.getItemAtPosition(position);
                ((TextView) view).setTextColor(Color.BLACK);
                if (item != null) {
                    // A selection here replaces the region taken from the user's shop in onCreate,
                    // and EditTransaction sends whichever value is current.
                    selectedCityShop = idCity[position];
                    if (selectedCityShop != -1) {
                        // Each shop-city choice rebuilds the market spinner for that region and
                        // shows layoutMarket.
                        market(selectedCityShop);
                        layoutMarket.setVisibility(View.VISIBLE);
                        SpinnercityShop1.setVisibility(View.GONE);
                    } else {
                        layoutMarket.setVisibility(View.GONE);
                        SpinnercityShop1.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Card types come from docType; setDate later selects the entry whose name matches the
        // seller's type.
        sizeCardID = docTypeListt.size();

        nameCardID = new String[sizeCardID];
        idCardID = new Integer[sizeCardID];

        for (int i = 0; i < sizeCardID; i++) {
            nameCardID[i] = docTypeListt.get(i).getName();
            idCardID[i] = docTypeListt.get(i).getId();

        }
        adapterCardName = new ArrayAdapter<String>(this, R.layout.tv, nameCardID);
        spinnerCard.setAdapter(adapterCardName);
        // Maps the chosen card position to its id in idCardID.
        spinnerCard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                Object item = parent.getItemAtPosition(position);
                ((TextView) view).setTextColor(Color.BLACK);
                if (item != null) {
                    selectedCardID = idCardID[position];


                    // Card id 2 switches the caption over the number field; any other id restores
                    // the default caption.
                    if (selectedCardID == 2) {
                        card_name.setText("رقم الإفادة");

                    } else {
                        card_name.setText("رقم الهوية");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Status arrays, also read by goldtype to name each loaded item's GOLD_BND.
        int lengths = statusList.size();
        statusGoldname = new String[lengths];
        idStatus = new Integer[lengths];

        for (int i = 0; i < lengths; i++) {
            statusGoldname[i] = statusList.get(i).getName();
            idStatus[i] = statusList.get(i).getId();

        }
        adapterStatusGold = new ArrayAdapter<String>(this, R.layout.tv, statusGoldname);
        spinnerStatusGold.setAdapter(adapterStatusGold);
        spinnerStatusGold.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                Object item = parent.getItemAtPosition(position);
                ((TextView) view).setTextColor(Color.BLACK);
                if (item != null) {
                    // Both the status id and its display name are kept for the next GoldType.
                    selectedStatus = idStatus[position];
                    selectedNaeStatus = statusGoldname[position];

                    if (selectedStatus == -1) {
                        vstatus.setVisibility(View.VISIBLE);
                    } else {
                        vstatus.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Gold type arrays from the gold_type key.
        sizeGoldType = gold_typeLis.size();

        nameGoldType = new String[sizeGoldType];
        idGoldType = new Integer[sizeGoldType];

        for (int i = 0; i < sizeGoldType; i++) {
            nameGoldType[i] = gold_typeLis.get(i).getName();
            idGoldType[i] = gold_typeLis.get(i).getId();

        }
        adapterGoldType = new ArrayAdapter<String>(this, R.layout.tv, nameGoldType);
        spinnerTypeGold.setAdapter(adapterGoldType);
        // The add button resets selectedGoldType to -1; it takes a real id again only when this
        // listener next fires.
        spinnerTypeGold.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                Object item = parent.getItemAtPosition(position);
                ((TextView) view).setTextColor(Color.BLACK);
                if (item != null) {
                    selectedGoldType = idGoldType[position];
                    selectedGoldTypeName = nameGoldType[position];

                    if (selectedGoldType != -1) {
                        spinnerTypeGold1.setVisibility(View.GONE);
                    } else {
                        spinnerTypeGold1.setVisibility(View.VISIBLE);
                    }


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Sub-piece arrays from GOLD_SUB_TYPE, with names from COD_DESC and ids from SEQ.
        sizeSubPiece = pieceSubTypeList.size();

        nameSubPiece = new String[sizeSubPiece];
        idSubPiece = new Integer[sizeSubPiece];

        for (int i = 0; i < sizeSubPiece; i++) {
            nameSubPiece[i] = pieceSubTypeList.get(i).getCOD_DESC();
            idSubPiece[i] = pieceSubTypeList.get(i).getSEQ();

        }
        // setTitle gives the searchable picker's dialog its heading.
        adapterPiece = new ArrayAdapter<String>(this, R.layout.tv, nameSubPiece);
        spinneritemSubGold.setAdapter(adapterPiece);
        spinneritemSubGold.setTitle("إختر نوع المشغول");
        spinneritemSubGold.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                Object item = parent.getItemAtPosition(position);
                ((TextView) view).setTextColor(Color.BLACK);
                if (item != null) {
                    selectedIdSubPiece = idSubPiece[position];
                    selectedSubNamePiece = nameSubPiece[position];

                    if (selectedIdSubPiece == -1) {
                        spinneritemSubGold1.setVisibility(View.VISIBLE);
                    } else {
                        spinneritemSubGold1.setVisibility(View.GONE);
                    }


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Piece arrays, also read by goldtype to name loaded items.
        sizePiece = pieceTypeList.size();

        namePiece = new String[sizePiece];
        idPiece = new Integer[sizePiece];

        for (int i = 0; i < sizePiece; i++) {
            namePiece[i] = pieceTypeList.get(i).getCOD_DESC();
            idPiece[i] = pieceTypeList.get(i).getSEQ();

        }
        // Reassigns adapterPiece, so the field now refers to this piece adapter.
        adapterPiece = new ArrayAdapter<String>(this, R.layout.tv, namePiece);
        spinneritemGold.setAdapter(adapterPiece);
        spinneritemGold.setTitle("إختر نوع المصاغ");
        // Maps the chosen piece position to idPiece and namePiece for the next GoldType.
        spinneritemGold.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                Object item = parent.getItemAtPosition(position);
                ((TextView) view).setTextColor(Color.BLACK);
                if (item != null) {
                    selectedIdPiece = idPiece[position];
                    selectedNamePiece = namePiece[position];

                    if (selectedIdPiece == -1) {
                        spinneritemGold1.setVisibility(View.VISIBLE);
                    } else {
                        spinneritemGold1.setVisibility(View.GONE);
                    }


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Currency arrays; the id chosen here is sent as the item's currency type.
        sizePrice = currencyList.size();

        namePrice = new String[sizePrice];
        idPrice = new Integer[sizePrice];

        for (int i = 0; i < sizePrice; i++) {
            namePrice[i] = currencyList.get(i).getName();
            idPrice[i] = currencyList.get(i).getId();

        }
        adapterPrice = new ArrayAdapter<String>(this, R.layout.tv, namePrice);
        spinnerTypePrice.setAdapter(adapterPrice);
        // Keeps both the currency id and its name for the next GoldType.
        spinnerTypePrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                Object item = parent.getItemAtPosition(position);
                ((TextView) view).setTextColor(Color.BLACK);
                if (item != null) {
                    // goldtype takes the currency name from CURRENCY_TYPE_DESC instead of this
                    // array.
                    selectedIdPrice = idPrice[position];

                    selectedNamePrice = namePrice[position];


                    if (selectedIdPrice == -1) {
                        vtype_price.setVisibility(View.VISIBLE);
                    } else {
                        vtype_price.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Fills five hard-coded region market lists with id and name pairs. It appends without
     * clearing, so running it a second time on the same instance would repeat every entry;
     * onCreate calls it once.
     */
    public void SetMarket() {
        // Each entry pairs a market id with its display name; the id is what EditTransaction sends
        // as selectedMarket.
        mCity gaza1 = new mCity(2738, "الرمال");
        GazaList.add(gaza1);

        mCity gaza2 = new mCity(2737, "الشاطئ");
        GazaList.add(gaza2);

        mCity gaza3 = new mCity(2717, "الشيخ رضوان");
        GazaList.add(gaza3);

        mCity gaza4 = new mCity(2716, "القيسرية");
        GazaList.add(gaza4);


        mCity rafah = new mCity(2755, "رفح");
        RafahList.add(rafah);

        mCity khan1 = new mCity(2736, "شارع البحر");
        KhnyouncList.add(khan1);
        mCity khan2 = new mCity(2735, "القلعة");
        KhnyouncList.add(khan2);


        mCity sh1 = new mCity(2837, "بيت حانون");
        ShmalList.add(sh1);

        mCity sh2 = new mCity(2836, "مشروع بيت لاهيا");
        ShmalList.add(sh2);
        mCity sh3 = new mCity(2761, "جباليا المعسكر");
        ShmalList.add(sh3);
        mCity sh4 = new mCity(2760, "جباليا البلد");
        ShmalList.add(sh4);

        mCity wsta1 = new mCity(2759, "دير البلح");
        westaList.add(wsta1);
        mCity wsta2 = new mCity(2758, "المغازي ");
        westaList.add(wsta2);
        mCity wsta3 = new mCity(2757, "النصيرات");
        westaList.add(wsta3);
        mCity wsta4 = new mCity(2756, "البريج");
        westaList.add(wsta4);


    }

    /**
     * Replaces MarketList with a copy of the list for the given region id and rebuilds the market
     * spinner. Ids 81, 80, 82, 86 and 87 select GazaList, RafahList, KhnyouncList, ShmalList and
     * westaList; any other id gives an empty list and an empty spinner.
     */
    public void market(int selectedCityShop) {
        MarketList.clear();
        MarketList = new ArrayList<mCity>();
        if (selectedCityShop == 81) {
            MarketList.clear();
            MarketList.addAll(GazaList);
        }
        if (selectedCityShop == 80) {
            MarketList.addAll(RafahList);
        }
        if (selectedCityShop == 82) {
            MarketList.addAll(KhnyouncList);
        }
        if (selectedCityShop == 86) {
            MarketList.addAll(ShmalList);
        }
        if (selectedCityShop == 87) {
            MarketList.addAll(westaList);
        }

        // Example: region 82 gives sizeMarket 2, nameMarket holding the two KhnyouncList names,
        // and idMarket {2736, 2735}.
        sizeMarket = MarketList.size();

        nameMarket = new String[sizeMarket];
        idMarket = new Integer[sizeMarket];
        for (int i = 0; i < sizeMarket; i++) {
            nameMarket[i] = MarketList.get(i).getName();
            idMarket[i] = MarketList.get(i).getId();

        }

        // A new adapter and listener replace the previous ones on every call.
        adapterMarket = new ArrayAdapter<String>(this, R.layout.tv, nameMarket);
        spinnerMarket.setAdapter(adapterMarket);
        spinnerMarket.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                Object item = parent.getItemAtPosition(position);
                ((TextView) view).setTextColor(Color.BLACK);
                if (item != null) {
                    // With an empty list no item can be chosen, so selectedMarket keeps its
                    // previous value, which is -1 if none was ever chosen.
                    selectedMarket = idMarket[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Loads the transaction's items into addGold. It runs after ReadSetting so the id arrays used
     * for the name lookups exist.
     */
    public void goldtype(int mId) {
        // Reads its own token from moi into a local that shadows the Token field; the value comes
        // from the same key.
        SharedPreferences userInfo = TransactionEdit.this.getSharedPreferences("moi", MODE_PRIVATE);
        String Token = userInfo.getString("token", "");

        ApiInterface apiService = ApiClient.getClient(Config.BASIC_URL_NewEGOLD).create(ApiInterface.class);

        // Asks the server for the items of transaction mId.
        Call<DetailsGoldlist> call = apiService.getGoldNew(Token, mId);


        call.enqueue(new Callback<DetailsGoldlist>() {
            @Override
            public void onResponse(Call<DetailsGoldlist> call, Response<DetailsGoldlist> response) {
                if (response.isSuccessful()) {
                    // hideAll clears the DynamicBox overlay in every outcome of this request.
                    box.hideAll();

                    // The server's list replaces everything in addGold, including items the user
                    // added before the response arrived.
                    addGold.clear();

                    DetailsGoldlist obj = response.body();
                    // getData gives the item list; one GoldType is built per entry, in server
                    // order.
                    List<detailsGoldType> list = obj.getData();


                    // Piece and status names are looked up by id in the settings arrays. When no
                    // id matches, the name is left empty.
                    for (int j = 0; j < list.size(); j++) {
                        selectedNamePiece = "";
                        selectedNaeStatus = "";
                        // The loop doesn't stop at the first match, so if an id appears more than
                        // once the last matching name is kept.
                        for (int i = 0; i < idPiece.length; i++) {
                            if (idPiece[i] == list.get(j).getPIECE_TYPE()) {
                                selectedNamePiece = namePiece[i];
                            }
                        }

                        for (int i = 0; i < idStatus.length; i++) {
                            if (idStatus[i] == list.get(j).getGOLD_BND()) {
                                selectedNaeStatus = statusGoldname[i];
                            }
                        }

                        // The currency comes as text and goes through float then int, so "2.0"
                        // becomes "2". The eighth argument is mId and the last is the server's SEQ
                        // for the item; the gold type and currency names come straight from the
                        // server's descriptions.
                        GoldType g = new GoldType("" + list.get(j).getPIECE_TYPE(), "" + list.get(j).getGOLD_SUB_TYPE(), "" + list.get(j).getCNT(), "" + list.get(j).getGOLD_TYPE(), "" + list.get(j).getWEIGHT(), "" + (int) Float.parseFloat(list.get(j).getCURRENCY_TYPE()), "" + list.get(j).getPRICE(), "" + mId, selectedNamePiece, "" + list.get(j).getGOLD_TYPE_DESC(),
                                list.get(j).getCURRENCY_TYPE_DESC(), selectedNaeStatus, "" + list.get(j).getGOLD_BND(), "" + list.get(j).getSEQ());
                        addGold.add(g);
                    }
                    // One refresh after the whole list is rebuilt.
                    Adapter.notifyDataSetChanged();
                } else {
                    box.hideAll();

                    try {
                        // 401 opens login_new with FLAG_ACTIVITY_CLEAR_TOP; this branch doesn't
                        // call finish.
                        if (response.code() == 401) {
                            JSONObject e = new JSONObject(response.errorBody().string());
                            Toast.makeText(TransactionEdit.this.getBaseContext(), e.getString("Message"), Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(TransactionEdit.this.getBaseContext(), login_new.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            return;
                        } else if (response.code() == 429) {
                            Toast.makeText(TransactionEdit.this, getString(R.string.msg_429), Toast.LENGTH_LONG).show();

                        } else {
                            box.hideAll();
                            JSONObject e = new JSONObject(response.errorBody().string());
                            Toast.makeText(TransactionEdit.this.getBaseContext(), e.getString("Message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ee) {
                        // A failure to read or parse the error body is dropped silently once the
                        // overlay is hidden.
                        box.hideAll();

                    }
                }
            }

            @Override
            public void onFailure(Call<DetailsGoldlist> call, Throwable t) {
                try {
                    box.hideAll();

                    // t.getMessage() can be null; the resulting NullPointerException is caught, so
                    // the callback ends quietly with the overlay already hidden.
                    Toast.makeText(TransactionEdit.this.getBaseContext(), t.getMessage().toString(), Toast.LENGTH_LONG).show();
                } catch (NullPointerException e) {

                }

            }

        });

    }


    /**
     * Parallel to idCardID, idCity, idPrice and idStatus, and filled by ReadSetting.
     */
    private String[] nameCardID, nameCity, namePrice, statusGoldname;

    /**
     * Loads the transaction's header from the server and fills the shop name, date, seller fields
     * and the card type and city pickers. It needs nameCardID, idCardID and idCity, which
     * ReadSetting builds.
     */
    public void setDate() {
        // The progress dialog stays up until this response or failure arrives.
        pDialog.show();
        SharedPreferences userInfo = this.getSharedPreferences("moi", MODE_PRIVATE);
        String Token = userInfo.getString("token", "");
        // The base context is taken now and used by the error branch for its toasts and login
        // intent.
        Context context = this.getBaseContext();
        ApiInterface apiService = ApiClient.getClient(Config.BASIC_URL_NewEGOLD).create(ApiInterface.class);

        // The shop and transaction ids come from the intent extras read in onCreate.
        Call<TransactionDetailslist> call = apiService.TransactionDetailsNew(Token, id_shop, id_transaction);

        call.enqueue(new Callback<TransactionDetailslist>() {
            @Override
            public void onResponse(Call<TransactionDetailslist> call, Response<TransactionDetailslist> response) {
                if (response.isSuccessful()) {
                    pDialog.hide();

                    TransactionDetailslist obj = response.body();

                    // Overwrites the shop name set in onCreate from the user's shop list.
                    shopSpinner.setText("" + obj.getData().getShopName());

                    dateSaler.setText(obj.getData().getTRANS_DT());

                    // The card type arrives as a name and is matched against nameCardID; with no
                    // match the spinner keeps its current entry.
                    for (int i = 0; i < nameCardID.length; i++) {
                        if (nameCardID[i].equals(obj.getData().getSELLER_TYPE_ID())) {
                            spinnerCard.setSelection(i);
                        }
                    }

                    // Setting these texts fires the TextWatchers, which hide the indicators of
                    // non-empty fields.
                    idCard.setText(obj.getData().getSELLER_NUM());

                    nameSaler.setText(obj.getData().getDESCRIPTION());

                    birthYearsSaler.setText(obj.getData().getSELLER_BIRTH_YEAR());

                    // This pass also copies the matching id into selectedCardID, so the id is set
                    // before the spinner's listener fires.
                    for (int i = 0; i < nameCardID.length; i++) {
                        if (nameCardID[i].equals(obj.getData().getSELLER_TYPE_ID())) {
                            spinnerCard.setSelection(i);
                            selectedCardID = idCardID[i];
                        }
                    }
                    // REGIONID is parsed as an int and matched against idCity. Example: REGIONID
                    // "81" selects the entry whose id is 81 and sets selectedCity to 81; text that
                    // isn't an integer throws NumberFormatException.
                    for (int i = 0; i < idCity.length; i++) {
                        if (idCity[i] == Integer.parseInt(obj.getData().getREGIONID())) {
                            spinnerCitySaler.setSelection(i);
                            selectedCity = idCity[i];
                        }
                    }

                    addressSaler.setText(obj.getData().getADDRESS());


                } else {
                    pDialog.hide();

                    try {
                        // 401 opens login_new with FLAG_ACTIVITY_CLEAR_TOP; other codes show the
                        // error body's Message, and any failure reading it is ignored.
                        if (response.code() == 401) {
                            JSONObject e = new JSONObject(response.errorBody().string());
                            Toast.makeText(context, e.getString("Message"), Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(context, login_new.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {
                            JSONObject e = new JSONObject(response.errorBody().string());
                            Toast.makeText(context, e.getString("Message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ee) {
                    }
                }
            }

            // Network failure: the fields keep whatever they held and an error dialog is shown.
            @Override
            public void onFailure(Call<TransactionDetailslist> call, Throwable t) {
                pDialog.hide();

                new AwesomeErrorDialog(TransactionEdit.this)
                        .setTitle("حدث خطأ اثناء الاتصال بالسيرفر")
                        .setMessage("يرجى التأكد من الاتصال بالانترنت والمحاولة مرة اخرى")
                        .setColoredCircle(R.color.dialogErrorBackgroundColor)
                        .setDialogIconAndColor(R.drawable.ic_dialog_error, R.color.white)
                        .setCancelable(true)
                        .setButtonText(getString(R.string.dialog_ok_button))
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

    /**
     * First step of saving: sends the transaction header with the seller data, the seller city,
     * the shop city and the market, then on success hands the items to AddGoldType.
     */
    public void EditTransaction(int id) {
        pDialog.show();

        ApiInterface apiService = ApiClient.getClient(Config.BASIC_URL_NewEGOLD).create(ApiInterface.class);

        // The shop sent is Main.id_Shop, not the intent's id_shop. Fixed zeros and empty strings
        // fill the call's other parameters, and the date is the text setDate put in dateSaler.
        Call<JSONRESULTNew> call = apiService.EditTrans(
                Token, Main.id_Shop,
                id, "0", "0",
                0, "0",
                0, "0",
                "",
                idCard.getText().toString(), selectedCardID, nameSaler.getText().toString(),
                selectedCity, addressSaler.getText().toString(),
                birthYearsSaler.getText().toString(), "",
                dateSaler.getText().toString(), "", "", 0, selectedCityShop, selectedMarket
        );

        call.enqueue(new Callback<JSONRESULTNew>() {
            @Override
            public void onResponse(Call<JSONRESULTNew> call, Response<JSONRESULTNew> response) {
                if (response.isSuccessful()) {
                    JSONRESULTNew obj = response.body();

                    // Shows the message from the response body; a null message shows as the text
                    // null.
                    Toast.makeText(TransactionEdit.this, obj.getMessage() + "", Toast.LENGTH_LONG).show();
                    // Stamps every item, loaded or newly added, with this transaction id through
                    // setP_SEQ_GOLD_TRANS before the upload.
                    for (int i = 0; i < addGold.size(); i++) {
                        addGold.get(i).setP_SEQ_GOLD_TRANS(id + "");
                    }
                    // The dialog is hidden here and AddGoldType shows it again for the second
                    // request.
                    pDialog.hide();
                    AddGoldType(addGold);
                } else {
                    pDialog.hide();

                    try {
                        // 401 returns to login_new and finishes, so the items are never sent; for
                        // the other codes only a toast appears and the screen stays open.
                        if (response.code() == 401) {
                            JSONObject e = new JSONObject(response.errorBody().string());
                            Toast.makeText(TransactionEdit.this.getBaseContext(), e.getString("Message"), Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(TransactionEdit.this.getBaseContext(), login_new.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                            return;
                        } else if (response.code() == 429) {
                            Toast.makeText(TransactionEdit.this, getString(R.string.msg_429), Toast.LENGTH_LONG).show();

                        } else if (response.code() == 400) {
                            JSONObject e = new JSONObject(response.errorBody().string());
                            Toast.makeText(TransactionEdit.this.getBaseContext(), e.getString("Message"), Toast.LENGTH_LONG).show();
                        } else {
                            JSONObject e = new JSONObject(response.errorBody().string());
                            Toast.makeText(TransactionEdit.this.getBaseContext(), e.getString("Message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ee) {
                    }
                }
            }

            // On network failure the items aren't sent either; the form keeps its data, so the
            // user can retry.
            @Override
            public void onFailure(Call<JSONRESULTNew> call, Throwable t) {
                pDialog.hide();
                new AwesomeErrorDialog(TransactionEdit.this)
                        .setTitle("حدث خطأ اثناء الاتصال بالسيرفر")
                        .setMessage("يرجى التأكد من الاتصال بالانترنت والمحاولة مرة اخرى")
                        .setColoredCircle(R.color.dialogErrorBackgroundColor)
                        .setDialogIconAndColor(R.drawable.ic_dialog_error, R.color.white)
                        .setCancelable(true)
                        .setButtonText(getString(R.string.dialog_ok_button))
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
}
