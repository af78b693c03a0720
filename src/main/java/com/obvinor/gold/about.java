/*
 * Shows the about screen: each time its view is created it sets Calligraphy's default font through
 * ViewPump, inflates the layout, puts the title on Main's shared title view and writes the version
 * from login_new into the layout.
 */
package com.obvinor.gold;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

/**
 * The app's name and version.
 */
public class about extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Sets ViewPump up for the whole process, not only this fragment, and reruns on every view
        // creation.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        View v = inflater.inflate(R.layout.fragment_about, container, false);
        // Main.titleText is static and must already hold a view, or this throws.
        Main.titleText.setText("حول التطبيق");
        TextView version = v.findViewById(R.id.version);
        version.setText("الإصدار " + login_new.version);
        return v;
    }
}
