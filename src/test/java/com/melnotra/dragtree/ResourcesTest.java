/*
 * Checks under Robolectric that the app's built resources agree with its generated R class and
 * manifest. It confirms the application's label, icon and theme, maps each R id back to its type
 * and name, and checks that themes resolve their colour attributes and that an unknown id throws.
 * Colour lookups in themes go through a helper that builds a fresh theme for each call.
 */
package com.melnotra.dragtree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Resources resources = RuntimeEnvironment.getApplication().getResources();

  @Test
  public void manifestGivesTheAppItsLabelIconAndTheme() {
    ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
    assertEquals("com.melnotra.dragtree", info.packageName);
    assertEquals(R.string.app_name, info.labelRes);
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
    assertEquals("dragtree", resources.getString(info.labelRes));
  }

  @Test
  public void everyIdResolvesToItsTypeAndName() throws IllegalAccessException {
    int count = 0;
    // Each nested class of R, such as string or style, is one resource type, and its simple name
    // forms the type part of the expected name.
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        String name = "com.melnotra.dragtree:" + type.getSimpleName() + "/" + field.getName();
        assertEquals(name, resources.getResourceName(field.getInt(null)));
        count++;
      }
    }
    // Sums the public fields across all nested R classes, so adding or removing a resource changes
    // this total.
    assertEquals(68, count);
  }

  @Test
  public void themesCarryTheirColours() {
    assertEquals(resources.getColor(R.color.colorPrimary, null), themeColour(R.style.AppTheme, android.R.attr.colorPrimary));
    assertEquals(resources.getColor(R.color.colorPrimaryDark, null), themeColour(R.style.AppTheme, android.R.attr.colorPrimaryDark));
    assertEquals(resources.getColor(R.color.colorPrimary, null), themeColour(R.style.Theme_App_SplashScreen, android.R.attr.colorPrimary));
    assertEquals(resources.getColor(R.color.splashscreen_background, null), themeColour(R.style.Theme_App_SplashScreen, android.R.attr.windowBackground));
  }

  @Test
  public void idThatRDoesNotHoldIsNotFound() {
    assertThrows(Resources.NotFoundException.class, () -> resources.getColor(0x7f060000, null));
  }

  private int themeColour(int style, int attribute) {
    // A new theme for each call keeps one style's values from leaking into the next lookup.
    Resources.Theme theme = resources.newTheme();
    theme.applyStyle(style, true);
    TypedArray values = theme.obtainStyledAttributes(new int[] {attribute});
    try {
      // Returns 0 when the theme leaves the attribute unset, which would not match a real colour.
      return values.getColor(0, 0);
    } finally {
      values.recycle();
    }
  }
}
