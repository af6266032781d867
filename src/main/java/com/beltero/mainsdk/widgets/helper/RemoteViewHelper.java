/*
 * Holds one shared year-month-day date formatter, created through UTCUtil.
 */
package com.beltero.mainsdk.widgets.helper;

import com.elvedex.common.utils.UTCUtil;

import java.text.SimpleDateFormat;

public class RemoteViewHelper {
  static SimpleDateFormat sdf= UTCUtil.createSdf("yyyy-MM-dd");

}
