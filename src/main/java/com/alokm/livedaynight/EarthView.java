/*
 * Custom view that keeps its own moment in a Calendar and displays a shaded copy of a bundled
 * world map for it. The constructor decodes the base map once, sends double taps (and, through the
 * same detector listener, confirmed single taps) to an EarthTapListener, and then shades for the
 * current time. Code that changes calendar must call setValues and then invalidate, as
 * MainActivity's refresh step does, because onDraw only stretches the last shaded bitmap to the
 * view's size.
 */
package com.alokm.livedaynight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.sun.EarthTapListener;
import app.sun.LiveDayNightEngine;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * The world map with the night side shaded and the sun marker for the view's own calendar. Taps
 * go to an EarthTapListener.
 */
public class EarthView extends View {
  public final Calendar calendar = Calendar.getInstance();
  public final DateFormat dateFormat = DateFormat.getDateTimeInstance();
  public final Bitmap map;
  public final Paint paint = new Paint();
  public final GestureDetector gestureDetector;
  public Bitmap mapBitmap;
  public int sunX;

  public EarthView(Context context, AttributeSet attrs) {
    super(context, attrs);
    map = BitmapFactory.decodeResource(getResources(), R.drawable.land_ocean_ice_2048);
    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
    gestureDetector.setOnDoubleTapListener(new EarthTapListener(this, context));
    setValues(calendar);
  }

  /** Shades a fresh copy of the map for the calendar's moment. */
  public void setValues(Calendar calendar) {
    // A mutable ARGB_8888 copy keeps the shading off the decoded base map, so every call starts
    // from the clean map and allocates a new bitmap of the same size.
    mapBitmap = map.copy(Bitmap.Config.ARGB_8888, true);
    // shade draws onto mapBitmap, and its result is kept as the sun's pixel column, which tests
    // read back.
    sunX = LiveDayNightEngine.shade(mapBitmap, calendar, paint);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Each axis is scaled on its own, so the map always fills the view and is stretched when the
    // aspects differ; a 1024x512 view draws a 2048x1024 map at 0.5 on both axes.
    canvas.scale((float) getWidth() / mapBitmap.getWidth(), (float) getHeight() / mapBitmap.getHeight());
    canvas.drawBitmap(mapBitmap, 0.0f, 0.0f, null);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    gestureDetector.onTouchEvent(event);
    // Always claiming the event lets the detector see the moves and the up that follow a down,
    // which it needs to recognize taps.
    return true;
  }
}
