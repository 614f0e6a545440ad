/*
 * Writes error lines to standard error and vp lines to standard output.
 */
package games.my.mrgs;

/**
 * The library's log.
 */
public final class MRGSLog {
    public static void error(String message) {
        System.err.println(message);
    }

    public static void vp(String message) {
        System.out.println(message);
    }
}
