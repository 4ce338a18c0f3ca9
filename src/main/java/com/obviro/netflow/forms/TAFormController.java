package com.obviro.netflow.forms;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Formats shared by the NetFlow forms and reports.
 */
public class TAFormController
{
  /**
   * @return a new DateFormat for absolute time ranges, e.g. 2026-12-01 14:30
   */
  public static DateFormat getDateFormatter() {
    // SimpleDateFormat is not thread-safe, so each caller gets its own instance.
    return new SimpleDateFormat("yyyy-MM-dd HH:mm"); //$NON-NLS-1$
  }
}
