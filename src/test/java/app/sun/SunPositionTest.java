/*
 * Plain JUnit checks of SunPosition's computed solar coordinates and sidereal time for fixed
 * instants, and of its use of a calendar's time zone.
 */
package app.sun;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

public class SunPositionTest {
  static Calendar at(String zone, int year, int month, int day, int hour) {
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(zone));
    // clear drops the current time's seconds and milliseconds, so the calendar holds exactly the
    // given hour at 0 minutes in zone; month is Calendar's zero-based constant.
    calendar.clear();
    calendar.set(year, month, day, hour, 0, 0);
    return calendar;
  }

  @Test
  public void givesTheKnownPositionOfTheSun() {
    // 1992 October 13, 0h: the sun at RA 198.38083, declination -7.78507, 0.99766 AU.
    SunPosition sun = new SunPosition(at("UTC", 1992, Calendar.OCTOBER, 13, 0));
    // Julian days begin at noon, so a midnight UTC instant ends in .5.
    assertEquals(2448908.5, sun.julianDate, 1e-9);
    assertEquals(199.909, sun.eclipticLongitude, 0.005);
    assertEquals(0.99766, sun.distance, 1e-5);
    assertEquals(198.38083, sun.rightAscension, 0.005);
    assertEquals(-7.78507, sun.declination, 0.005);
    // 1987 April 10, 0h: Greenwich sidereal time 13h 10m 46.37s.
    assertEquals(13.179546, new SunPosition(at("UTC", 1987, Calendar.APRIL, 10, 0)).getSiderealTime(), 1e-4);
  }

  @Test
  public void aCalendarInDaylightTimeGivesTheSameInstantAsUtc() {
    // 08:00 in New York on that summer day is daylight time, UTC-4, the same instant as 12:00 UTC;
    // equal results show the calculation works from the instant, not the local fields.
    SunPosition local = new SunPosition(at("America/New_York", 2021, Calendar.JULY, 1, 8));
    SunPosition utc = new SunPosition(at("UTC", 2021, Calendar.JULY, 1, 12));
    assertEquals(utc.julianDate, local.julianDate, 1e-9);
    assertEquals(utc.declination, local.declination, 1e-9);
    assertEquals(utc.rightAscension, local.rightAscension, 1e-9);
  }
}
