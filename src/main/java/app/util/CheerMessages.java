/*
 * Picks a random cheer name, or a cheer-or-idle name, from two static lists that are each filled
 * on the first call that needs them.
 */
package app.util;

import java.util.ArrayList;
import java.util.Random;

public class CheerMessages {

    public static ArrayList<String> cheers;
    public static ArrayList<String> cheersIdle;

    public static String randomCheer() {
        // The list is built once and reused by later calls.
        if (cheers == null) {
            cheers = new ArrayList<>();
            cheers.add("Cheers1");
            cheers.add("Cheers2");
            cheers.add("Cheers3");
            cheers.add("Cheers4");
            cheers.add("Cheers5");
            cheers.add("Cheers6");
            cheers.add("Cheers7");
            cheers.add("Cheers8");
            cheers.add("Cheers9");
        }

        // nextInt(size) gives 0 to size-1, so each of the nine entries is equally likely.
        Random r = new Random();
        return cheers.get(r.nextInt(cheers.size()));
    }

    public static String randomCheerOrIdle() {
        if (cheersIdle == null) {
            cheersIdle = new ArrayList<>();
            cheersIdle.add("Cheers1");
            cheersIdle.add("Cheers2");
            cheersIdle.add("Cheers3");
            cheersIdle.add("Cheers4");
            cheersIdle.add("Cheers5");
            cheersIdle.add("Cheers6");
            cheersIdle.add("Cheers7");
            cheersIdle.add("Cheers8");
            cheersIdle.add("Cheers9");
            // With this tenth entry, "Idle" and each cheer come up with a chance of 1 in 10.
            cheersIdle.add("Idle");
        }

        Random r = new Random();
        return cheersIdle.get(r.nextInt(cheersIdle.size()));
    }
}
