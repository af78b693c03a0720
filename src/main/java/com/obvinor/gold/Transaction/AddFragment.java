/*
 * Collects one purchase for the current shop and sends it to the server in two requests: first the
 * seller details, the date, the shop city and the market, then the list of gold items.
 * onCreateView finds every view and calls SetMarket, which fills fixed market lists, and
 * ReadSetting, which fills the spinners from a settings JSON string saved in SharedPreferences.
 * Spinner listeners copy the chosen ids into selected* fields, which start at -1 for no choice.
 * ValidationSub checks those fields before an item is appended to addGold, and Validation checks
 * the seller fields before saving. AddTransaction posts the seller record and stamps the returned
 * id onto every item, then AddGoldType posts the items and resets the seller part of the form on
 * success.
 */
package com.obvinor.gold.Transaction;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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
import com.obvinor.gold.models.Trancaction.GoldType;
import com.obvinor.gold.models.Trancaction.GoldTypeListModel;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment for entering one purchase. All form state lives in instance fields that the listeners
 * set and that the validation and request methods read.
 */
public class AddFragment extends Fragment {
    /**
     * card_name is the label above the id-number field. The card-type spinner's listener switches
     * its text when the chosen document type id is 2.
     */
    TextView card_name,type_card;

    /**
     * Spinners filled from the settings data, except spinnerMarket, which market() fills from the
     * fixed market lists. Each one's listener writes the chosen id into a selected* field.
     */
    Spinner spinnerCard, spinnerCitySaler, spinnerTypeGold, spinnerTypePrice,
            SpinnercityShop, spinnerMarket, spinnerStatusGold;
    /**
     * Searchable spinner for the piece type; ReadSetting sets its dialog title.
     */
    SearchableSpinner spinneritemGold;
    /**
     * Parallel arrays: for each spinner, name[i] is the text shown at position i and id[i] is the
     * id stored when that position is chosen. Both must be built from the same list in the same
     * order.
     */
    private String[] nameCity, nameCardID, nameGoldType, namePrice, nameMarket, statusGoldname;
    private Integer[] idCity, idCardID, idGoldType, idPrice, idMarket, idStatus;
    /**
     * Static, so these arrays are shared by every instance of the fragment and by any other class
     * that reads them. onCreateView and ReadSetting replace them each time the view is built.
     */
    public static String[] nameShop;
    public static String[] namePiece;
    public static String[] nameSubPiece;

    public static Integer[] idShop;
    public static Integer[] idPiece;
    public static Integer[] idSubPiece;

    /**
     * Adapters over the name arrays. They are rebuilt whenever ReadSetting or market() runs.
     */
    ArrayAdapter<String> adapterCityName;
    ArrayAdapter<String> adapterCardName;
    ArrayAdapter<String> adapterGoldType;
    ArrayAdapter<String> adapterPrice;
    ArrayAdapter<String> adapterPiece;
    ArrayAdapter<String> adapterStatusGold;

    ArrayAdapter<String> adapterMarket;


    /**
     * Static lists that ReadSetting fills from the saved settings JSON. ReadSetting assigns each
     * one a new list before parsing, so a key that is missing or unreadable leaves that list empty
     * rather than holding older entries.
     */
    public static List<city> cityList;
    public static List<currency> currencyList;
    public static List<pieceType> pieceTypeList;
    public static List<pieceType> pieceSubTypeList;
    public static List<docType> docTypeListt;
    public static List<gold_type> gold_typeLis;
    public static List<mCity> statusList;

    /**
     * newbtn clears the form for a fresh purchase, addbtn confirms and saves, and newGoldbtn
     * appends the current item to addGold.
     */
    LinearLayout newbtn, addbtn, newGoldbtn;

    /**
     * Text inputs. Count, width and price describe the current item; the rest describe the seller.
     */
    EditText countGold, priceGold, widthGold, idCard, addressSaler, birthYearsSaler, nameSaler;
    /**
     * cityLayout's visibility decides whether Validation requires a shop city. The other layouts
     * group the item, shop and seller sections and the market and sub-type rows.
     */
    LinearLayout cityLayout, masaqLayout, shopLayout, salerLayout, masaqLayoutTitle, shopLayoutTitle, salerLayoutTitle, layoutSubType, layoutMarket;

    /**
     * Listener handed to each DatePickerDialog. It copies the picked day into myCalendar and
     * rewrites dateSaler.
     */
    DatePickerDialog.OnDateSetListener date;
    /**
     * Holds the purchase date. Only the picker listener changes it, and both updateLabel and the
     * future-date checks read it instead of parsing the typed text.
     */
    Calendar myCalendar;

    /**
     * Holds the status code from AddTransaction's response. It is then copied onto each item
     * through setP_SEQ_GOLD_TRANS.
     */
    int id = 0;
    /**
     * Token and user are read from the "moi" preferences in onCreateView. Token is passed to both
     * requests.
     */
    String Token = "", user = "", SubTypePice1 = "0";
    SearchableSpinner spinneritemSubGold;
    /**
     * Warning views paired with inputs. Each one is shown while its input is empty or invalid and
     * hidden once the input passes. The text watchers, the spinner listeners and the two
     * validation methods all toggle them.
     */
    TextView  spinneritemGold1, spinneritemSubGold1,
            SpinnercityShop1, spinnerCitySaler1, countGold1, priceGold1, widthGold1, idCard1, addressSaler1, birthYearsSaler1, nameSaler1,
            spinnerTypeGold1,vstatus,vtype_price;
    TextView spinnerMarket1;

    /**
     * MarketList holds the markets for the current shop city. SetMarket fills the other five
     * lists, and market() copies one of them into MarketList.
     */
    List<mCity> MarketList, GazaList = new ArrayList<mCity>();
    List<mCity> westaList = new ArrayList<mCity>();

    List<mCity> RafahList = new ArrayList<mCity>();
    List<mCity> KhnyouncList = new ArrayList<mCity>();
    List<mCity> ShmalList = new ArrayList<mCity>();


    /**
     * Items added so far. The RecyclerView adapter is built over this list, which is changed in
     * place and followed by notifyDataSetChanged.
     */
    public List<GoldType> addGold = new ArrayList<GoldType>();
    GoldAdapter Adapter;
    /**
     * A value of -1 in any selected* id means no choice yet, and the validation methods count it
     * as an error. selectedSohpName holds the matched shop id from idShop. selectedCardID starts
     * at 1, and that value is sent if the card spinner never reports a selection. The size fields
     * hold the lengths of the parallel arrays.
     */
    int selectedSohpName = -1, selectedCity = -1, selectedStatus = -1,  selectedCityShop = -1, selectedMarket = -1, selectedCardID = 1,
            selectedGoldType = -1, selectedIdPiece = -1, selectedIdSubPiece = -1, selectedIdPrice = -1,
            sizeShopList = 0, sizeCity = 0, sizeCardID = 0, sizeGoldType = 0, sizePrice = 0, sizePiece = 0, sizeSubPiece = 0,
            sizeMarket =0;
    /**
     * Names of the current choices. They are copied into each GoldType along with the ids.
     */
    String selectedGoldTypeName = "", selectedNamePiece = "", selectedSubNamePiece = "", selectedNamePrice = "",selectedNaeStatus="";

    /**
     * Shows the current shop's name, set once from the shop that matches Main.id_Shop.
     */
    TextView shopSpinner;
    //RecyclerView
    private RecyclerView recyclerView;
    /**
     * Progress dialog shown while either request runs. AddTransaction leaves it showing on
     * success, so it stays up until AddGoldType finishes.
     */
    AwesomeProgressDialog pDialog;

    /**
     * Builds the form in this order: fonts, progress dialog, saved token, view lookups,
     * settings-driven spinners, the current shop, and then a watcher or click listener for each
     * input and button. SetMarket and ReadSetting must run after the spinners are found, because
     * ReadSetting attaches adapters to them. The shop loop needs idShop to be built first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //change font
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        // The layout is inflated without attaching, and the fragment manager adds the returned
        // view to the container.
        View view = inflater.inflate(R.layout.fragment_add, container, false);
        // Writes to Main's static title view, so that view must exist before this fragment is
        // created.
        Main.titleText.setText("إضافة مشتريات");

        // One progress dialog is created per view and reused by both requests.
        pDialog = new AwesomeProgressDialog(getContext());
        pDialog.setMessage("يرجى الإنتظار ....");
        pDialog.setTitle("");
        pDialog.setColoredCircle(R.color.colorPrimaryDark);

        // The user can dismiss the progress dialog while a request runs; the callbacks still run
        // when the response arrives.
        pDialog.setCancelable(true);

        // Token and username fall back to an empty string when the "moi" preferences lack them.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("moi", Context.MODE_PRIVATE);

        Token = sharedPreferences.getString("token", "");
        user = sharedPreferences.getString("Username", "");

        cityLayout = view.findViewById(R.id.cityLayout);
        masaqLayout = view.findViewById(R.id.data_masaq);
        layoutMarket = view.findViewById(R.id.layoutMarket);
        shopLayout = view.findViewById(R.id.data_shop);
        salerLayout = view.findViewById(R.id.data_saler);
        masaqLayoutTitle = view.findViewById(R.id.layoutItemGold);
        shopLayoutTitle = view.findViewById(R.id.layoutInfoShop);
        salerLayoutTitle = view.findViewById(R.id.layoutInfoSealer);
        layoutSubType = view.findViewById(R.id.layoutSubType);

        newbtn = view.findViewById(R.id.btnnew);
        addbtn = view.findViewById(R.id.btnAdd);
        newGoldbtn = view.findViewById(R.id.addNewGold);
        type_card =view.findViewById(R.id.typecardTv);
        card_name = view.findViewById(R.id.cardTV);
        countGold = view.findViewById(R.id.countGold);
        widthGold = view.findViewById(R.id.widthGold);
        priceGold = view.findViewById(R.id.priceGold);


        idCard = view.findViewById(R.id.idNo);
        addressSaler = view.findViewById(R.id.addresSaler);
        birthYearsSaler = view.findViewById(R.id.yearSaler);
        nameSaler = view.findViewById(R.id.nameSaler);

        // dateSaler and SubTypePice are fields declared further down; they are assigned here like
        // the other views.
        dateSaler = view.findViewById(R.id.date);

        SubTypePice = view.findViewById(R.id.SubTypePice);

        countGold1 = view.findViewById(R.id.vcount);
        widthGold1 = view.findViewById(R.id.vwidth);
        priceGold1 = view.findViewById(R.id.vprice);

        idCard1 = view.findViewById(R.id.vnameCard);
        addressSaler1 = view.findViewById(R.id.vaddressSaler);
        birthYearsSaler1 = view.findViewById(R.id.vbirthSaler);
        nameSaler1 = view.findViewById(R.id.vnameSaler);

        dateSaler1 = view.findViewById(R.id.vdate);


        SpinnercityShop1 = view.findViewById(R.id.vcityshop);
        spinnerMarket1 = view.findViewById(R.id.vmatket);
        spinnerCitySaler1 = view.findViewById(R.id.vcitySaler);
        spinneritemGold1 = view.findViewById(R.id.vpiece);
        spinneritemSubGold1 = view.findViewById(R.id.vsubpiece);
        vstatus = view.findViewById(R.id.vstatus);
        vtype_price = view.findViewById(R.id.vtype_price);
        spinnerTypeGold1 = view.findViewById(R.id.veyar);


        // Each static list starts empty here before ReadSetting assigns its own new list.
        // statusList is only assigned in ReadSetting.
        pieceTypeList = new ArrayList<>();
        pieceSubTypeList = new ArrayList<>();
        cityList = new ArrayList<>();
        currencyList = new ArrayList<>();
        docTypeListt = new ArrayList<>();
        gold_typeLis = new ArrayList<>();
        MarketList = new ArrayList<>();

        shopSpinner = view.findViewById(R.id.spinnerNameShop);
        SpinnercityShop = view.findViewById(R.id.spinnerCitySale);
        spinnerMarket = view.findViewById(R.id.spinnerMarket);
        spinnerCard = view.findViewById(R.id.spinneridNo);
        spinnerCitySaler = view.findViewById(R.id.spinnerCity);
        spinneritemGold = view.findViewById(R.id.spinneritemGold);
        spinneritemSubGold = view.findViewById(R.id.spinneritemSubGold);
        spinnerTypeGold = view.findViewById(R.id.spinneritem3ear);
        spinnerTypePrice = view.findViewById(R.id.spinnerTypePrice);
        spinnerStatusGold = view.findViewById(R.id.spinnerStatusGold);
        // SetMarket fills the fixed market lists before ReadSetting attaches the shop-city
        // listener that calls market().
        SetMarket();
        ReadSetting();

        // Shop names and ids are copied from login_new.userShoplist in the same order, so index i
        // of nameShop and index i of idShop describe the same shop.
        sizeShopList = login_new.userShoplist.size();
        nameShop = new String[sizeShopList];
        idShop = new Integer[sizeShopList];
        for (int i = 0; i < sizeShopList; i++) {
            nameShop[i] = login_new.userShoplist.get(i).getSHOP_NAME();
            idShop[i] = login_new.userShoplist.get(i).getGOLD_SHOP_ID();

        }

        // Looks for the shop whose id equals Main.id_Shop. With no match, the shop text and
        // selectedSohpName stay unchanged and cityLayout keeps its layout default.
        for (int i = 0; i < idShop.length; i++) {
            if (Main.id_Shop == idShop[i]) {
                selectedSohpName = idShop[i];
                shopSpinner.setText(nameShop[i]);
                // region 90 lets the user pick the shop city; otherwise the shop's region is used
                if (login_new.userShoplist.get(i).getREGON_ID() == 90) {
                    cityLayout.setVisibility(View.VISIBLE);
                } else {
                    cityLayout.setVisibility(View.GONE);

                    // The region id is used as the shop city, and Validation skips the shop-city
                    // check while cityLayout is gone.
                    selectedCityShop = login_new.userShoplist.get(i).REGON_ID;
                }
            }
        }

        // Starts at the current instant. Because the checks compare against
        // System.currentTimeMillis taken later, a calendar still on today passes as not in the
        // future.
        myCalendar = Calendar.getInstance();

        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Only year, month and day are set, so the time of day stays as
                // Calendar.getInstance gave it. A pick of today therefore stays at or before the
                // current time and passes the future check.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };

        // Fills the date field before the watcher below is attached, so this first write triggers
        // no validation.
        updateLabel();
        dateSaler.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // A well-formed date is then checked for the future against myCalendar, which only
                // the picker updates. A typed date that matches the format is therefore judged by
                // the last picked day. A malformed date shows the warning but sets no error on the
                // field.
                if (checkDateFormat(dateSaler.getText().toString())) {
                    if (myCalendar.getTimeInMillis() > System.currentTimeMillis()) {
                        dateSaler.setError("التاريخ غير صالح");
                        dateSaler1.setVisibility(View.VISIBLE);
                    } else {
                        dateSaler.setError(null);
                        dateSaler1.setVisibility(View.GONE);
                    }

                } else {
                    dateSaler1.setVisibility(View.VISIBLE);
                }

            }

        });
        idCard.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // An empty id shows both the field error and the warning view. Any text hides the
                // warning; its content is not checked here.
                if (idCard.getText().toString().equals("")) {
                    idCard.setError("أدخل رقم الهوية");
                    idCard1.setVisibility(View.VISIBLE);
                } else {
                    idCard1.setVisibility(View.GONE);
                }

            }

        });

        birthYearsSaler.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Only emptiness is checked; the birth year text is sent as typed.
                if (!birthYearsSaler.getText().toString().equals("")) {

                    birthYearsSaler1.setVisibility(View.GONE);
                } else {
                    birthYearsSaler1.setVisibility(View.VISIBLE);
                }

            }

        });

        dateSaler.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the picker at the day already held in myCalendar, so it reopens at the
                // last picked date.
                new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });
        nameSaler.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Name and address follow the same rule: any text hides the warning and empty text
                // shows it.
                if (!nameSaler.getText().toString().equals("")) {

                    nameSaler1.setVisibility(View.GONE);


                } else {
                    nameSaler1.setVisibility(View.VISIBLE);

                }

            }

        });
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

        countGold.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Empty text shows the warning and a non-zero number hides it. Text that reads as
                // 0 leaves the warning as it was, and ValidationSub makes the final decision.
                if (!countGold.getText().toString().equals("")) {
                    if (GoldAdapter.intOrZero(countGold.getText().toString()) != 0) {
                        countGold1.setVisibility(View.GONE);
                    }

                } else {
                    countGold1.setVisibility(View.VISIBLE);

                }

            }

        });

        widthGold.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Same rule as the count watcher, but width is read as a float, so "0.5" hides the
                // warning while "0.0" leaves it unchanged.
                if (!widthGold.getText().toString().equals("")) {
                    if (GoldAdapter.floatOrZero(widthGold.getText().toString()) != 0) {
                        widthGold1.setVisibility(View.GONE);
                    }

                } else {
                    widthGold1.setVisibility(View.VISIBLE);

                }

            }

        });

        priceGold.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Same rule as width. The price is later sent as the typed text, not as the parsed
                // float.
                if (!priceGold.getText().toString().equals("")) {
                    if (GoldAdapter.floatOrZero(priceGold.getText().toString()) != 0) {
                        priceGold1.setVisibility(View.GONE);
                    }

                } else {
                    priceGold1.setVisibility(View.VISIBLE);

                }

            }

        });


        // Clears the seller fields and the item list for a fresh purchase. It keeps the shop, the
        // shop city, the market and the card type.
        newbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Clearing the date fires the watcher, which shows the warning. updateLabel then
                // writes myCalendar back, so the field ends with the last picked day rather than
                // empty.
                dateSaler.setText("");
                updateLabel();
                idCard.setText("");
                nameSaler.setText("");
                birthYearsSaler.setText("");
                // The city id is cleared directly. The spinner listener sets it again only when it
                // reports a selection.
                selectedCity = -1;
                spinnerCitySaler.setSelection(0);

                addressSaler.setText("");

                // addGold is cleared in place so the adapter built over it sees the change on
                // redraw.
                addGold.clear();
                Adapter.notifyDataSetChanged();


                // Only the gold type id and name are cleared directly. The piece, sub-piece, price
                // and status ids keep their values until their spinner listeners report a new
                // position.
                selectedGoldTypeName = "";
                selectedGoldType = -1;

                countGold.setText("");
                priceGold.setText("");
                widthGold.setText("");


                spinnerTypePrice.setSelection(0);
                spinnerTypeGold.setSelection(0);
                spinneritemGold.setSelection(0);
                spinneritemSubGold.setSelection(0);
                spinnerStatusGold.setSelection(0);
            }
        });
        // Asks for confirmation first. Only the positive button validates and sends; the negative
        // button just closes the dialog.
        addbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AwesomeInfoDialog(getContext())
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
                                // Validation must report 0 errors, which includes having at least
                                // one item in addGold. The future check reads myCalendar again,
                                // because typing in the date field alone does not change it.
                                if (Validation() == 0) {
                                    if (myCalendar.getTimeInMillis() > System.currentTimeMillis()) {
                                        Toast.makeText(getActivity(), "اختر تاريخ اليوم او قبل ", Toast.LENGTH_LONG).show();
                                    } else {
                                        AddTransaction();
                                    }

                                } else {

                                    // Validation counts an empty item list as an error without any
                                    // warning view, so this branch also covers a fully filled
                                    // seller form with no items. Both branches show the same
                                    // notice.
                                    if (addGold.isEmpty()) {
                                        new AwesomeNoticeDialog(getContext())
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
                                        new AwesomeNoticeDialog(getContext())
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
                            }
                        })
                        .setNegativeButton(new Closure() {
                            @Override
                            public void exec() {

                            }
                        }).show();
            }

        });

        updateLabel();
        // The list is laid out vertically. Adapter is assigned here, after the newbtn listener
        // that uses it is attached; clicks are handled only after onCreateView has returned.
        LinearLayoutManager rvLayoutManager = new LinearLayoutManager(getActivity());
        rvLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = view.findViewById(R.id.rv);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(rvLayoutManager);

        Adapter = new GoldAdapter(addGold);
        recyclerView.setAdapter(Adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        newGoldbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ValidationSub returns the number of failed item checks and updates each item
                // warning as a side effect.
                if (ValidationSub() > 0) {
                    new AwesomeNoticeDialog(getContext())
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
                    // Ids become strings through "" + id, so a selected id of 7 becomes "7"; the
                    // ValidationSub check keeps -1 out. Count, width and price go in as the raw
                    // text, and the status name and id go in the same way.
                    GoldType addGT = new GoldType("" + selectedIdPiece, "" + selectedIdSubPiece,
                            "" + countGold.getText().toString(), "" + selectedGoldType, "" + widthGold.getText().toString(),
                            "" + selectedIdPrice, "" + priceGold.getText().toString(), "1",
                            "" + selectedNamePiece, "" + selectedGoldTypeName, "" + selectedNamePrice, ""+selectedNaeStatus,
                            ""+selectedStatus,"");
                    // The new item has no transaction id yet; AddTransaction sets it on every item
                    // just before they are sent.
                    addGold.add(addGT);


                    // After appending, the item inputs are cleared for the next item. The seller
                    // fields stay for the same purchase.
                    selectedGoldTypeName = "";

                    selectedGoldType = -1;

                    countGold.setText("");
                    priceGold.setText("");
                    widthGold.setText("");


                    spinnerTypePrice.setSelection(0);
                    spinnerTypeGold.setSelection(0);
                    spinneritemGold.setSelection(0);
                    spinneritemSubGold.setSelection(0);
                    spinnerStatusGold.setSelection(0);

                    Adapter.notifyDataSetChanged();

                }

            }

        });

        return view;
    }

    /**
     * Returns how many seller checks fail and updates each warning view along the way; 0 means the
     * seller part and the item list are ready. For example, an empty address and an empty addGold
     * give 2, with only the address warning shown. The date is checked only for emptiness, and the
     * market is not checked.
     */
    public int Validation() {
        int i = 0;
        if (dateSaler.getText().toString().equals("")) {

            dateSaler1.setVisibility(View.VISIBLE);
            i++;
        } else {
            dateSaler1.setVisibility(View.GONE);
        }

        // The shop city is required only while cityLayout is shown, that is, when the shop's own
        // region did not supply it.
        if (cityLayout.getVisibility() == View.VISIBLE) {
            if (selectedCityShop == (-1)) {

                SpinnercityShop1.setVisibility(View.VISIBLE);
                i++;

            } else {
                SpinnercityShop1.setVisibility(View.GONE);
            }
        }

        // A seller city stays -1 until the city spinner's listener reports a position.
        if (selectedCity == (-1)) {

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
        // An empty item list adds one error but has no warning view of its own.
        if (addGold.isEmpty()) {
            i += 1;
        }

        return i;

    }

    /**
     * Checks the current item inputs and returns the number of failures, showing or hiding each
     * warning. For example, with all five spinners chosen, count "2", width empty and price "150",
     * it returns 1 and shows only the width warning.
     */
    public int ValidationSub() {
        int i = 0;
        if (selectedIdPiece == (-1)) {
            spinneritemGold1.setVisibility(View.VISIBLE);
            i++;

        } else {
            spinneritemGold1.setVisibility(View.GONE);
        }

        if (selectedIdSubPiece == (-1)) {

            spinneritemSubGold1.setVisibility(View.VISIBLE);
            i++;

        } else {
            spinneritemSubGold1.setVisibility(View.GONE);
        }


        if (selectedGoldType == (-1)) {

            spinnerTypeGold1.setVisibility(View.VISIBLE);
            i++;

        } else {
            spinnerTypeGold1.setVisibility(View.GONE);
        }

        // The price type id comes from the currency spinner.
        if (selectedIdPrice == (-1)) {
            vtype_price.setVisibility(View.VISIBLE);
            i++;

        } else {
            vtype_price.setVisibility(View.GONE);

        }
        if (selectedStatus == (-1)) {

            vstatus.setVisibility(View.VISIBLE);
            i++;

        } else {
            vstatus.setVisibility(View.GONE);
        }

        // A count of 0 is rejected just like an empty field, and so is text that is not a number.
        // Count is read as an integer, while width and price are read as floats.
        if (countGold.getText().toString().equals("")) {

            countGold1.setVisibility(View.VISIBLE);
            i++;


        } else if (GoldAdapter.intOrZero(countGold.getText().toString()) != 0) {

            countGold1.setVisibility(View.GONE);

        } else {

            countGold1.setVisibility(View.VISIBLE);
            i++;

        }

        if (widthGold.getText().toString().equals("")) {

            widthGold1.setVisibility(View.VISIBLE);
            i++;

        } else if (GoldAdapter.floatOrZero(widthGold.getText().toString()) != 0) {

            widthGold1.setVisibility(View.GONE);

        } else {

            widthGold1.setVisibility(View.VISIBLE);
            i++;

        }

        if (priceGold.getText().toString().equals("")) {

            priceGold1.setVisibility(View.VISIBLE);
            i++;


        } else if (GoldAdapter.floatOrZero(priceGold.getText().toString()) != 0) {

            priceGold1.setVisibility(View.GONE);

        } else {

            priceGold1.setVisibility(View.VISIBLE);
            i++;

        }
        return i;

    }

    /**
     * Sends the seller part of the purchase as a form-encoded request. On success it hands the
     * items to AddGoldType. It reads the fields as they stand, so callers run Validation first.
     * The seller name is passed in two parameter positions.
     */
    public void AddTransaction() {
        pDialog.show();

        // Each request gets a new ApiInterface built from the base URL in Config.
        ApiInterface apiService =
                ApiClient.getClient(Config.BASIC_URL_NewEGOLD).create(ApiInterface.class);

        Call<JSONRESULTNew> call = apiService.AddTrans(

                Token, "application/x-www-form-urlencoded", "" + Main.id_Shop, nameSaler.getText().toString(), idCard.getText().toString()
                , "" + selectedCardID, nameSaler.getText().toString(), "" + selectedCity, addressSaler.getText().toString()
                , birthYearsSaler.getText().toString(), dateSaler.getText().toString(), "" + selectedCityShop, ""+selectedMarket);

        // enqueue runs the request in the background and delivers the callbacks on the main
        // thread, so they can touch the views directly.
        call.enqueue(new Callback<JSONRESULTNew>() {

            @Override
            public void onResponse(Call<JSONRESULTNew> call, Response<JSONRESULTNew> response) {
                if (response.isSuccessful()) {

                    JSONRESULTNew mResult = response.body();
                    Toast.makeText(getActivity(), mResult.getMessage(), Toast.LENGTH_LONG).show();
                    // The response's status code is used as the new transaction's id. Each item
                    // receives it before the items are sent, so AddGoldType must come after this
                    // loop.
                    id = mResult.getStatusCode();

                    for (int i = 0; i < addGold.size(); i++) {
                        addGold.get(i).setP_SEQ_GOLD_TRANS(id + "");
                    }

                    // The seller fields and the item list are reset only once AddGoldType's
                    // request succeeds, so a failed item request leaves them to be sent again.
                    AddGoldType(addGold);


                } else {
                    // On an HTTP error the dialog is hidden and the error body's Message field is
                    // shown. A body that is not JSON or has no Message falls into the catch, and
                    // nothing is shown.
                    pDialog.hide();
                    JSONObject jObjError = null;

                    try {
                        // A 401 also opens login_new, clearing the activities above it, and
                        // finishes the current activity. A 429 shows a fixed string resource
                        // instead of reading the body.
                        if (response.code() == 401) {
                            jObjError = new JSONObject(response.errorBody().string());


                            Toast.makeText(getActivity(), jObjError.getString("Message"), Toast.LENGTH_LONG).show();

                            Intent intent = new Intent(getActivity(), login_new.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            getActivity().finish();
                        } else if (response.code() == 429) {
                            Toast.makeText(getContext(), getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                        } else if (response.code() == 400) {

                            jObjError = new JSONObject(response.errorBody().string());

                            Toast.makeText(getActivity(), jObjError.getString("Message"), Toast.LENGTH_LONG).show();


                        } else {

                            jObjError = new JSONObject(response.errorBody().string());

                            Toast.makeText(getActivity(), jObjError.getString("Message"), Toast.LENGTH_LONG).show();


                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(Call<JSONRESULTNew> call, Throwable t) {
                // With no response at all, for example without a network, only the error dialog is
                // shown. The form and addGold are untouched, so the user can press save again.
                pDialog.hide();

                new AwesomeErrorDialog(getContext())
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
     * Posts the whole item list, wrapped in GoldTypeListModel, with the token. Each item is
     * expected to carry the transaction id that AddTransaction set.
     */
    public void AddGoldType(List<GoldType> list) {
        pDialog.show();

        ApiInterface apiService =
                ApiClient.getClient(Config.BASIC_URL_NewEGOLD).create(ApiInterface.class);
        GoldTypeListModel g = new GoldTypeListModel(list);
        Call<JSONRESULTNew> call = apiService.InsertInfoMolded(Token, g);

        call.enqueue(new Callback<JSONRESULTNew>() {
            @Override
            public void onResponse(Call<JSONRESULTNew> call, Response<JSONRESULTNew> response) {
                // Only this success branch resets the form; every error path leaves the entries in
                // place.
                if (response.isSuccessful()) {
                    pDialog.hide();
                    JSONRESULTNew mResult = response.body();

                    Toast.makeText(getActivity(), mResult.getMessage(), Toast.LENGTH_LONG).show();
                    try {
                        // The success message uses the error-dialog class with success colours and
                        // icon. The try keeps a failure while building or showing it from skipping
                        // the reset below.
                        new AwesomeErrorDialog(getContext())
                                .setTitle("تمت بنجاح")
                                .setMessage("تم اضافه الطلب بنجاح ")
                                .setButtonText("حسنا")
                                .setColoredCircle(R.color.dialogSuccessBackgroundColor)
                                .setDialogIconAndColor(R.drawable.ic_dialog_success, R.color.white)
                                .setCancelable(true)
                                .setButtonBackgroundColor(R.color.dialogSuccessBackgroundColor)
                                .setErrorButton(new Closure() {
                                    @Override
                                    public void exec() {

                                    }
                                })
                                .show();

                    } catch (Exception e) {

                    }


                    // Once the items are accepted, the seller fields and the item list are
                    // reset. The date, shop city and market are kept for the next entry.
                    idCard.setText("");
                    nameSaler.setText("");
                    birthYearsSaler.setText("");
                    selectedCity = -1;
                    spinnerCitySaler.setSelection(0);

                    addressSaler.setText("");

                    addGold.clear();
                    Adapter.notifyDataSetChanged();
                } else {
                    // Errors are handled as in AddTransaction. The items keep the transaction id
                    // they were given, and the form is not reset.
                    pDialog.hide();
                    JSONObject jObjError = null;
                    try {
                        if (response.code() == 401) {
                            jObjError = new JSONObject(response.errorBody().string());

                            Toast.makeText(getActivity(), jObjError.getString("Message"), Toast.LENGTH_LONG).show();

                            Intent intent = new Intent(getActivity(), login_new.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            getActivity().finish();
                        } else if (response.code() == 429) {
                            Toast.makeText(getContext(), getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                        } else if (response.code() == 400) {
                            jObjError = new JSONObject(response.errorBody().string());
                            Toast.makeText(getActivity(), jObjError.getString("Message"), Toast.LENGTH_LONG).show();
                        } else {
                            jObjError = new JSONObject(response.errorBody().string());
                            Toast.makeText(getActivity(), jObjError.getString("Message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(Call<JSONRESULTNew> call, Throwable t) {
                pDialog.hide();

                new AwesomeErrorDialog(getContext())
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
     * Parses the "settingList" JSON string from the "setting" preferences into the static lists,
     * then builds each spinner's parallel arrays, adapter and listener. Each list is parsed in its
     * own try, so one missing key leaves only that list empty. An empty or absent settings string
     * makes every list empty and every spinner blank.
     */
    public void ReadSetting() {

        SharedPreferences sharedPreferences = getContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        String settingList = sharedPreferences.getString("settingList", "");


        pieceTypeList = new ArrayList<>();
        JSONArray pieceTypeListJson;
        try {
            // pieceType and GOLD_SUB_TYPE entries use SEQ and COD_DESC; the other sections use id
            // and name. A missing key throws JSONException, and the catch below leaves the list
            // empty.
            pieceTypeListJson = new JSONObject(settingList).getJSONArray("pieceType");

            if (pieceTypeListJson != null) {
                int len = pieceTypeListJson.length();

                // If an entry lacks a field partway through, the entries before it are kept and
                // the rest are skipped.
                for (int i = 0; i < len; i++) {

                    pieceTypeList.add(new pieceType(pieceTypeListJson.getJSONObject(i).getInt("SEQ"), pieceTypeListJson.getJSONObject(i).getString("COD_DESC")));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        pieceSubTypeList = new ArrayList<>();
        try {
            pieceTypeListJson = new JSONObject(settingList).getJSONArray("GOLD_SUB_TYPE");

            if (pieceTypeListJson != null) {
                int len = pieceTypeListJson.length();

                for (int i = 0; i < len; i++) {

                    pieceSubTypeList.add(new pieceType(pieceTypeListJson.getJSONObject(i).getInt("SEQ"), pieceTypeListJson.getJSONObject(i).getString("COD_DESC")));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        cityList = new ArrayList<>();
        JSONArray cityListJson;
        try {
            cityListJson = new JSONObject(settingList).getJSONArray("city");

            if (cityListJson != null) {
                int len = cityListJson.length();

                for (int i = 0; i < len; i++) {

                    cityList.add(new city(cityListJson.getJSONObject(i).getInt("id"), cityListJson.getJSONObject(i).getString("name")));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        docTypeListt = new ArrayList<>();
        JSONArray docTypeListt1;
        try {
            docTypeListt1 = new JSONObject(settingList).getJSONArray("docType");

            if (docTypeListt1 != null) {
                int len = docTypeListt1.length();

                for (int i = 0; i < len; i++) {

                    docTypeListt.add(new docType(docTypeListt1.getJSONObject(i).getInt("id"), docTypeListt1.getJSONObject(i).getString("name")));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        gold_typeLis = new ArrayList<>();
        JSONArray goldTypeListt1;
        try {
            goldTypeListt1 = new JSONObject(settingList).getJSONArray("gold_type");

            if (goldTypeListt1 != null) {
                int len = goldTypeListt1.length();

                for (int i = 0; i < len; i++) {

                    gold_typeLis.add(new gold_type(goldTypeListt1.getJSONObject(i).getInt("id"), goldTypeListt1.getJSONObject(i).getString("name")));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        currencyList = new ArrayList<>();
        JSONArray currencyListJso;
        try {
            currencyListJso = new JSONObject(settingList).getJSONArray("currency");

            if (currencyListJso != null) {
                int len = currencyListJso.length();

                for (int i = 0; i < len; i++) {

                    currencyList.add(new currency(currencyListJso.getJSONObject(i).getInt("id"), currencyListJso.getJSONObject(i).getString("name")));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        statusList = new ArrayList<>();
        JSONArray statusJson;
        try {
            // Status choices come from the separate key "piceType" and are stored as mCity
            // entries.
            statusJson = new JSONObject(settingList).getJSONArray("piceType");

            if (statusJson != null) {
                int len = statusJson.length();

                for (int i = 0; i < len; i++) {

                    statusList.add(new mCity(statusJson.getJSONObject(i).getInt("id"), statusJson.getJSONObject(i).getString("name")));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The arrays follow cityList's order, so adapter position i maps to idCity[i].
        sizeCity = cityList.size();
        nameCity = new String[sizeCity];
        idCity = new Integer[sizeCity];

        for (int i = 0; i < sizeCity; i++) {

            nameCity[i] = cityList.get(i).getName();
            idCity[i] = cityList.get(i).getId();


        }

        // The same adapter, names and ids serve both the seller city spinner and the shop city
        // spinner.
        adapterCityName = new ArrayAdapter<String>(getActivity(), R.layout.tv, nameCity);
        spinnerCitySaler.setAdapter(adapterCityName);
        spinnerCitySaler.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected view is recoloured black on each selection. An id of -1 coming from
                // the settings is treated the same as no choice.
                Object item = parent.getItemAtPosition(position);
                ((TextView) view).setTextColor(Color.BLACK);
                if (item != null) {

                    selectedCity = idCity[position];
                    if (selectedCity != (-1)) {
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


        SpinnercityShop.setAdapter(adapterCityName);
        SpinnercityShop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                ((TextView) view).setTextColor(Color.BLACK);
                if (item != null) {

                    // Choosing a shop city rebuilds the market spinner through market() and shows
                    // it; market() also resets the market id.
                    selectedCityShop = idCity[position];
                    if (selectedCityShop != (-1)) {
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
        sizeCardID = docTypeListt.size();
        nameCardID = new String[sizeCardID];
        idCardID = new Integer[sizeCardID];

        for (int i = 0; i < sizeCardID; i++) {

            nameCardID[i] = docTypeListt.get(i).getName();
            idCardID[i] = docTypeListt.get(i).getId();

        }

        adapterCardName = new ArrayAdapter<String>(getActivity(), R.layout.tv, nameCardID);
        spinnerCard.setAdapter(adapterCardName);
        spinnerCard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                ((TextView) view).setTextColor(Color.BLACK);
                if (item != null) {

                    // A document type id of 2 switches the label above the id field to a different
                    // text, and any other id restores the default text.
                    selectedCardID = idCardID[position];

                    if(selectedCardID==2)
                    {
                        card_name.setText("رقم الإفادة");
                    }
                    else{
                        card_name.setText("رقم الهوية");
                    }


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }


        });
        // Status names and ids come from statusList in order, so position i maps to idStatus[i].
        int size = statusList.size();
        statusGoldname = new String[size];
        idStatus = new Integer[size];
        for (int i = 0; i < size; i++) {
            statusGoldname[i] = statusList.get(i).getName();
            idStatus[i] = statusList.get(i).getId();

        }
        adapterStatusGold = new ArrayAdapter<String>(getActivity(), R.layout.tv, statusGoldname);
        spinnerStatusGold.setAdapter(adapterStatusGold);
        spinnerStatusGold.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                ((TextView) view).setTextColor(Color.BLACK);
                if (item != null) {
                    // Status id and name are stored together so the next item gets both.
                    selectedStatus = idStatus[position];
                    selectedNaeStatus= statusGoldname[position];
                    if(selectedStatus==-1){

                        vstatus.setVisibility(View.VISIBLE);
                    }else{
                        vstatus.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Gold type names and ids follow gold_typeLis's order; the name is kept for display in the
        // item list.
        sizeGoldType = gold_typeLis.size();
        nameGoldType = new String[sizeGoldType];
        idGoldType = new Integer[sizeGoldType];
        for (int i = 0; i < sizeGoldType; i++) {
            nameGoldType[i] = gold_typeLis.get(i).getName();
            idGoldType[i] = gold_typeLis.get(i).getId();

        }

        adapterGoldType = new ArrayAdapter<String>(getActivity(), R.layout.tv, nameGoldType);
        spinnerTypeGold.setAdapter(adapterGoldType);
        spinnerTypeGold.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                ((TextView) view).setTextColor(Color.BLACK);
                if (item != null) {
                    selectedGoldType = idGoldType[position];
                    selectedGoldTypeName = nameGoldType[position];
                    if (selectedGoldType != (-1)) {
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

        // Piece arrays are static, so other classes see the newest copy after each rebuild.
        sizePiece = pieceTypeList.size();
        namePiece = new String[sizePiece];
        idPiece = new Integer[sizePiece];

        for (int i = 0; i < sizePiece; i++) {

            namePiece[i] = pieceTypeList.get(i).getCOD_DESC();
            idPiece[i] = pieceTypeList.get(i).getSEQ();


        }

        adapterPiece = new ArrayAdapter<String>(getActivity(), R.layout.tv, namePiece);
        spinneritemGold.setAdapter(adapterPiece);
        // SearchableSpinner shows this title on its search dialog.
        spinneritemGold.setTitle("إختر نوع المصاغ");
        spinneritemGold.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                ((TextView) view).setTextColor(Color.BLACK);
                if (item != null) {


                    selectedIdPiece = idPiece[position];
                    selectedNamePiece = namePiece[position];
                    if (selectedIdPiece == (-1)) {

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
        sizeSubPiece = pieceSubTypeList.size();
        nameSubPiece = new String[sizeSubPiece];
        idSubPiece = new Integer[sizeSubPiece];

        for (int i = 0; i < sizeSubPiece; i++) {

            nameSubPiece[i] = pieceSubTypeList.get(i).getCOD_DESC();
            idSubPiece[i] = pieceSubTypeList.get(i).getSEQ();


        }

        // adapterPiece is reused for the sub-piece spinner, so after this line it refers to the
        // sub-piece adapter.
        adapterPiece = new ArrayAdapter<String>(getActivity(), R.layout.tv, nameSubPiece);
        spinneritemSubGold.setAdapter(adapterPiece);
        spinneritemSubGold.setTitle("إختر نوع المشغول");
        spinneritemSubGold.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                ((TextView) view).setTextColor(Color.BLACK);
                if (item != null) {

                    selectedIdSubPiece = idSubPiece[position];
                    selectedSubNamePiece = nameSubPiece[position];
                    if (selectedIdSubPiece == (-1)) {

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
        // Currency names and ids become the item's price type choices.
        sizePrice = currencyList.size();
        namePrice = new String[sizePrice];
        idPrice = new Integer[sizePrice];
        for (int i = 0; i < sizePrice; i++) {

            namePrice[i] = currencyList.get(i).getName();
            idPrice[i] = currencyList.get(i).getId();


        }

        adapterPrice = new ArrayAdapter<String>(getActivity(), R.layout.tv, namePrice);
        spinnerTypePrice.setAdapter(adapterPrice);
        spinnerTypePrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                ((TextView) view).setTextColor(Color.BLACK);
                if (item != null) {

                    selectedIdPrice = idPrice[position];
                    selectedNamePrice = namePrice[position];
                    if (selectedIdPrice == (-1)) {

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
     * dateSaler holds the date text and dateSaler1 its warning; onCreateView finds them like the
     * other views.
     */
    TextView dateSaler1;
    EditText dateSaler, SubTypePice;

    /**
     * Appends fixed market entries, each an id and a name, to five lists; market() picks one list
     * by shop city id. Nothing here depends on the settings data.
     */
    public void SetMarket() {

        mCity MG = new mCity(2738, "الرمال");
        GazaList.add(MG);
        mCity MGA = new mCity(2737, "الشاطئ");
        GazaList.add(MGA);
        mCity MT = new mCity(2717, "الشيخ رضوان");
        GazaList.add(MT);
        mCity MK = new mCity(2716, "القيسرية");
        GazaList.add(MK);
        mCity MGT = new mCity(2755, "رفح");
        RafahList.add(MGT);
        mCity MKT = new mCity(2736, "شارع البحر");
        KhnyouncList.add(MKT);
        mCity MKG = new mCity(2735, "القلعة");
        KhnyouncList.add(MKG);

        mCity M = new mCity(2837, "بيت حانون");
        ShmalList.add(M);
        mCity MA = new mCity(2836, "مشروع بيت لاهيا");
        ShmalList.add(MA);
        mCity MS = new mCity(2761, "جباليا المعسكر");
        ShmalList.add(MS);
        mCity MSA = new mCity(2760, "جباليا البلد");
        ShmalList.add(MSA);

        mCity ME = new mCity(2759, "دير البلح");
        westaList.add(ME);
        mCity MEA = new mCity(2758, "المغازي ");
        westaList.add(MEA);
        mCity MEK = new mCity(2757, "النصيرات");
        westaList.add(MEK);
        mCity MD = new mCity(2756, "البريج");
        westaList.add(MD);


    }

    // fills the market spinner with the markets of the given shop city id
    public void market(int selectedCityShop) {
        MarketList.clear();
        MarketList = new ArrayList<>();
        // The market spinner's listener sets the first market of the new list, if it has any.
        selectedMarket = -1;
        // The checks are not chained with else, but each compares the same single value, so at
        // most one list is copied. For example, city 82 copies KhnyouncList's two entries.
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
        // Cities other than 81, 80, 82, 86 and 87 give an empty market spinner. selectedMarket
        // then stays -1.
        sizeMarket = MarketList.size();
        // The arrays are rebuilt from MarketList in order, so position i of the new adapter maps
        // to idMarket[i].
        nameMarket = new String[sizeMarket];
        idMarket = new Integer[sizeMarket];

        for (int i = 0; i < sizeMarket; i++) {

            nameMarket[i] = MarketList.get(i).getName();
            idMarket[i] = MarketList.get(i).getId();


        }

        adapterMarket = new ArrayAdapter<String>(getActivity(), R.layout.tv, nameMarket);
        // A new adapter and listener replace the old ones on every shop city change.
        spinnerMarket.setAdapter(adapterMarket);
        spinnerMarket.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                ((TextView) view).setTextColor(Color.BLACK);
                if (item != null) {

                    // The market id sent by AddTransaction is whatever this listener last set, or
                    // -1 if no market has been reported.
                    selectedMarket = idMarket[position];

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }


    /**
     * Writes myCalendar into dateSaler as dd/MM/yyyy. Locale.US keeps ASCII digits whatever the
     * device locale, which is what checkDateFormat's pattern accepts. Once onCreateView has
     * attached the date watcher, every call also runs that watcher.
     */
    private void updateLabel() {

        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        dateSaler.setText("" + df.format(myCalendar.getTime()));
    }

    /**
     * Returns true only for a non-null dd/MM/yyyy string that SimpleDateFormat can parse. The
     * pattern needs two-digit day 01-31, two-digit month 01-12 and a four-digit year, with nothing
     * before or after. SimpleDateFormat is lenient by default, so a day the month lacks, such as
     * 31 with month 02, still parses and returns true.
     */
    public Boolean checkDateFormat(String dateString) {
        if (dateString != null) {
            // matches dd/MM/yyyy before parsing
            if (dateString.matches("^(1[0-9]|0[1-9]|3[0-1]|2[0-9])/(0[1-9]|1[0-2])/[0-9]{4}$")) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                try {
                    dateFormat.parse(dateString);
                    return true;
                } catch (ParseException e) {
                    return false;
                }

            }
        }
        // Null, and any text that does not match the pattern, return false.
        return false;
    }

}
