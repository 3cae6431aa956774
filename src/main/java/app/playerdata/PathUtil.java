/*
 * Prefixes "K_" to build map keys, and splits paths on "/" into a mutable list that the path
 * walkers shorten.
 */
package app.playerdata;

import java.util.ArrayList;
import java.util.Arrays;

public class PathUtil {
    public static String toKey(Object number) {
        return "K_" + number.toString();
    }

    public static ArrayList<String> splitPath(String path) {
        return new ArrayList<String>(Arrays.asList(path.split("/")));
    }
}
