package com.wellevex.tools.Game;

import com.wellevex.tools.utils.CZLog;

/**
 * The game side's name for the app's logger, CZLog.
 */
public class LogUtils extends CZLog {
}
