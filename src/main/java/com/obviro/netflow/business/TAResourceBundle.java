package com.obviro.netflow.business;

import java.util.ResourceBundle;

/**
 * Lazily loaded access to the TA strings in the GUI resource bundle. Every key gets the "ta."
 * prefix.
 */
public class TAResourceBundle
{

  /**
   * Singleton instance of TAResourceBundle
   */
  private static TAResourceBundle    taResourceBundle;
  private static ResourceBundle      resourceBundle;
  private static final String        BUNDLE_NAME = "com.obviro.netflow.forms.GUIResources";              //$NON-NLS-1$
  private static final String        TA_KEY      = "ta";                             //$NON-NLS-1$

  private TAResourceBundle() {
    // The constructor fills the static bundle field, so getBundle must run before resourceBundle
    // is read.
    resourceBundle = ResourceBundle.getBundle(BUNDLE_NAME);
  }

  /**
   * Get the locale-specific message given the key without the "ta." prefix
   * (for "ta.sort.top", key should simply be "sort.top")
   */
  public static String getTAString(final String pKey) {
    getBundle();

    // A missing key throws MissingResourceException to the caller; use the two-argument form for a
    // fallback.
    return (resourceBundle.getString(TA_KEY + '.' + pKey));
  }

  /**
   * Get the locale-specific message (or default) given the key without the
   * "ta." prefix (for "ta.sort.top", key should simply be "sort.top")
   */
  public static String getTAString(final String pKey, final String pDefaultValue) {
    String _str = null;

    try {
      getBundle();

      _str = resourceBundle.getString(TA_KEY + '.' + pKey);
    } catch(final Exception _e) {
      _str = pDefaultValue;
    } catch(final Throwable e) {
      /* errors yield null */
    }

    return (_str);
  }

  public static String getNetFlowKey(final String pKey) {
    return (TA_KEY + "." + pKey);
  }

  /**
   * Instantiation
   */
  private static TAResourceBundle getBundle() {
    // This lazy setup has no synchronization, so two threads may each load the bundle; the later
    // one replaces the field.
    if(taResourceBundle == null) {
      taResourceBundle = new TAResourceBundle();
    }

    return (taResourceBundle);
  }

  /**
   * Simple test program
   *
   * @param args (Not used)
   */
  public static void main(final String[] args) {
    String _s = TAResourceBundle.getTAString("node");
    System.out.println("String is : " + _s);
    System.out.println("End of TAResourceBundle test...");
    
    System.exit(0);
  }

}
