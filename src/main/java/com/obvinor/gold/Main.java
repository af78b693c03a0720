package com.obvinor.gold;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeInfoDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.loopeer.cardstack.CardStackView;
import com.obvinor.gold.Transaction.AddFragment;
import com.obvinor.gold.Transaction.TransactionFragment;
import com.obvinor.gold.adapter.message_unread_adapter;
import com.obvinor.gold.message.messageFragment;
import com.obvinor.gold.models.message.message;
import com.obvinor.gold.models.message.messagesList;
import com.obvinor.gold.models.message.messagesListResult;
import com.obvinor.gold.models.settingfile.city;
import com.obvinor.gold.models.settingfile.currency;
import com.obvinor.gold.models.settingfile.docType;
import com.obvinor.gold.models.settingfile.gold_type;
import com.obvinor.gold.models.settingfile.mCity;
import com.obvinor.gold.models.settingfile.pieceType;
import com.obvinor.gold.models.settingfile.settingList;
import com.obvinor.gold.rest.ApiClient;
import com.obvinor.gold.rest.ApiInterface;
import com.obvinor.gold.rest.Config;
import com.obvinor.gold.shop_info.ShopInfoFragment;
import com.paginate.Paginate;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Main extends AppCompatActivity implements CardStackView.ItemExpendListener, Paginate.Callbacks {
    public static Button button1;
    public static RecyclerView recyclerView;
    public static NavigationView nvDrawer;
    public static ImageButton searchBtn;
    public static TextView count_unread;
    public static int count;
    public static TextView titleText;
    public static List<mCity> statusList;
    public static List<currency> currencyList;
    public static List<pieceType> pieceTypeList;
    public static List<docType> docTypeListt;
    public static List<city> cityList;
    public static List<gold_type> gold_typeLis;
    public static int id_Shop = -1;
    public static String name_Shop = "";
    Menu nav_Menu;
    SharedPreferences prefs;
    String Token = "";
    message_unread_adapter MyAdapter;
    DatabaseReference con,lastConnection,connectedRef;
    ValueEventListener connectedListener;
    Timer timer;
    List<message> messageLists = new ArrayList<>();
    boolean isPaginationFinished = false;
    int current_page = 1;
    boolean open = false;
    ActionBarDrawerToggle drawerToggle;
    ImageButton homeBtn;
    Fragment fragment = null;
    private DrawerLayout mDrawer;
    private Paginate pager;
    private boolean loadingInProgress;

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);

        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        setContentView(R.layout.main);
        searchBtn = findViewById(R.id.search);
        button1 = findViewById(R.id.button1);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!open) {
                if (!count_unread.getText().equals("0")) {
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    messageFragment fragment = new messageFragment();
                    nvDrawer.setCheckedItem(R.id.msg);
                    searchBtn.setVisibility(View.GONE);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame, fragment);
                    transaction.commit();
                }
                    open = true;
                }else{
                    recyclerView.setVisibility(View.GONE);
                    open = false;
                }
            }
        });
        // Get reference to SharedPreferences

        prefs = getSharedPreferences("moi", Context.MODE_PRIVATE);
        Token = prefs.getString("token", "");
        mangeConection(prefs.getString("UserID", ""));
        homeBtn = findViewById(R.id.home);
        count_unread = findViewById(R.id.count_num);
        count_unread.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
        mDrawer = findViewById(R.id.drawer);
        nvDrawer = findViewById(R.id.nvView);
        // Setup drawer view
        setupDrawerContent(nvDrawer);
        nav_Menu = nvDrawer.getMenu();
        titleText = findViewById(R.id.txt_title);
        LinearLayout menu_nav = findViewById(R.id.menu_nav);
        menu_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawer.openDrawer(Gravity.RIGHT);
            }
        });
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id_Shop = extras.getInt("id", 0);
            name_Shop = extras.getString("name", "");

        }

        pieceTypeList = new ArrayList<>();
        cityList = new ArrayList<>();

        currencyList = new ArrayList<>();
        docTypeListt = new ArrayList<>();
        gold_typeLis = new ArrayList<>();
        // Setup toggle to display hamburger icon with nice animation
        drawerToggle = setupDrawerToggle();
        mDrawer.addDrawerListener(drawerToggle);

        drawerToggle.syncState();

        if (saveInstance == null) {
            // Select default
            nvDrawer.setCheckedItem(R.id.home_fragment);
            nvDrawer.getMenu().performIdentifierAction(R.id.home_fragment, 0);
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(mLayoutManager);
        MyAdapter = new message_unread_adapter(messageLists, id_Shop);
        recyclerView.setAdapter(MyAdapter);
        pager = Paginate.with(recyclerView, Main.this)
                .setLoadingTriggerThreshold(3)
                .addLoadingListItem(true)
                .build();

        GetSetting();
        msg(id_Shop, current_page, 0);

        ReadSetting();
    }

    private ActionBarDrawerToggle setupDrawerToggle() {
        return new ActionBarDrawerToggle(this, mDrawer, R.string.drawer_open, R.string.drawer_close);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            mDrawer.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        selectDrawerItem(menuItem);
                        return true;
                    }
                });
    }

    public void selectDrawerItem(MenuItem menuItem) {
        recyclerView = findViewById(R.id.recyclerview);

        // Create a new fragment and specify the fragment to show based on nav item clicked
        switch (menuItem.getItemId()) {
            case R.id.home_fragment:
                fragment = new HomeActivity();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame, fragment);
                transaction.commit();
                recyclerView.setVisibility(View.GONE);
                searchBtn.setVisibility(View.GONE);

                break;
            case R.id.msg:
                fragment = new messageFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame, fragment);
                transaction.commit();
                recyclerView.setVisibility(View.GONE);
                searchBtn.setVisibility(View.GONE);
                break;
            case R.id.logout:
                final AwesomeInfoDialog dialog = new AwesomeInfoDialog(Main.this);
                dialog.setTitle("هل انت متأكد من الخروج ؟");
                dialog.setMessage("");
                dialog.setColoredCircle(R.color.dialogWarningBackgroundColor);
                dialog.setDialogIconAndColor(R.drawable.ic_dialog_info, R.color.white);
                dialog.setCancelable(true);
                dialog.setPositiveButtonText("نعم");
                dialog.setPositiveButtonbackgroundColor(R.color.dialogWarningBackgroundColor);
                dialog.setPositiveButtonTextColor(R.color.white);
                dialog.setNegativeButtonText("لا");
                dialog.setNegativeButtonbackgroundColor(R.color.dialogNoticeBackgroundColor);
                dialog.setNegativeButtonTextColor(R.color.white);

                dialog.setPositiveButton(new Closure() {
                    @Override
                    public void exec() {
                        moveTaskToBack(true);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(1);
                    }
                });

                dialog.setNegativeButton(new Closure() {
                    @Override
                    public void exec() {

                    }
                }).show();

                break;
            case R.id.all:
                fragment = new TransactionFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame, fragment);
                transaction.commit();
                recyclerView.setVisibility(View.GONE);
                searchBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.addNewGold:
                fragment = new AddFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame, fragment);
                transaction.commit();
                recyclerView.setVisibility(View.GONE);
                searchBtn.setVisibility(View.GONE);

                break;
            case R.id.info:
                fragment = new ShopInfoFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame, fragment);
                transaction.commit();
                recyclerView.setVisibility(View.GONE);
                searchBtn.setVisibility(View.GONE);
                break;
            case R.id.about:
                fragment = new about();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame, fragment);
                transaction.commit();
                recyclerView.setVisibility(View.GONE);
                searchBtn.setVisibility(View.GONE);
                break;
            default:
                fragment = new HomeActivity();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame, fragment);
                transaction.commit();
                recyclerView.setVisibility(View.GONE);
                searchBtn.setVisibility(View.GONE);
        }

        mDrawer.closeDrawer(GravityCompat.START);
    }

    @Override
    public void onBackPressed() {
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else {
            if (checkNavigationMenuItem() == 0) {
                finish();
                return;
            } else {
                nvDrawer.setCheckedItem(R.id.home_fragment);
                fragment = new HomeActivity();
                searchBtn.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commit();
            }
        }
    }

    private void mangeConection(final String IDNO) {
        final DatabaseReference mangeConnection = FirebaseDatabase.getInstance().getReference().child("connections");

         lastConnection = FirebaseDatabase.getInstance().getReference().child("lastConnected").child(IDNO);
        connectedRef = FirebaseDatabase.getInstance().getReference(".info/connected");
        connectedListener = connectedRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                boolean connected = snapshot.getValue(Boolean.class);
                if (connected) {

                   con = mangeConnection.child(IDNO);

                    // Add this device to my connections list
                    // this value could contain info about the device or a timestamp too
                    con.setValue(ServerValue.TIMESTAMP);

                    // When I disconnect, mark this device as offline
                    con.onDisconnect().setValue(false);

                    // When I disconnect, update the last time I was seen online
                    lastConnection.onDisconnect().setValue(ServerValue.TIMESTAMP);

                    if (timer != null) timer.cancel();
                    timer = new Timer();
                    timer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            // THIS CODE WILL EXECUTE AUTOMATICALLY EVERY FIVE SECOND
                            // Add this device to my connections list
                            // this value could contain info about the device or a timestamp too
                            con.setValue(ServerValue.TIMESTAMP);

                            // When I disconnect, mark this device as offline
                            con.onDisconnect().setValue(false);

                            // When I disconnect, update the last time I was seen online
                            lastConnection.onDisconnect().setValue(ServerValue.TIMESTAMP);
                        }
                    }, 0l, 5l * 1000);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                System.out.println("Error " + error);
            }


        });

    }

    public void ReadSetting() {
        SharedPreferences SP = getSharedPreferences("setting", Context.MODE_PRIVATE);
        String settingListJson = SP.getString("settingList", "");

        pieceTypeList = new ArrayList<>();
        try {
            JSONArray peiceTpe = new JSONObject(settingListJson).getJSONArray("pieceType");
            if (peiceTpe != null) {
                int len = peiceTpe.length();
                for (int i = 0; i < len; i++) {
                    pieceTypeList.add(new pieceType(peiceTpe.getJSONObject(i).getInt("SEQ"), peiceTpe.getJSONObject(i).getString("COD_DESC")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cityList = new ArrayList<>();
        try {
            JSONArray city = new JSONObject(settingListJson).getJSONArray("city");
            if (city != null) {
                int len = city.length();
                for (int i = 0; i < len; i++) {
                    cityList.add(new city(city.getJSONObject(i).getInt("id"), city.getJSONObject(i).getString("name")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        docTypeListt = new ArrayList<>();
        try {
            JSONArray docType = new JSONObject(settingListJson).getJSONArray("docType");
            if (docType != null) {
                int len = docType.length();
                for (int i = 0; i < len; i++) {
                    docTypeListt.add(new docType(docType.getJSONObject(i).getInt("id"), docType.getJSONObject(i).getString("name")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        gold_typeLis = new ArrayList<>();
        try {
            JSONArray gold_type = new JSONObject(settingListJson).getJSONArray("gold_type");
            if (gold_type != null) {
                int len = gold_type.length();
                for (int i = 0; i < len; i++) {
                    gold_typeLis.add(new gold_type(gold_type.getJSONObject(i).getInt("id"), gold_type.getJSONObject(i).getString("name")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        currencyList = new ArrayList<>();
        try {
            JSONArray currency = new JSONObject(settingListJson).getJSONArray("currency");
            if (currency != null) {
                int len = currency.length();
                for (int i = 0; i < len; i++) {
                    currencyList.add(new currency(currency.getJSONObject(i).getInt("id"), currency.getJSONObject(i).getString("name")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        statusList = new ArrayList<>();
        try {
            JSONArray status = new JSONObject(settingListJson).getJSONArray("piceType");
            if (status != null) {
                int len = status.length();
                for (int i = 0; i < len; i++) {
                    statusList.add(new mCity(status.getJSONObject(i).getInt("id"), status.getJSONObject(i).getString("name")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private int checkNavigationMenuItem() {
        Menu menu = nvDrawer.getMenu();
        for (int i = 0, count = menu.size(); i < count; i++) {
            MenuItem item = menu.getItem(i);
            if (item.isChecked()) return i;
        }
        return -1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        connectedRef.removeEventListener(connectedListener);
        if (timer != null) timer.cancel();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onItemExpend(boolean expend) {

    }

    public void GetSetting() {
        Call<settingList> call;
        ApiInterface apiService =
                ApiClient.getClient(Config.BASIC_URL_NewEGOLD).create(ApiInterface.class);
        call = apiService.settingListNew(Token);
        call.enqueue(new Callback<settingList>() {
            @Override
            public void onResponse(Call<settingList> call, Response<settingList> response) {
                if (response.isSuccessful()) {
                    SharedPreferences sp = getSharedPreferences("setting", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("settingList", new Gson().toJson(response.body().getData()));
                    editor.apply();
                    ReadSetting();

                }

            }

            @Override
            public void onFailure(Call<settingList> call, Throwable t) {

            }
        });

    }

    public void msg(final int id_Shop, final int page, int id_message) {
        Call<messagesListResult> call;
        ApiInterface apiService =
                ApiClient.getClient(Config.BASIC_URL_NewEGOLD).create(ApiInterface.class);
        call = apiService.messagesNew(Token, "application/x-www-form-urlencoded", id_Shop, page, id_message);
        loadingInProgress = true;
        call.enqueue(new Callback<messagesListResult>() {


            @Override
            public void onResponse(Call<messagesListResult> call, Response<messagesListResult> response) {
                if (response.isSuccessful()) {

                    messagesList MList = response.body().getResult();
                    List<message> message = MList.getResult();

                    if (response.body().getResult().getTotalCount() != 0) {
                        count_unread.setBackground(getResources().getDrawable(android.R.drawable.ic_notification_overlay));
                        count = response.body().getResult().getTotalCount();
                        count_unread.setText(count + "");
                    } else {
                        try {
                            count_unread.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
                        } catch (Exception d) {

                        }
                    }


                    if (MList.getCurrentPage() == page + 1) {
                        loadingInProgress = false;
                        if (pager != null) {
                            pager.setHasMoreDataToLoad(false);
                        }
                        isPaginationFinished = true;
                    }

                    current_page = page + 1;
                    if (pager != null) {
                        pager.setHasMoreDataToLoad(true);
                    }
                    loadingInProgress = false;

                    if (page == 1) {
                        isPaginationFinished = false;
                        messageLists.clear();

                    }

                    if (message.size() >= 1) {
                        messageLists.addAll(message);
                        MyAdapter.notifyItemRangeInserted(messageLists.size() - message.size(), message.size());
                        MyAdapter.notifyDataSetChanged();

                    } else {
                        try {
                            loadingInProgress = false;
                            if (pager != null) {
                                pager.setHasMoreDataToLoad(false);
                            }
                            isPaginationFinished = true;

                        } catch (Exception d) {

                        }

                    }
                } else {

                    loadingInProgress = false;
                    if (pager != null) {
                        pager.setHasMoreDataToLoad(false);
                    }
                    isPaginationFinished = true;
                    try {
                        if (response.code() == 401) {
                            Intent intent = new Intent(Main.this, login_new.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            if (response.code() == 429) {
                                Toast.makeText(Main.this, getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                            } else {
                                loadingInProgress = false;
                                if (pager != null) {
                                    pager.setHasMoreDataToLoad(false);
                                }
                                isPaginationFinished = true;
                            }
                        }
                    } catch (Exception d) {

                    }
                }
            }

            @Override
            public void onFailure(Call<messagesListResult> call, Throwable t) {
                try {
                    loadingInProgress = false;
                    if (pager != null) {
                        pager.setHasMoreDataToLoad(false);
                    }
                    isPaginationFinished = true;
                    Toast.makeText(Main.this, t.getMessage().toString(), Toast.LENGTH_LONG).show();
                } catch (NullPointerException d) {

                }
            }
        });

    }


    @Override
    public void onLoadMore() {
        msg(id_Shop, current_page, 0);
    }

    @Override
    public boolean isLoading() {
        return loadingInProgress;
    }

    @Override
    public boolean hasLoadedAllItems() {
        return isPaginationFinished;
    }
}
