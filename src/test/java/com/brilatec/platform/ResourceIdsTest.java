/*
 * Collects every static int in ResourceIds' nested classes whose value lies in the app package and
 * has a type byte named in TYPES, keyed as "type/name". It then walks R's nested classes. For each
 * field with a matching key, it checks the generated value and that Resources resolves that value
 * back to the same package-qualified name. At least one field must match.
 */
package com.brilatec.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Every resource aapt defines that ResourceIds also names keeps ResourceIds' number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {

    /**
     * Position i holds the name used for type byte i. Null entries are never pinned.
     */
    private static final String[] TYPES = { null, "attr", "drawable", "layout", "anim", "xml", "raw",
            "string", "color", "bool", "integer", "dimen", "id", "style", "array", "menu" };

    @Test
    public void generatedIdsKeepResourceIdsValues() throws Exception {
        Map<String, Integer> pinned = new HashMap<>();
        for (Class<?> holder : ResourceIds.class.getDeclaredClasses()) {
            for (Field field : holder.getDeclaredFields()) {
                if (field.getType() != int.class || !Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                int value = field.getInt(null);
                // For example, 0x7f030002 has top byte 0x7f and type byte 3, so it is pinned as
                // "layout/<field name>".
                int type = (value >> 16) & 0xff;
                // Values outside the 0x7f package, or with a type byte beyond TYPES or mapped to
                // null, are skipped.
                if ((value >>> 24) == 0x7f && type < TYPES.length && TYPES[type] != null) {
                    pinned.put(TYPES[type] + "/" + field.getName(), value);
                }
            }
        }
        int checked = 0;
        for (Class<?> holder : R.class.getDeclaredClasses()) {
            for (Field field : holder.getDeclaredFields()) {
                if (field.getType() != int.class) {
                    continue;
                }
                // The R inner class's simple name, such as "layout", is the type part of the key,
                // so it matches the TYPES names used above.
                Integer expected = pinned.get(holder.getSimpleName() + "/" + field.getName());
                if (expected != null) {
                    assertEquals(holder.getSimpleName() + "/" + field.getName(), expected.intValue(), field.getInt(null));
                    // getResourceName gives "package:type/entry". This checks that the pinned
                    // number really names this resource in the packaged resources, not just in R.
                    String name = RuntimeEnvironment.getApplication().getResources().getResourceName(expected);
                    assertEquals("com.brilatec.platform:" + holder.getSimpleName() + "/" + field.getName(), name);
                    checked++;
                }
            }
        }
        // Fails when no names overlap, so the test cannot pass without checking anything.
        assertTrue(checked > 0);
    }
}
