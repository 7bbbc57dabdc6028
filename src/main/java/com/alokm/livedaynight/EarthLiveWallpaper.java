/*
 * Android wallpaper service where every onCreateEngine call builds a new LiveDayNightEngine around
 * this service, and all engines share its one main-looper Handler.
 */
package com.alokm.livedaynight;

import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import app.sun.LiveDayNightEngine;

/** The live wallpaper: its engine draws the map for now and posts its redraws to handler. */
public class EarthLiveWallpaper extends WallpaperService {
  public final Handler handler = new Handler(Looper.getMainLooper());

  @Override
  public Engine onCreateEngine() {
    return new LiveDayNightEngine(this);
  }
}
