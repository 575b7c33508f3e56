package unnamed;

import android.provider.Settings;

/** Holds the status for display inversion. */
public final class DisplayInversionFeature extends AccessibilityFeature {
  public final io.flutter.view.AccessibilityBridge view;
  public final String settingName;

  /**
   * Create a new instance of {@code DisplayInversionFeature}.
   *
   * @param view is needed to check the flag in the Android preferences.
   */
  public DisplayInversionFeature(io.flutter.view.AccessibilityBridge view) {
    // The view is passed to AccessibilityFeature together with the constant 2, and is also kept
    // here for reading the setting.
    super(view, 2);
    this.view = view;
    this.settingName = "accessibility_display_inversion_enabled";
  }

  /**
   * True only when the setting holds exactly 1. Any other value reads as false, and so does a
   * missing setting.
   */
  @Override
  public final boolean isEnabled() {
    try {
      return Settings.Secure.getInt(
              view.contentResolver,
              settingName)
          == 1;
    } catch (Settings.SettingNotFoundException e) {
      return false;
    }
  }

}
