/*
 * Robolectric tests that check the built app's launcher entry, themes, R constant names, raw
 * fonts, back icons and splash attributes, each resolving resources through the shared
 * Application.
 */
package com.ralrovel.driver;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // The manifest declares the splash theme; onCreate later swaps in AppTheme, which the
        // getThemeResId assertion confirms.
        assertEquals(R.style.Theme_App_SplashScreen, app.getPackageManager().getActivityInfo(launch.getComponent(), 0).theme);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals("Driver", activity.getTitle().toString());
        assertEquals(R.style.AppTheme, activity.getThemeResId());
        // Reading colorPrimary through the activity's theme, with default 0, shows AppTheme really
        // took effect.
        int colorPrimary = activity.obtainStyledAttributes(new int[] {android.R.attr.colorPrimary}).getColor(0, 0);
        assertEquals(app.getColor(R.color.colorPrimary), colorPrimary);
    }

    @Test
    public void everyIdNamesItsResource() throws Exception {
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                // Every field of each nested R class must resolve to that class's resource type,
                // e.g. drawable.
                assertEquals(type.getSimpleName(), app.getResources().getResourceTypeName(field.getInt(null)));
                // Dots in entry names become underscores in field names, so the entry is
                // normalized before comparing.
                assertEquals(field.getName(), app.getResources().getResourceEntryName(field.getInt(null)).replace('.', '_'));
            }
        }
    }

    @Test
    public void fontsIconsAndSplash() throws Exception {
        for (Field field : R.raw.class.getFields()) {
            if (field.getName().contains("_fonts_")) {
                // Raw resources with _fonts_ in the name must start with this big-endian four-byte
                // header value.
                assertEquals(0x00010000, new DataInputStream(app.getResources().openRawResource(field.getInt(null))).readInt());
            }
        }
        for (Field field : R.drawable.class.getFields()) {
            if (field.getName().contains("backicon")) {
                // decodeResource yields null for undecodable data, so each backicon must be a real
                // bitmap.
                assertNotNull(BitmapFactory.decodeResource(app.getResources(), field.getInt(null)));
            }
        }
        // Splash attributes are read straight from the splash style, independent of any activity
        // theme.
        TypedArray splash = app.obtainStyledAttributes(R.style.Theme_App_SplashScreen,
                new int[] {android.R.attr.windowSplashScreenBackground, android.R.attr.windowSplashScreenAnimatedIcon});
        assertEquals(app.getColor(R.color.splashscreen_background), splash.getColor(0, 0));
        assertEquals(R.drawable.splashscreen_logo, splash.getResourceId(1, 0));
    }
}
