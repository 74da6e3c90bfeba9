package text;

public final class StringSearch {
    // Position of the last ch in text, or -1. The last two arguments stand for defaults and are ignored.
    public static int findChar(String text, char ch, int startIndex, int defaultsMask) {
        return text.lastIndexOf(ch);
    }

    public static boolean containsChar(String text, char ch) {
        return text.indexOf(ch) >= 0;
    }

    // The text after the last ch, or missing when ch does not occur.
    public static String substringAfterChar(String text, char ch, String missing) {
        int index = text.lastIndexOf(ch);
        return index == -1 ? missing : text.substring(index + 1);
    }
}
