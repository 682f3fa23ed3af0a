/* Stand-in for the X5 result of a JS dialog; nothing here answers a dialog through it. */
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
}
