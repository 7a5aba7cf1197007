/*
 * Resolves the launcher class from the package manager's launch intent, builds it through
 * Robolectric and casts it to HomeActivity, which fails if another activity is the launcher. Once
 * the swipe-refresh container is visible, it reads the three lists through the binding and draws
 * the decor view into a same-sized bitmap.
 */
package com.bririfen.aostv.tv.activity;

import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;

/** The start (stubs/start.sh): launches the launcher activity, prints the home screen, saves target/home.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp")
public class HomeStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        HomeActivity home = (HomeActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        ServerTest.await(() -> home.binding.swipeRefresh.getVisibility() == View.VISIBLE);
        System.out.println("Featured: " + ServerTest.texts(home.binding.featuredRecycler));
        System.out.println("Category: " + home.binding.categoryLabel.getText() + " | " + home.binding.filterButton.getText());
        System.out.println("Grid: " + ServerTest.texts(home.binding.channelRecycler));
        // NATIVE graphics mode makes this draw produce real pixels at the configured 960 by 540 dp
        // size.
        View screen = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream fails.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
