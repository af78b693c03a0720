/*
 * Tests a user who has several shops. Login must lead to List_shops_Activity instead of Main, and
 * the userShop_new answer must be serializable. The list shows one row per shop in server order,
 * and tapping a row starts Main with that shop's id and name.
 */
package com.obvinor.gold;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvinor.gold.models.UserShopInfo.userShopList;
import com.obvinor.gold.rest.ApiClient;
import com.obvinor.gold.rest.ApiInterface;
import com.obvinor.gold.rest.Config;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ShopListTest extends AppTest {

    @Test
    public void severalShopsListedAndTapOpensMainForOne() throws Exception {
        // User 402222222 has three shops, so login returns the shop-list intent.
        Intent list = login(openLogin(), "402222222", "654321");
        // the parsed list can be passed on, e.g. in an intent
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("moi", 0).getString("token", "");
        // Fetches the same list with the token that login stored.
        userShopList parsed = ApiClient.getClient(Config.BASIC_URL_NewEGOLD).create(ApiInterface.class).userShop_new(token).execute().body();
        // writeObject throws NotSerializableException if any object in the parsed graph is not
        // Serializable.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(parsed);
        assertEquals(List_shops_Activity.class.getName(), list.getComponent().getClassName());
        List_shops_Activity activity = Robolectric.buildActivity(List_shops_Activity.class, list).setup().get();
        RecyclerView rows = activity.findViewById(R.id.rvShops);
        String[] names = {"مجوهرات النور", "ذهب الأمانة", "مصاغ الوسطى"};
        // One row per shop, in the order of names.
        assertEquals(names.length, rows.getChildCount());
        for (int i = 0; i < names.length; i++)
            assertEquals(names[i], ((TextView) rows.getChildAt(i).findViewById(R.id.nameShop)).getText().toString());
        // The second row is shop 2, and its id and name go to Main as extras.
        rows.getChildAt(1).performClick();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main.class.getName(), main.getComponent().getClassName());
        assertEquals(2, main.getIntExtra("id", 0));
        assertEquals("ذهب الأمانة", main.getStringExtra("name"));
    }
}
