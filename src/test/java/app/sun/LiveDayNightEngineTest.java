/*
 * Robolectric test, with native graphics so pixels can be read, of the wallpaper engine's visible
 * lifecycle: the map shaded for now, the sun's column and marker on it, and the redraw that is
 * scheduled on the service's shared handler and removed on every way out of visibility.
 */
package app.sun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;

import com.alokm.livedaynight.EarthLiveWallpaper;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveDayNightEngineTest {
  /**
   * Sum of the three channels, 0 to 765, used only to compare day and night pixels.
   */
  static int brightness(int color) {
    return Color.red(color) + Color.green(color) + Color.blue(color);
  }

  @Test
  public void wallpaperShadesNowPansAndRedrawsEveryTenMinutesWhileVisible() {
    EarthLiveWallpaper wallpaper = Robolectric.setupService(EarthLiveWallpaper.class);
    LiveDayNightEngine engine = (LiveDayNightEngine) wallpaper.onCreateEngine();
    engine.onVisibilityChanged(true);
    assertEquals(2048, engine.mapBitmap.getWidth());
    assertEquals(1024, engine.mapBitmap.getHeight());
    SunPosition sun = new SunPosition(Calendar.getInstance());
    // Longitude under the sun is right ascension minus Greenwich sidereal time in degrees (hours
    // times 15); adding 180 makes column 0 longitude -180, so longitude 0 lands on column 1024.
    double longitude = sun.rightAscension - sun.getSiderealTime() * 15.0 + 180.0;
    // Degrees become columns at 2048/360 each, with one column of tolerance for rounding.
    assertEquals(SunPosition.normalizeDegrees(longitude) * 2048 / 360.0, engine.sunX, 1.0);
    int equator = 512;
    // Half the width away, wrapped by % 2048, is the opposite side, in night; 100 columns away,
    // about 17.6 degrees, is still in day.
    int night = engine.mapBitmap.getPixel((engine.sunX + 1024) % 2048, equator);
    int day = engine.mapBitmap.getPixel((engine.sunX + 100) % 2048, equator);
    assertTrue(brightness(day) > brightness(night));
    // Row 512 is the equator and each row spans 180/1024 degrees, so declination 23.4 gives row
    // 512 - 133 = 379.
    int marker = engine.mapBitmap.getPixel(engine.sunX, 512 - (int) (sun.declination * 1024 / 180.0));
    assertEquals(Color.rgb(255, 141, 5), marker);

    // A rotation while visible keeps the map's own size for the scale.
    engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 1080, 1920);
    // The map size is expected to stay 2048x1024 instead of taking the new 1080x1920 surface size.
    assertEquals(2048, engine.mapWidth);
    assertEquals(1024, engine.mapHeight);
    // An offsets change while visible is expected to leave a redraw queued 600,000 ms, ten
    // minutes, ahead.
    engine.onOffsetsChanged(0.5f, 0f, 0.25f, 0f, 0, 0);
    assertTrue(wallpaper.handler.hasCallbacks(engine.redrawTask));
    assertEquals(SystemClock.uptimeMillis() + 600_000,
        shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
    // Hiding, losing the surface and destroying the engine must each remove the pending redraw;
    // visibility is turned back on before the last two so each starts from a visible engine.
    engine.onVisibilityChanged(false);
    assertFalse(wallpaper.handler.hasCallbacks(engine.redrawTask));
    engine.onVisibilityChanged(true);
    engine.onSurfaceDestroyed(engine.getSurfaceHolder());
    assertFalse(wallpaper.handler.hasCallbacks(engine.redrawTask));
    engine.onVisibilityChanged(true);
    engine.onDestroy();
    assertFalse(wallpaper.handler.hasCallbacks(engine.redrawTask));
  }
}
