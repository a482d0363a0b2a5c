/*
 * One null-or-empty test for text, collections, maps and arrays of any element type.
 */
package kr.co.evvavel.ive.Utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class ObjectUtils {

    /** True for null, an empty string, collection or map, and an empty array. */
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        // Array.getLength also handles primitive arrays; any other object, such as a number,
        // counts as not empty.
        return object.getClass().isArray() && Array.getLength(object) == 0;
    }
}
