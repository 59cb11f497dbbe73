package app.ui.base;

import java.util.HashMap;
import java.util.Map;

/**
 * The default value of each primitive type, for the dummy views that answer calls made while no
 * view is attached. Other types have no entry and get null.
 */
public class DefaultValues {

    public static final Map<Class<?>, Object> defaults = new HashMap<>();

    static {
        defaults.put(boolean.class, false);
        defaults.put(byte.class, (byte) 0);
        defaults.put(short.class, (short) 0);
        defaults.put(char.class, '\0');
        defaults.put(int.class, 0);
        defaults.put(long.class, 0L);
        defaults.put(float.class, 0f);
        defaults.put(double.class, 0d);
    }
}
