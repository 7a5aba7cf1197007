package com.bririfen.aostv.tv.activity;

import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import java.io.FileOutputStream;
import java.util.List;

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
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        HomeActivity home = (HomeActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        ServerTest.await(() -> home.binding.swipeRefresh.getVisibility() == View.VISIBLE);
        System.out.println("Featured: " + ServerTest.texts(home.binding.featuredRecycler));
        System.out.println("Category: " + home.binding.categoryLabel.getText() + " | " + home.binding.filterButton.getText());
        List<String> grid = ServerTest.texts(home.binding.channelRecycler);
        for (int i = 0, columns = ((GridLayoutManager) home.binding.channelRecycler.getLayoutManager()).getSpanCount(); i < grid.size(); i += columns) {
            System.out.println("Grid: " + grid.subList(i, Math.min(grid.size(), i + columns)));
        }
        View screen = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
