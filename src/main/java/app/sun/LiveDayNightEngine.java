/*
 * Draws a day-and-night world map as a live wallpaper. Each time the engine becomes visible, it
 * reloads the map, shades the night side for the current time with shade(), and draws it. draw()
 * then reposts itself every ten minutes while the wallpaper is visible, redrawing the same shaded
 * bitmap. Page offsets pan the map on portrait screens, and hiding, surface loss and destroy
 * cancel the pending redraw.
 */
package app.sun;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import com.alokm.livedaynight.EarthLiveWallpaper;
import com.alokm.livedaynight.R;

import java.util.Calendar;

public final class LiveDayNightEngine extends WallpaperService.Engine {
  public final Paint paint;
  public boolean visible;
  public float xOffsetStep;
  public float xOffset;
  public int mapHeight;
  public int mapWidth;
  public Bitmap mapBitmap;
  public int sunX;
  public short[] rowOffsets;
  public final Runnable redrawTask;
  public final EarthLiveWallpaper wallpaper;

  public LiveDayNightEngine(EarthLiveWallpaper wallpaper) {
    wallpaper.super();
    this.paint = new Paint();
    // A single Runnable instance is kept so that removeCallbacks can find the one posted earlier.
    this.redrawTask = this::draw;
    this.wallpaper = wallpaper;
    Log.d("LiveWallpaper", "LiveDayNightEngine().  init bitmaps ");

    WallpaperManager wallpaperManager = WallpaperManager.getInstance(wallpaper.getApplicationContext());
    Log.d("LiveWallpaper", "mdW " + wallpaperManager.getDesiredMinimumWidth());
  }

  public final void draw() {
    SurfaceHolder holder = getSurfaceHolder();
    Canvas canvas = null;
    try {
      canvas = holder.lockCanvas();
      if (canvas != null) {
        if (canvas.getWidth() > canvas.getHeight()) {
          canvas.scale(
              (float) canvas.getWidth() / (float) mapWidth,
              (float) canvas.getHeight() / (float) mapHeight);
        } else {
          // An xOffsetStep of -1 falls back to scaling by height alone.
          if (xOffsetStep != -1.0f) {
            float scaleY = (float) canvas.getHeight() / (float) mapHeight;
            // The map is sized to span every page, 1 + 1/step screen widths, unless height limits
            // it first. Example: map 2000 by 1000, canvas 1000 by 2000, step 0.25: scaleY 2 and
            // scaleX 2.5 give scale 2.
            float scaleX = (1.0f + (1.0f / xOffsetStep)) * ((float) canvas.getWidth()) / (float) mapWidth;
            float scale = Math.min(scaleY, scaleX);
            canvas.scale(scale, scale);
            // offX is the map width left off-screen at this scale, 2000 - 500 = 1500 in the
            // example above, and xOffset from 0 to 1 pans across it, so 0.5 shifts the map by 750.
            float offX = (float) mapWidth - ((float) canvas.getWidth() / scale);
            canvas.translate(-offX * xOffset, 0);
            canvas.drawARGB(255, 100, 100, 100);
          } else {
            canvas.scale(
                (float) canvas.getHeight() / (float) mapHeight,
                (float) canvas.getHeight() / (float) mapHeight);
          }
        }
        canvas.drawBitmap(mapBitmap, 0.0f, 0.0f, null);
      }
    } finally {
      if (canvas != null) getSurfaceHolder().unlockCanvasAndPost(canvas);
    }
    // Removing before reposting keeps at most one redraw pending.
    wallpaper.handler.removeCallbacks(redrawTask);
    if (visible) wallpaper.handler.postDelayed(redrawTask, 600000);
  }

  public final void recalculateWallpaper() {
    Log.d(
        "LiveWallpaper",
        "drawWallpaper(). Recalculating wallpaper. Calculating wtabs ");
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inSampleSize = 1;
    options.inJustDecodeBounds = false;
    // The map is reloaded from the resource on every call, so shading never piles onto earlier
    // shading, and the copy is mutable because shade() draws into it through a Canvas.
    mapBitmap =
        (BitmapFactory.decodeResource(wallpaper.getResources(),
            R.drawable.land_ocean_ice_2048, options))
            .copy(Bitmap.Config.ARGB_8888, true);
    mapHeight = mapBitmap.getHeight();
    mapWidth = mapBitmap.getWidth();
    sunX = shade(mapBitmap, Calendar.getInstance(), paint);
    this.draw();
  }

  /**
   * Shades the night side of the map for the calendar's moment and draws the sun marker there.
   * Returns the sun's x on the map. The wallpaper and EarthView both draw through it.
   */
  public static int shade(Bitmap mapBitmap, Calendar calendar, Paint paint) {
    int mapHeight = mapBitmap.getHeight();
    int mapWidth = mapBitmap.getWidth();
    paint.setColor(570425344);
    paint.setAntiAlias(true);
    paint.setStrokeWidth(5.0f);
    short[] rowOffsets = new short[mapHeight];
    Canvas canvas = new Canvas(mapBitmap);
    canvas.drawBitmap(mapBitmap, 0.0f, 0.0f, null);
    SunPosition position = new SunPosition(calendar);
    // localAngle is the right ascension minus fifteen times the sidereal time, plus 180, wrapped
    // into [0, 360). Example: -30 wraps to 330, which on a 2000-wide map gives sunX 1833.
    double siderealAngle = position.getSiderealTime() * 15.0;
    double localAngle = position.rightAscension - siderealAngle + 180.0;
    localAngle -= 360.0 * Math.floor(localAngle / 360.0);
    int sunX = (int) ((mapWidth / 360.0) * localAngle);
    for (int i = 0; i < mapHeight; ++i) {
      // -1 marks a row the terminator has not reached, and such rows end up fully shaded.
      rowOffsets[i] = -1;
    }
    double lastX = 0.0d;
    double decl = position.declination;
    // The declination is turned into radians, and lastY and lastZ hold the cosine and sine of
    // minus the declination for the whole loop.
    double lastY = -decl * 0.017453292519943295d;
    double lastZ = Math.sin(lastY);
    lastY = Math.cos(lastY);
    boolean isFirstPass = true;
    int lastRow = 0;

    // Walk along the terminator and store, per map row, twice the half-width of the lit span
    for (double phi = -Math.PI / 2.0d; phi <= 1.5717963267948964d; phi += 0.031415926535897934d) {
      double x = -Math.sin(phi) * lastZ;
      double y = Math.cos(phi);
      double z = Math.sin(phi) * lastY;
      double lambda = 0.0d;
      if (!(y == 0.0d && x == 0.0d)) {
        lambda = Math.atan2(y, x) / 0.017453292519943295d;
      }
      double epsilon = Math.asin(z) / 0.017453292519943295d;
      // Latitude maps linearly to rows: -90 gives row mapHeight and +90 gives row 0.
      int currentRow = (int) (mapHeight - (mapHeight / 180.0d) * (epsilon + 90.0d));
      int currentX = (int) ((mapWidth / 360.0d) * lambda);
      if (isFirstPass) {
        lastX = currentX;
        isFirstPass = false;
      } else if (lastRow == currentRow) {
        // Rows are stored flipped, and an x of 0 becomes 1, so the stored span, twice x, is never
        // 0.
        rowOffsets[mapHeight - 1 - currentRow] = (short) ((currentX == 0 ? 1 : currentX) * 2);
        lastX = currentX;
      } else {
        // Interpolate the rows skipped between two sampled points
        double step = (currentX - lastX) / (currentRow - lastRow);
        int dir = (int) Math.signum((double) (currentRow - lastRow));
        for (int j = lastRow; j != currentRow; j += dir) {
          int edgeX = (int) (lastX + Math.floor(0.5d + step * (j - lastRow)));
          if (edgeX == 0) {
            edgeX = 1;
          }
          rowOffsets[mapHeight - 1 - j] = (short) (edgeX * 2);
        }
        lastX = currentX;
      }
      lastRow = currentRow;
    }
    int start;
    int step;
    // Negative declination scans from the bottom row up to the middle, and otherwise from the top
    // row down.
    if (decl < 0.0d) {
      start = mapHeight - 1;
      step = -1;
    } else {
      start = 0;
      step = 1;
    }
    // Rows of the polar region in constant daylight are lit over the full width
    for (int i = start; i != mapHeight / 2; i += step) {
      if (rowOffsets[i] != -1) {
        // Example with a declination of 0 or more: if row 40 is the first with a span, rows 0 to
        // 40 all get mapWidth. i is set to start only to end the fill, and the break stops the
        // scan.
        int bound = i;
        i = start;
        int smaller = bound;
        while (true) {
          rowOffsets[smaller] = (short) mapWidth;
          if (smaller == i) {
            break;
          }
          smaller -= step;
        }
        break;
      }
    }
    for (int y = 0; y < mapHeight; ++y) {
      short offset = rowOffsets[y];
      if (offset < 0) {
        // With no span, the whole row is night.
        canvas.drawLine(0.0f, y, mapWidth, y, paint);
      } else {
        // The lit span is centred on sunX and its start is wrapped onto the map. Example, width
        // 2000: sunX 1900 and offset 400 give x1 1700 and x2 2100, so the span wraps and only 101
        // to 1700 is shaded.
        int x1 = sunX - offset / 2;
        x1 = (x1 + mapWidth) % mapWidth;
        int x2 = x1 + offset;
        if (x2 <= mapWidth) {
          canvas.drawLine(0.0f, y, x1, y, paint);
          canvas.drawLine(x2 + 1, y, mapWidth, y, paint);
        } else {
          canvas.drawLine(x2 - mapWidth + 1, y, x1, y, paint);
        }
      }
    }
    paint.setColor(-29435);
    // Places the declination on the row scale with the equator at mid-height, so 20 degrees on a
    // 1000-row map gives 389.
    float sy = mapHeight / 2.0f - (int) (decl * (mapHeight / 180.0d));
    canvas.drawCircle(sunX, sy, 15.0f, paint);
    paint.setColor(570425344);
    return sunX;
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    wallpaper.handler.removeCallbacks(redrawTask);
  }

  @Override
  public final void onOffsetsChanged(
      float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
      int xPixelOffset, int yPixelOffset) {
    this.xOffset = xOffset;
    this.xOffsetStep = xOffsetStep;
    draw();
  }

  @Override
  public final void onSurfaceChanged(
      SurfaceHolder surfaceHolder, int format, int width, int height) {
    // Once the map is loaded, its size stays, since draw() scales the map by it.
    mapWidth = mapBitmap != null ? mapBitmap.getWidth() : width;
    mapHeight = mapBitmap != null ? mapBitmap.getHeight() : height;
    super.onSurfaceChanged(surfaceHolder, format, width, height);
  }

  @Override
  public final void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
    super.onSurfaceDestroyed(surfaceHolder);
    // Cleared so that a draw still running does not repost itself.
    visible = false;
    wallpaper.handler.removeCallbacks(redrawTask);
  }

  @Override
  public final void onVisibilityChanged(boolean visible) {
    this.visible = visible;
    if(visible) {
      // Every time the wallpaper becomes visible, the map is reloaded and shaded again for the
      // current time.
      recalculateWallpaper();
    } else {
      wallpaper.handler.removeCallbacks(redrawTask);
    }
  }
}
