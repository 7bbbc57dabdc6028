/*
 * Main screen activity that finds the map view and its two buttons and gives each button a
 * ControlClickListener, told apart by the number passed: 1 for play and 0 for help. playHours and
 * refreshRunnable are public so the play controls can set the step size and run steps.
 */
package com.alokm.livedaynight;

import android.os.Bundle;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import app.sun.ControlClickListener;

import java.util.Calendar;
import java.util.Timer;

/**
 * The main screen: the map for the shown moment, a play button and a help button.
 */
public class MainActivity extends AppCompatActivity {
  public ImageButton playButton;
  public Timer timer;
  public int playHours;
  public EarthView earthView;
  /** One step of the animation: the map moves on by playHours hours. */
  public final Runnable refreshRunnable = () -> {
    // The calendar moves first, setValues reshades from it, and invalidate then schedules onDraw;
    // skipping setValues would redraw the old bitmap.
    earthView.calendar.add(Calendar.HOUR_OF_DAY, playHours);
    earthView.setValues(earthView.calendar);
    earthView.invalidate();
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main);
    earthView = findViewById(R.id.earthView);
    playButton = findViewById(R.id.playButton);
    playButton.setOnClickListener(new ControlClickListener(this, 1));
    findViewById(R.id.helpButton).setOnClickListener(new ControlClickListener(this, 0));
  }
}
