/*
 * Computes the sun's position for one instant. The constructor turns the calendar into UTC fields
 * and then a Julian date. It solves Kepler's equation from mean orbital elements, then applies
 * obliquity and small periodic corrections to get longitude, distance, right ascension and
 * declination. getSiderealTime reuses the stored Julian date.
 */
package app.sun;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class SunPosition {
	public final double julianDate;
	/** Apparent ecliptic longitude of the sun in degrees. */
	public final double eclipticLongitude;
	/** Distance of the sun in astronomical units. */
	public final double distance;
	/** Right ascension of the sun in degrees. */
	public final double rightAscension;
	/** Declination of the sun in degrees. */
	public final double declination;

	/**
	 * Calculates the solar coordinates for the given date and time. The
	 * calendar's time zone offset is removed first, so the calculation runs
	 * in UTC.
	 *
	 * @param calendar date and time
	 */
	public SunPosition(Calendar calendar) {
		// Works on a clone so the caller's calendar is not shifted by the offset subtraction
		// below.
		Calendar utc = (Calendar) calendar.clone();
		TimeZone timeZone = utc.getTimeZone();
		int rawOffset = timeZone.getRawOffset();
		Date date = utc.getTime();
		boolean inDaylightTime = timeZone.inDaylightTime(date);
		rawOffset = inDaylightTime ? rawOffset + timeZone.getDSTSavings() : rawOffset;
		// The zone offset, plus DST savings when in effect, splits into whole hours and leftover
		// minutes: +5:30 gives 5 and 30, and -3:30 gives -3 and -30, since integer division
		// truncates toward zero.
		int offsetMinutes = rawOffset / 1000 / 60;
		int offsetHours = offsetMinutes / 60;
		int remainingMinutes = offsetMinutes % 60;
		utc.add(Calendar.HOUR_OF_DAY, -offsetHours);
		utc.add(Calendar.MINUTE, -remainingMinutes);
		long year = utc.get(Calendar.YEAR);
		int month = utc.get(Calendar.MONTH);
		int day = utc.get(Calendar.DAY_OF_MONTH);
		int hour = utc.get(Calendar.HOUR_OF_DAY);
		int minute = utc.get(Calendar.MINUTE);
		int second = utc.get(Calendar.SECOND);
		int julianMonth = month + 1;
		long julianYear;
		if (julianMonth <= 2) {
			julianYear = year - 1;
			julianMonth += 12;
		} else {
			julianYear = year;
		}
		// Gregorian calendar correction
		int gregorianCorrection = 0;
		// Calendar months are zero-based, so this covers every year after 1582 and, in 1582, month
		// index 9 from day 5 on.
		if (year >= 1582
		&&	(year != 1582
		||	 (month >= 9
		&&	 (month != 9
		||	  day >=  5
			)
			)
			)
		) {
			gregorianCorrection = (int) (julianYear / 100);
			gregorianCorrection = (gregorianCorrection / 4) + (2 - gregorianCorrection);
		}
		// Example: 2000-01-01 12:00 UTC gives julianYear 1999, julianMonth 13 and correction -13,
		// then -13 + 2452653 + 428 + 1 - 1524.5 + 0.5 = 2451545.0.
		this.julianDate =
		(gregorianCorrection + (long) ((julianYear + 4716) * 365.250)
		+ (int) ((julianMonth + 1) * 30.6001)
		+ day) - 1524.5 + (((((double) hour) * 60) + minute) * 60 + second) / 86400;

		// t is days from a fixed Julian date in units of 36525 days, the Julian century used by
		// the polynomials below.
		double t = (this.julianDate - 2415020.0) / 36525.0;
		double L0 = 279.69668 + (t * 36000.76892) + (0.0003025 * (t * t));
		double meanLongitude = normalizeDegrees(L0);
		double M = 358.47583 + (35999.04975 * t) - (0.00015 * (t * t)) - (t * t * t * 3.3E-06);
		double meanAnomalyDegrees = normalizeDegrees(M);
		double e = 0.01675104 - (0.00004180 * t) - (t * t * 0.0000001260);
		// Solve Kepler's equation for the eccentric anomaly
		double meanAnomaly = toRadians(meanAnomalyDegrees);
		double eccentricAnomaly = meanAnomaly;
		double deltaE;
		// Newton iteration for E - e·sin E = M in radians, starting at E = M, repeated until the
		// residual is at most 1e-6.
		do {
			deltaE = eccentricAnomaly - (Math.sin(eccentricAnomaly) * e) - meanAnomaly;
			eccentricAnomaly -= deltaE / (1.0D - (Math.cos(eccentricAnomaly) * e));
		} while (Math.abs(deltaE) > 0.000001);
		// atan yields half the true anomaly in (-90°, 90°), and doubling and normalizing gives the
		// full angle in [0, 360).
		double trueAnomaly = Math.atan(Math.tan(eccentricAnomaly / 2.0D) * Math.sqrt((1.0D + e) / (1.0D - e)));
		trueAnomaly = normalizeDegrees(trueAnomaly * 180.0D / Math.PI * 2.0D);
		L0 = meanLongitude + trueAnomaly - meanAnomalyDegrees;
		double meanObliquity = 23.43929111111111;
		double C[] = new double[] {-1.3002583333333335, -0.00043055555555555555,
		 0.5553472222222222, -0.014272222222222223, -0.06935277777777778,
		-0.010847222222222222, 0.001977777777777778, 0.007741666666666667,
		0.0016083333333333334, 0.0006805555555555556 };
		double t2 = (this.julianDate - 2451545.0) / 3652500.0;
		double obliquity = meanObliquity;

		// t2 counts units of 10000 Julian years, and the series adds C[i]·t2^(i+1) only within one
		// unit; otherwise the mean obliquity stands alone.
		if (Math.abs(t2) < 1) {
			double ciT = t2;
			for (int i = 0; i < C.length; i++, ciT = ciT * t2) {
				obliquity += C[i] * ciT;
			}
		}
		double omega = normalizeDegrees(259.18 - (1934.142 * t));
		L0 = L0 - 0.00569 - (0.00479 * Math.sin(toRadians(omega)));
		obliquity = obliquity + (0.00256 * Math.cos(toRadians(omega)));
		this.eclipticLongitude = L0;
		double eccSquared = e * e;
		double radius = (1.0000002D * (1.0D - eccSquared));
		double divisor = (1.0D + e * Math.cos(toRadians(trueAnomaly)));
		radius = radius / divisor;
		this.distance = radius;
		// From here meanObliquity is scratch space, and atan2 keeps right ascension in the correct
		// quadrant before it is normalized.
		meanObliquity = Math.cos(toRadians(obliquity));
		meanObliquity = Math.sin(toRadians(L0)) * meanObliquity;
		double cosLongitude = Math.cos(toRadians(this.eclipticLongitude));
		meanObliquity = Math.atan2(meanObliquity, cosLongitude);
		meanObliquity = meanObliquity * 180.0D;
		meanObliquity = meanObliquity / Math.PI;
		meanObliquity = normalizeDegrees(meanObliquity);
		this.rightAscension = meanObliquity;
		meanObliquity = Math.sin(toRadians(obliquity));
		meanObliquity = meanObliquity * Math.sin(toRadians(this.eclipticLongitude));
		meanObliquity = Math.asin(meanObliquity);
		meanObliquity = meanObliquity * 180.0D;
		meanObliquity = meanObliquity / Math.PI;
		this.declination = meanObliquity;
	}

	public static double toRadians(double angdeg) {
		return angdeg * Math.PI / 180.0;
	}

	public static double normalizeDegrees(double deg) {
		// Floor-based, so negatives wrap too: -30 becomes 330 and 720 becomes 0.
		deg = deg - Math.floor(deg / 360.0) * 360.0;
		return deg;
	}

	/**
	 * This function calculates the Siderial Time at Greenwich in hours for
	 * {@link #julianDate}
	 */
	public final double getSiderealTime() {
		double date = this.julianDate;
		double STt = (Math.floor(date + 0.5) - 0.5 - 2415020.0) / 36525.0;
		double GMST = (date + 0.5 - Math.floor(date + 0.5)) * 24.0 * 1.002737908
					+ (6.6460656 + (2400.051262 * STt) + (2.581e-05 * STt * STt));
		// Reduces the hours into [0, 24) by the same floor method as normalizeDegrees.
		return GMST - Math.floor(GMST / 24.0) * 24.0;
	}

}
