package com.app.azantime.lib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Prayer time calculator built on the low-precision solar position formulas of the
 * Astronomical Almanac (declination and equation of time, good to about a minute).
 *
 * Every time is the moment the sun reaches a given altitude on either side of its transit:
 * Fajr and Isha at a depression angle set by the calculation method, sunrise and sunset at
 * 0.833 degrees below the horizon, and Asr where an object's shadow is the juristic factor
 * times its length plus its noon shadow.
 */
public class PrayTime {

    // Output formats for getPrayerTimes.
    public int Time24 = 0; // "HH:mm"
    public int Time12 = 1; // "hh:mm AM"

    private static final String INVALID_TIME = "-----";

    private static final String[] TIME_NAMES =
            {"Fajr", "Sunrise", "Dhuhr", "Asr", "Sunset", "Maghrib", "Isha"};

    private static final int FAJR = 0, SUNRISE = 1, DHUHR = 2, ASR = 3, SUNSET = 4, MAGHRIB = 5, ISHA = 6;

    // Per method, indexed by calcMethod: {Fajr angle, Maghrib angle (0 = at sunset),
    // Isha angle, or minutes after Maghrib when ISHA_IN_MINUTES is set}.
    private static final double[][] METHOD_PARAMS = {
            {16, 4, 14},     // 0 Jafari
            {18, 0, 18},     // 1 Karachi
            {15, 0, 15},     // 2 ISNA
            {18, 0, 17},     // 3 MWL
            {18.5, 0, 90},   // 4 Makkah: Isha 90 minutes after Maghrib
            {19.5, 0, 17.5}, // 5 Egypt
            {17.7, 4.5, 14}, // 6 Tehran
    };
    /**
     * Needs one entry per METHOD_PARAMS row, in the same order.
     */
    private static final boolean[] ISHA_IN_MINUTES = {false, false, false, false, true, false, false};

    private static final double SUNRISE_ANGLE = 0.833;

    private int timeFormat = 0;     // Time24
    private int calcMethod = 1;    // Karachi
    private int asrJuristic = 0;   // 0 Shafii, 1 Hanafi
    private int adjustHighLats = 2; // 0 none, 1 middle of night, 2 one-seventh, 3 angle-based
    /**
     * Indexed like TIME_NAMES; all zero until tune is called.
     */
    private int[] offsets = new int[7];

    public int getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(int timeFormat) {
        this.timeFormat = timeFormat;
    }

    public int getCalcMethod() {
        return calcMethod;
    }

    public void setCalcMethod(int calcMethod) {
        this.calcMethod = calcMethod;
    }

    public void setAsrJuristic(int asrJuristic) {
        this.asrJuristic = asrJuristic;
    }

    public void setAdjustHighLats(int adjustHighLats) {
        this.adjustHighLats = adjustHighLats;
    }

    /** Minute offsets added to Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib and Isha, in that order. */
    public void tune(int[] offsets) {
        // A shorter array is padded with zeros and a longer one is cut to seven.
        this.offsets = Arrays.copyOf(offsets, 7);
    }

    public ArrayList<String> getTimeNames() {
        return new ArrayList<>(Arrays.asList(TIME_NAMES));
    }

    /**
     * The seven times for the calendar's date at the given place, in the order of getTimeNames.
     * A time that does not exist (the sun never reaches the angle and no high-latitude rule
     * applies) is returned as "-----".
     */
    public ArrayList<String> getPrayerTimes(Calendar cal, double latitude, double longitude, double timezone) {
        if (cal == null) {
            cal = Calendar.getInstance();
        }
        // Calendar.MONTH is zero-based, hence + 1. The calendar's own time of day is ignored.
        double jd0 = julianDay(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));

        // First pass: sun position at rough local solar times; second pass: at the times found.
        double[] guess = {5, 6, 12, 13, 18, 18, 18};
        double[] utHours = new double[7];
        for (int i = 0; i < 7; i++) {
            // Local solar hours to UT: at longitude 67, noon becomes 12 - 4.47 = 7.53 UT.
            utHours[i] = guess[i] - longitude / 15;
        }
        double[] times = computeTimes(jd0, utHours, latitude, longitude, timezone);
        for (int i = 0; i < 7; i++) {
            if (!Double.isNaN(times[i])) {
                // A time with no result keeps its first guess for the second pass.
                utHours[i] = times[i] - timezone;
            }
        }
        times = computeTimes(jd0, utHours, latitude, longitude, timezone);

        // calcMethod must be 0-6, or indexing throws.
        double[] params = METHOD_PARAMS[calcMethod];
        if (params[1] == 0) {
            // With a Maghrib angle of 0, Maghrib is sunset itself at -0.833 degrees, not the time
            // for altitude 0.
            times[MAGHRIB] = times[SUNSET];
        }
        if (ISHA_IN_MINUTES[calcMethod]) {
            // Example: Makkah's 90 gives Maghrib + 1.5 hours. This runs before the high-latitude
            // limits, which skip such an Isha.
            times[ISHA] = times[MAGHRIB] + params[2] / 60;
        }
        adjustHighLatTimes(times, params);

        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // Offsets apply after the limits and shift "-----" nowhere; 60.0 keeps the division
            // fractional.
            result.add(formatTime(times[i] + offsets[i] / 60.0));
        }
        return result;
    }

    // Clock times in hours for each event, the sun's position for event i taken at
    // jd0 + utHours[i] / 24.
    private double[] computeTimes(double jd0, double[] utHours, double lat, double lng, double tz) {
        double[] params = METHOD_PARAMS[calcMethod];
        double[] times = new double[7];
        times[FAJR] = sunAltitudeTime(jd0, utHours[FAJR], -params[0], true, lat, lng, tz);
        times[SUNRISE] = sunAltitudeTime(jd0, utHours[SUNRISE], -SUNRISE_ANGLE, true, lat, lng, tz);
        times[DHUHR] = transit(jd0 + utHours[DHUHR] / 24, lng, tz);
        double decl = sunPosition(jd0 + utHours[ASR] / 24)[0];
        double shadow = asrJuristic == 1 ? 2 : 1;
        // Example at latitude 24.86, declination 0: factor 1 gives atan(1/1.463) ≈ 34.3 degrees,
        // Hanafi's 2 gives ≈ 22.1.
        double asrAltitude = Math.toDegrees(Math.atan(1 / (shadow + Math.tan(Math.toRadians(Math.abs(lat - decl))))));
        times[ASR] = sunAltitudeTime(jd0, utHours[ASR], asrAltitude, false, lat, lng, tz);
        times[SUNSET] = sunAltitudeTime(jd0, utHours[SUNSET], -SUNRISE_ANGLE, false, lat, lng, tz);
        times[MAGHRIB] = sunAltitudeTime(jd0, utHours[MAGHRIB], -params[1], false, lat, lng, tz);
        // Left NaN here; getPrayerTimes fills it from Maghrib.
        times[ISHA] = ISHA_IN_MINUTES[calcMethod] ? Double.NaN
                : sunAltitudeTime(jd0, utHours[ISHA], -params[2], false, lat, lng, tz);
        return times;
    }

    // Clock time at which the sun is at the given altitude (degrees, negative below the horizon),
    // before transit if morning is true, after it otherwise. NaN if the sun never gets there.
    private double sunAltitudeTime(double jd0, double utHours, double altitude, boolean morning,
                                   double lat, double lng, double tz) {
        double jd = jd0 + utHours / 24;
        double decl = Math.toRadians(sunPosition(jd)[0]);
        double phi = Math.toRadians(lat);
        double cosH = (Math.sin(Math.toRadians(altitude)) - Math.sin(phi) * Math.sin(decl))
                / (Math.cos(phi) * Math.cos(decl));
        // Outside [-1, 1] the sun stays above or below that altitude all day.
        if (cosH < -1 || cosH > 1) {
            return Double.NaN;
        }
        // Hour angle in hours: cosH = 0 gives 90 degrees, which is 6 hours either side of transit.
        double h = Math.toDegrees(Math.acos(cosH)) / 15;
        double noon = transit(jd, lng, tz);
        return morning ? noon - h : noon + h;
    }

    // Clock time of the sun's transit: 12 + timezone - longitude / 15 - equation of time.
    private double transit(double jd, double lng, double tz) {
        // Example: longitude 67, timezone 5, equation of time 0 gives 12.53, which is 12:32.
        return 12 + tz - lng / 15 - sunPosition(jd)[1];
    }

    // {declination in degrees, equation of time in hours} for a Julian day.
    private static double[] sunPosition(double jd) {
        // Days since the J2000.0 epoch.
        double d = jd - 2451545.0;
        double g = Math.toRadians(fixAngle(357.529 + 0.98560028 * d));
        double q = fixAngle(280.459 + 0.98564736 * d);
        double l = Math.toRadians(fixAngle(q + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g)));
        double e = Math.toRadians(23.439 - 0.00000036 * d);
        double ra = fixAngle(Math.toDegrees(Math.atan2(Math.cos(e) * Math.sin(l), Math.cos(l)))) / 15;
        double eqt = q / 15 - ra;
        // q/15 and ra both lie in [0, 24), so their raw difference can be near ±24 when only one
        // has wrapped.
        eqt -= 24 * Math.floor(eqt / 24 + 0.5); // into [-12, 12)
        double decl = Math.toDegrees(Math.asin(Math.sin(e) * Math.sin(l)));
        return new double[]{decl, eqt};
    }

    // Bounds Fajr, Maghrib and Isha to a portion of the night (sunset to next sunrise) for the
    // selected high-latitude rule, and fills them in where the sun never reaches the angle.
    private void adjustHighLatTimes(double[] times, double[] params) {
        if (adjustHighLats == 0) {
            return;
        }
        // If sunrise or sunset is NaN, every limit is NaN and the affected times stay "-----".
        double night = 24 - (times[SUNSET] - times[SUNRISE]);

        // Example, one-seventh rule with a 10-hour night: Fajr no earlier than sunrise - 1.43
        // hours.
        double fajrLimit = times[SUNRISE] - nightPortion(params[0]) * night;
        if (Double.isNaN(times[FAJR]) || times[FAJR] < fajrLimit) {
            times[FAJR] = fajrLimit;
        }
        // Only methods with a Maghrib angle get a Maghrib limit.
        if (params[1] != 0) {
            double maghribLimit = times[SUNSET] + nightPortion(params[1]) * night;
            if (Double.isNaN(times[MAGHRIB]) || times[MAGHRIB] > maghribLimit) {
                times[MAGHRIB] = maghribLimit;
            }
        }
        if (!ISHA_IN_MINUTES[calcMethod]) {
            double ishaLimit = times[SUNSET] + nightPortion(params[2]) * night;
            if (Double.isNaN(times[ISHA]) || times[ISHA] > ishaLimit) {
                times[ISHA] = ishaLimit;
            }
        }
    }

    private double nightPortion(double angle) {
        if (adjustHighLats == 1) {
            return 1.0 / 2;
        } else if (adjustHighLats == 2) {
            return 1.0 / 7;
        }
        // Angle-based rule: 18 degrees gives 0.3 of the night.
        return angle / 60;
    }

    private String formatTime(double time) {
        if (Double.isNaN(time)) {
            return INVALID_TIME;
        }
        // Rounded to minutes before wrapping, so 23.999 hours shows as "00:00".
        int minutes = (int) Math.round(time * 60);
        // Wraps into one day: -0.25 hours is -15 minutes, which shows as "23:45".
        minutes = ((minutes % 1440) + 1440) % 1440;
        int hours = minutes / 60;
        String mm = twoDigits(minutes % 60);
        if (timeFormat == Time12) {
            int h12 = hours % 12 == 0 ? 12 : hours % 12;
            // 13.5 hours gives "01:30 PM"; 0.5 hours gives "12:30 AM".
            return twoDigits(h12) + ":" + mm + (hours < 12 ? " AM" : " PM");
        }
        return twoDigits(hours) + ":" + mm;
    }

    // Built by hand so the digits stay ASCII whatever the default locale.
    private static String twoDigits(int n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }

    private static double fixAngle(double a) {
        // Into [0, 360): -10 gives 350.
        return a - 360 * Math.floor(a / 360);
    }

    // Julian day at 0h UT of a Gregorian calendar date (Meeus).
    private static double julianDay(int year, int month, int day) {
        // January and February count as months 13 and 14 of the previous year; b is the Gregorian
        // correction.
        if (month <= 2) {
            year -= 1;
            month += 12;
        }
        int a = year / 100;
        int b = 2 - a + a / 4;
        // Example: 2000-01-01 gives 2451544.5.
        return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b - 1524.5;
    }
}
