/*
 * Checks under Robolectric that the generated R class matches the packaged resources: ids map back
 * to their names, the splash theme inherits its colours and edit-text style, placeholder assets
 * open, and the dev-server port reads back. All tests share the app's Resources, and resolve reads
 * whichever theme setTheme last applied.
 */
package com.lorviro.eastkansasagrienergy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void everyIdNamesItsResource() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        String name = field.getName();
        // Style fields turn the dots of style names into underscores, so the field
        // Theme_App_SplashScreen is checked against Theme.App.SplashScreen.
        if (type == R.style.class) name = name.replace('_', '.');
        // getInt(null) reads the static id; an id with no resource makes getResourceName throw
        // before the assertion runs.
        assertEquals("com.lorviro.eastkansasagrienergy:" + type.getSimpleName() + "/" + name,
            res.getResourceName(field.getInt(null)));
      }
    }
  }

  @Test
  public void manifestLabelReadsAppName() {
    assertEquals("eastkansasagrienergy", app.getApplicationInfo().loadLabel(app.getPackageManager()));
  }

  @Test
  public void splashThemeResolvesThroughAppTheme() {
    app.setTheme(R.style.Theme_App_SplashScreen);
    assertEquals(R.color.splashscreen_background, resolve(android.R.attr.windowBackground));
    assertEquals(R.color.colorPrimary, resolve(android.R.attr.colorPrimary));
    // resolve yields the style id that editTextStyle names, and index 0 holds that style's
    // background, with 0 when it is absent.
    TypedArray editText = app.getTheme().obtainStyledAttributes(
        resolve(android.R.attr.editTextStyle), new int[] {android.R.attr.background});
    assertEquals(R.drawable.rn_edit_text_material, editText.getResourceId(0, 0));
  }

  @Test
  public void placeholdersOpen() throws Exception {
    Bitmap logo = BitmapFactory.decodeResource(res, R.drawable.splashscreen_logo);
    assertEquals(1, logo.getWidth());
    try (InputStream font = res.openRawResource(R.raw.node_modules_expogooglefonts_opensans_opensans_400regular)) {
      assertNotNull(font);
    }
  }

  @Test
  public void devServerPortIs8081() {
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  /**
   * Passing false leaves references unresolved, so data holds the resource id the theme points at,
   * such as R.color.colorPrimary, not the colour itself.
   */
  private int resolve(int attr) {
    TypedValue value = new TypedValue();
    app.getTheme().resolveAttribute(attr, value, false);
    return value.data;
  }
}
