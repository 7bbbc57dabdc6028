/*
 * Renders both of the app's screens under native graphics and writes them as PNG files, for
 * looking at rather than for asserting on. The activity is fully set up before its decor view is
 * drawn, so the window already has a size. The engine is made visible before its map is saved, the
 * same call the engine test makes before reading mapBitmap.
 */
package com.alokm.livedaynight;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.sun.LiveDayNightEngine;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host, Robolectric (README: mvn -q test -Dtest=AppStart): the launcher
 * starts MainActivity, and its screen is saved as target/screen.png; the wallpaper service is bound
 * and made visible, and its engine's map is saved as target/wallpaper.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w820dp-h410dp-land")
public class AppStart {
  @Test
  public void start() throws IOException {
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    View screen = activity.getWindow().getDecorView();
    // The bitmap takes the decor view's laid-out size, which the landscape 820x410 dp qualifiers
    // fix.
    Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(shot));
    save(shot, "target/screen.png");
    EarthLiveWallpaper wallpaper = Robolectric.setupService(EarthLiveWallpaper.class);
    LiveDayNightEngine engine = (LiveDayNightEngine) wallpaper.onCreateEngine();
    engine.onVisibilityChanged(true);
    save(engine.mapBitmap, "target/wallpaper.png");
  }

  static void save(Bitmap bitmap, String path) throws IOException {
    // try-with-resources closes the stream even when compress throws; PNG is lossless, so the
    // quality of 100 does not change the output.
    try (FileOutputStream out = new FileOutputStream(path)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("saved " + path);
  }
}
