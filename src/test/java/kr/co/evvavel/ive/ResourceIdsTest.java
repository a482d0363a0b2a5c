/*
 * Checks that R's constants agree with the ids that resource lookup reports. For each nested class
 * of R and each of its fields, the test asks getIdentifier for the same name and type, skips names
 * the resources don't hold, and asserts that the two ids match. The final count guards against a
 * lookup that quietly finds nothing.
 */
package kr.co.evvavel.ive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Every resource of the hand-written R.java that the linked resources hold has R.java's id. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void linkedResourcesKeepTheIdsOfRJava() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        int linked = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                String name = field.getName();
                int id = app.getResources().getIdentifier(name, type.getSimpleName(), app.getPackageName());
                // Style names containing dots appear in R with underscores, so a style not found
                // under its field name is tried again with each underscore turned into a dot, so
                // Theme_App is looked up as Theme.App.
                if (id == 0 && type.getSimpleName().equals("style")) {
                    id = app.getResources().getIdentifier(name.replace('_', '.'), "style", app.getPackageName());
                }
                // A zero id means the name is not among the linked resources, so the field is
                // skipped rather than failed.
                if (id != 0) {
                    // getInt(null) reads the static field's value.
                    assertEquals(type.getSimpleName() + "/" + name, field.getInt(null), id);
                    linked++;
                }
            }
        }
        // the screens' layouts, strings and ids are all among them
        assertTrue("only " + linked + " linked", linked > 300);
    }
}
