/*
 * Shows the user's shops as an expandable list. When its view is created, it reads the saved token
 * from the "moi" preferences, then fetches shop info asynchronously. Each returned shop becomes a
 * header row holding one child row with the shop's mobile number, phone number and user list. A
 * successful response installs a new adapter; a 429 status shows a rate-limit toast, other error
 * statuses show the server's Message field, and a network failure shows an error dialog. Get_info
 * needs onCreateView to have set Token, progressBar and recyclerview first, because its callback
 * uses all three.
 */
package com.obvinor.gold.shop_info;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeErrorDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.obvinor.gold.Main;
import com.obvinor.gold.R;
import com.obvinor.gold.adapter.ExpandableListAdapter;
import com.obvinor.gold.models.ShopInfo.ShopList;
import com.obvinor.gold.models.ShopInfo.Users;
import com.obvinor.gold.models.ShopInfo.shops;
import com.obvinor.gold.rest.ApiClient;
import com.obvinor.gold.rest.ApiInterface;
import com.obvinor.gold.rest.Config;
import com.obvinor.gold.rest.Keys;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopInfoFragment extends Fragment {

    /**
     * Reused across fetches; it is cleared before each fill, so a repeated fetch does not
     * duplicate shops.
     */
    List<shops> shopsList = new ArrayList<>();

    /**
     * Rebuilt from scratch on every successful response and handed to a fresh adapter.
     */
    List<ExpandableListAdapter.Item> data;

    List<Users> usersList;

    RecyclerView recyclerview;

    ProgressBar progressBar;
    /**
     * Stays empty when no token is saved, and the empty string is then sent as the Authorization
     * value.
     */
    String Token = "";

    public ShopInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.fragment_shop_info, container, false);

        // This runs after the layout is inflated, so it cannot restyle v; it sets the process-wide
        // ViewPump configuration for later inflation.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());


        // Writes to a static view owned by Main, so Main must have initialized titleText before
        // this fragment is created.
        Main.titleText.setText("معلومات المحل");


        progressBar = v.findViewById(R.id.progress_loader);

        recyclerview = v.findViewById(R.id.recyclerview);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        recyclerview.setLayoutManager(mLayoutManager);




        // A missing token key yields the "" default rather than null.
        SharedPreferences preferences = getActivity().getSharedPreferences("moi", Context.MODE_PRIVATE);
        Token = preferences.getString(Keys.KEY_TOKEN,"");


        // Called only after the views are bound, because the response callback hides progressBar
        // and sets the adapter on recyclerview.
        Get_info();




        return  v;
    }

    public  void Get_info() {
        ApiInterface apiInterface;

        // Builds a client for the base URL on every call, so each refresh creates its own Retrofit
        // instance.
        apiInterface = ApiClient.getClient(Config.BASIC_URL_NewEGOLD).create(ApiInterface.class);

        Call<ShopList> call =  apiInterface.ShopInfoNew(Token);

        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callback on the main thread, so views can be touched directly inside it.
        call.enqueue(new Callback<ShopList>() {
            @Override
            public void onResponse(Call<ShopList> call, Response<ShopList> response) {
                // The loader is hidden before the status check, so it stops for every HTTP
                // outcome, not only success.
                progressBar.setVisibility(View.INVISIBLE);
                // isSuccessful is true for any status from 200 to 299.
                if (response.isSuccessful()) {
                    ShopList jsonresultshopinfo = response.body();


                    data = new ArrayList<>();
                    usersList = new ArrayList<>();
                    shopsList.clear();
                    shopsList.addAll(jsonresultshopinfo.getData());

                    usersList.clear();


                    // For example, two shops yield a data list of size 2, each header carrying
                    // exactly one child item.
                    for (int i = 0; i < shopsList.size(); i++) {


                        // A header row; its text is the shop name.
                        ExpandableListAdapter.Item item = new ExpandableListAdapter.Item(ExpandableListAdapter.HEADER, shopsList.get(i).getShopName());

                        // Child rows are held inside the header's invisibleChildren list rather
                        // than added to data directly.
                        item.invisibleChildren = new ArrayList<>();

                        // Points at the current shop's own user list, so after the loop usersList
                        // refers to the last shop's list.
                        usersList = shopsList.get(i).getUserList();

                        item.invisibleChildren.add(new ExpandableListAdapter.Item(ExpandableListAdapter.CHILD,
                                shopsList.get(i).getMobile(),
                                shopsList.get(i).getPhone(),
                                usersList

                        ));

                        data.add(item);
                    }
                    // A new adapter replaces the previous rows entirely on each successful fetch.
                    recyclerview.setAdapter(new ExpandableListAdapter(data));

                    ExpandableListAdapter adapter = new ExpandableListAdapter(data);

                    adapter.notifyDataSetChanged();

                }else if (response.code() == 429) {

                    // A 429 is handled before the generic branch, so its body is never parsed for
                    // a Message.
                    Toast.makeText(getContext(), getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                } else {
                    // Other error statuses show the server's Message.
                    try {
                        // errorBody().string() reads the error stream, which can be consumed only
                        // once; the body must be a JSON object with a "Message" key.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Toast.makeText(getContext(), jObjError.getString("Message"), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        // If the body is not JSON or lacks "Message", the parsing exception's own
                        // text is shown instead.
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

            }


            @Override
            public void onFailure(Call<ShopList> call, Throwable t) {
                // getContext() returns null once the fragment is detached; catching
                // NullPointerException keeps a late failure callback from crashing the app.
                try {
                    progressBar.setVisibility(View.INVISIBLE);
                    // The button closure has an empty body, so tapping it performs only the dialog
                    // library's own handling.
                    new AwesomeErrorDialog(getContext())
                            .setTitle("حدث خطأ اثناء الاتصال بالسيرفر")
                            .setMessage(  "يرجى التأكد من الاتصال بالانترنت والمحاولة مرة اخرى")
                            .setColoredCircle(R.color.dialogErrorBackgroundColor)
                            .setDialogIconAndColor(R.drawable.ic_dialog_error, R.color.white)
                            .setCancelable(true)
                            .setButtonText(getContext().getString(R.string.dialog_ok_button))
                            .setButtonBackgroundColor(R.color.dialogErrorBackgroundColor)
                            .setButtonText( "حسنا")
                            .setErrorButton(new Closure() {
                                @Override
                                public void exec() {
                                }
                            })
                            .show();

                } catch (NullPointerException e) {

                }
            }
        });
    }
}
