/*
 * Robolectric tests that check the app's generated resource ids against the resource table and
 * manifest under SDK 33. Each test reads through the shared application and its Resources: first
 * by id-to-name lookup, then manifest fields, a format string, drawables, theme attributes and
 * styleable parsing. Tests share no state beyond these two fields.
 */
package com.melvomex.battle.force.counterterrorist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Looks the app's resources up through the R ids, as the host loads them from the aapt-built table. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 33)
public class AppResourcesTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void everyIdOfTheFiveRClassesNamesTheAppsResourceOfItsTypeAndName() throws Exception {
    // Library R classes are expected to resolve under the app's own package name, so every id must
    // live in the merged table.
    Class<?>[] rClasses = {R.class, com.melvomex.battle.force.counterterrorist.resources.R.class,
        com.unity3d.ads.R.class, com.Company.ProductName.R.class, com.dralatec.DralatecApp.R.class};
    for (Class<?> r : rClasses) {
      // Styleable is left out because its fields include int arrays, which getInt cannot read.
      for (String type : new String[] {"attr", "drawable", "id", "integer", "string", "style"}) {
        // A missing nested class such as R$integer throws ClassNotFoundException and fails the
        // test; getInt(null) reads each static id.
        for (Field field : Class.forName(r.getName() + "$" + type).getFields()) {
          // Example: R$string.app_name must name "<package>:string/app_name"; the message names
          // the failing R class.
          assertEquals(r.getName(), app.getPackageName() + ":" + type + "/" + field.getName(),
              res.getResourceName(field.getInt(null)));
        }
      }
    }
  }

  @Test
  public void manifestJoinsLabelIconBannerThemeAndPlayServicesVersion() throws Exception {
    // GET_META_DATA is needed so info.metaData is filled; without it metaData is null and getInt
    // throws.
    ApplicationInfo info = app.getPackageManager()
        .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
    assertEquals(R.string.app_name, info.labelRes);
    assertEquals(R.drawable.app_icon, info.icon);
    assertEquals(R.drawable.app_banner, info.banner);
    assertEquals(R.style.UnityThemeSelector, info.theme);
    assertEquals(res.getInteger(R.integer.google_play_services_version),
        info.metaData.getInt("com.google.android.gms.version"));
    assertEquals(app.getPackageName(), res.getString(R.string.package_name));
  }

  @Test
  public void unknownIssueMessageNamesTheApp() {
    String appName = res.getString(R.string.app_name);
    // The app name fills the string's format placeholder; a leftover % would mean a placeholder
    // stayed unfilled.
    String message = res.getString(R.string.common_google_play_services_unknown_issue, appName);
    assertTrue(message, message.startsWith(appName + " "));
    assertFalse(message, message.contains("%"));
  }

  @Test
  public void launcherArtLoadsAsBitmaps() {
    assertTrue(app.getDrawable(R.drawable.app_icon) instanceof BitmapDrawable);
    assertTrue(app.getDrawable(R.drawable.app_banner) instanceof BitmapDrawable);
  }

  @Test
  public void playerThemeGivesAFullscreenWindowWithoutTitle() {
    // TypedArray indices follow the request array: 0 is windowFullscreen, 1 is windowNoTitle.
    TypedArray window = new ContextThemeWrapper(app, R.style.UnityThemeSelector).obtainStyledAttributes(
        new int[] {android.R.attr.windowFullscreen, android.R.attr.windowNoTitle});
    // A false default makes an unset attribute fail the check.
    assertTrue(window.getBoolean(0, false));
    assertTrue(window.getBoolean(1, false));
    // Recycling returns the array for reuse, so it must not be read afterwards.
    window.recycle();
  }

  @Test
  public void loadingImageViewAttributesReadBackAtTheStyleableIndices() {
    AttributeSet set = Robolectric.buildAttributeSet()
        .addAttribute(R.attr.circleCrop, "true")
        .addAttribute(R.attr.imageAspectRatio, "1.5")
        .addAttribute(R.attr.imageAspectRatioAdjust, "adjust_width")
        .build();
    TypedArray a = app.obtainStyledAttributes(set, R.styleable.LoadingImageView);
    assertTrue(a.getBoolean(R.styleable.LoadingImageView_circleCrop, false));
    // A zero delta works because 1.5 is exact in float.
    assertEquals(1.5f, a.getFloat(R.styleable.LoadingImageView_imageAspectRatio, 0f), 0f);
    // adjust_width parses to 1 and adjust_height below to 2.
    assertEquals(1, a.getInt(R.styleable.LoadingImageView_imageAspectRatioAdjust, 0));
    a.recycle();

    AttributeSet withoutRatio = Robolectric.buildAttributeSet()
        .addAttribute(R.attr.imageAspectRatioAdjust, "adjust_height").build();
    a = app.obtainStyledAttributes(withoutRatio, R.styleable.LoadingImageView);
    assertEquals(2, a.getInt(R.styleable.LoadingImageView_imageAspectRatioAdjust, 0));
    // The ratio is absent here, so getFloat returns the passed default 0.25.
    assertEquals(0.25f, a.getFloat(R.styleable.LoadingImageView_imageAspectRatio, 0.25f), 0f);
    a.recycle();
  }
}
