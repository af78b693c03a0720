package com.obvinor.gold;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShopListTest extends AppTest {

    @Test
    public void severalShopsListedAndTapOpensMainForOne() {
        Intent list = login(openLogin(), "402222222", "654321");
        assertEquals(List_shops_Activity.class.getName(), list.getComponent().getClassName());
        List_shops_Activity activity = Robolectric.buildActivity(List_shops_Activity.class, list).setup().get();
        RecyclerView rows = activity.findViewById(R.id.rvShops);
        String[] names = {"مجوهرات النور", "ذهب الأمانة", "مصاغ الوسطى"};
        assertEquals(names.length, rows.getChildCount());
        for (int i = 0; i < names.length; i++)
            assertEquals(names[i], ((TextView) rows.getChildAt(i).findViewById(R.id.nameShop)).getText().toString());
        rows.getChildAt(1).performClick();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main.class.getName(), main.getComponent().getClassName());
        assertEquals(2, main.getIntExtra("id", 0));
        assertEquals("ذهب الأمانة", main.getStringExtra("name"));
    }
}
