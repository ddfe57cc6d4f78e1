/*
 * Declares calls to log events, read or clear conditional user properties, read user properties,
 * query the app instance id, app id and current screen, get a timestamp, set default event
 * parameters and register or unregister listeners.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MeasurementInternalApi {
  void clearConditionalUserProperty(String paramString1, String paramString2, Bundle paramBundle);

  String getAppInstanceId();

  String getCurrentScreenClass();

  String getCurrentScreenName();

  String getGmpAppId();

  int getMaxUserProperties(String paramString);

  void logEvent(String paramString1, String paramString2, Bundle paramBundle);

  void registerListener(String paramString);

  void setDefaultEventParameters(Bundle paramBundle);

  void unregisterListener(String paramString);

  long getTimestamp();

  List<Bundle> getConditionalUserProperties(String paramString1, String paramString2);

  Map<String, Object> getUserProperties(String paramString1, String paramString2, boolean paramBoolean);
}
