/*
 * Lists the shops of the logged-in user in a RecyclerView. Each row is built by shop_adapter from
 * login_new.userShoplist, a static list read once when the activity is created. attachBaseContext
 * wraps the context with ViewPump so that the Calligraphy font config set in onCreate reaches the
 * views inflated here.
 */
package com.obvinor.gold;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvinor.gold.adapter.shop_adapter;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Shop choice after login: lists login_new.userShoplist; a tap opens Main for that shop.
 */
public class List_shops_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewPump.init runs before setContentView, so the font config is already in place when
        // the layout is inflated.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.activity_list_shops);
        RecyclerView recyclerView = findViewById(R.id.rvShops);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the static list as it stands now; later changes to
        // login_new.userShoplist do not redraw these rows.
        recyclerView.setAdapter(new shop_adapter(this, login_new.userShoplist));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Without this wrapper the Calligraphy interceptor would not see this activity's
        // inflation, and the default font would not be applied.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
