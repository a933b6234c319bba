// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a small lenient JSON reader.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Json {
    private final String s;
    private int i;

    private Json(String s) {
        this.s = s + " ";
    }

    /** Objects as Map, arrays as List, numbers as Double; throws on bad JSON. */
    public static Object parse(String text) {
        Json j = new Json(text);
        Object v = j.value();
        j.expect(' ');
        return v;
    }

    private Object value() {
        char c = peek();
        if (c == '"' || c == '{' || c == '[') i++;
        if (c == '"') return string();
        if (c == '{' || c == '[') {
            Map<String, Object> m = new LinkedHashMap<>();
            List<Object> l = new ArrayList<>();
            // Commas are optional and a trailing one is allowed, so [1 2,] reads as 1.0 and 2.0,
            // where strict JSON rejects it.
            while (!next((char) (c + 2))) {
                if (c == '[') {
                    l.add(value());
                } else {
                    String k = (String) value();
                    expect(':');
                    m.put(k, value());
                }
                next(',');
            }
            return c == '[' ? l : m;
        }
        for (Boolean w : new Boolean[] {true, false, null}) {
            if (s.startsWith(w + "", i)) {
                i += (w + "").length();
                return w;
            }
        }
        int start = i;
        while ("+-.eE0123456789".indexOf(s.charAt(i)) >= 0) i++;
        return Double.parseDouble(s.substring(start, i));
    }

    private char peek() {
        while (i < s.length() - 1 && s.charAt(i) <= ' ') i++;
        return s.charAt(i);
    }

    private boolean next(char c) {
        boolean found = peek() == c;
        if (found) i++;
        return found;
    }

    private void expect(char c) {
        if (!next(c)) throw new IllegalArgumentException("Expected " + c + " at " + i);
    }

    private String string() {
        StringBuilder b = new StringBuilder();
        for (char c; (c = s.charAt(i++)) != '"'; b.append(c)) {
            if (c == '\\') {
                int k = "bfnrtu".indexOf(c = s.charAt(i++));
                // An unknown escape such as \q gives the letter itself; strict JSON rejects it.
                c = k == 5 ? (char) Integer.parseInt(s.substring(i, i += 4), 16) : k >= 0 ? "\b\f\n\r\t".charAt(k) : c;
            }
        }
        return b.toString();
    }
}
