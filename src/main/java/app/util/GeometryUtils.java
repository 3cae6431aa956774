/*
 * Static helpers for 2D vector angles, reflection and rotation, clock-style time text, inclusive
 * random integers, and stepping a value toward a target.
 */
package app.util;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class GeometryUtils {

    public static float angleBetween(Vector2 vector1, Vector2 vector2) {
        float a1 = MathUtils.atan2(vector1.y, vector1.x);
        float a2 = MathUtils.atan2(vector2.y, vector2.x);
        // Each atan2 lies in [-π, π], so the difference spans -360 to 360 degrees and is not
        // wrapped; (0,1) against (1,0) gives 90.
        return (a1 - a2) * MathUtils.radiansToDegrees;
    }

    /**
     * Returns the reflect vector according to normal.
     */
    public static Vector2 reflect(Vector2 vector, Vector2 normal) {
        // Computes v − 2(n·v)n; the result is a true mirror image only when normal has length 1.
        float dot = Vector2.dot(normal.x, normal.y, vector.x, vector.y);
        dot *= -2f;
        return new Vector2(dot * normal.x + vector.x, dot * normal.y + vector.y);
    }

    public static Vector2 rotate(Vector2 vector, float angleDegrees) {
        // Positive angles turn counterclockwise, e.g. (1,0) rotated by 90 gives about (0,1).
        double radians = angleDegrees * MathUtils.degRad;
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);

        return new Vector2(
                (float) (vector.x * cos - vector.y * sin),
                (float) (vector.x * sin + vector.y * cos));
    }

    /**
     * 3725 seconds gives "01:02:05"; hours are padded to two digits but not capped, so 360000
     * gives "100:00:00".
     */
    public static String formatHours(int seconds) {
        int hours = seconds / 3600;
        String hoursText = String.valueOf(hours);
        if (hours < 10) {
            hoursText = "0" + hoursText;
        }

        String minutesSeconds = formatMinutesSeconds(seconds - hours * 3600);

        return hoursText + ":" + minutesSeconds;
    }

    public static String formatMinutesSeconds(int seconds) {
        int minutes = seconds / 60;
        String minutesText = String.valueOf(minutes);
        if (minutes < 10) {
            minutesText = "0" + minutesText;
        }

        int sec = seconds % 60;
        String secondsText = String.valueOf(sec);
        if (sec < 10) {
            secondsText = "0" + secondsText;
        }

        return minutesText + ":" + secondsText;
    }

    public static int randomRange(int min, int max) {
        // After the swap, min holds the larger bound, so the two bounds may be passed in either
        // order.
        if (min < max) {
            int temp = min;
            min = max;
            max = temp;
        }

        // Both bounds are included: randomRange(2,5) computes nextInt(4)+2, which gives 2 to 5.
        int range = min - max + 1;
        return (new Random().nextInt(range)) + max;
    }

    /**
     * Moves start by step toward end without overshooting: (0,10,3) gives 3 and (9,10,3) gives 10.
     */
    public static float moveTowards(float start, float end, float step) {
        int dir = start > end ? -1 : 1;
        if (dir > 0) {
            if (start + step > end) {
                return end;
            }
        } else {
            if (start - step < end) {
                return end;
            }
        }
        return start + dir * step;
    }
}
