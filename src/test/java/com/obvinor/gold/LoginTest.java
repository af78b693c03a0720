package com.obvinor.gold;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;

public class LoginTest extends AppTest {

    @Test
    public void oneShopOpensMainForIt() {
        login_new activity = openLogin();
        Intent next = login(activity, "401111111", "123456");
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("id", 0));
        assertEquals("401111111", activity.getSharedPreferences("moi", 0).getString("UserID", ""));
    }

    @Test
    public void mainOpens() {
        Main main = openMain();
        assertEquals("الرئيسية", Main.titleText.getText().toString());
    }
}
