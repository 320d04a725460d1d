/*
 * Asks the email validator service whether an address is acceptable and passes a single boolean to
 * the delegate. The request is sent without authentication, and the address travels as an
 * emailAddress header added to the base handler's headers. A reply without an isValid field counts
 * as valid, and a failed request only leaves a monitoring breadcrumb recording its error code and
 * message.
 */
package com.dornerel.mcommerce.android.nwhandler;

import android.util.Pair;

import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.util.ADInstrumentation;
import com.dornerel.mcommerce.android.util.Settings;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HandleValidateEmail extends NWHandlerBase
{
  private static final String TAG = "HandleValidateEmail";
  private static final String EMAIL_ADDRESS = "emailAddress";
  private ValidateEmailNWDelegate emailVDel = null;
  private String email = null;
  private String urlEndPoint = "/rss/service/validator/email";
  private String fieldName = "userId";

  public interface ValidateEmailNWDelegate extends ExternalNWDelegate
  {
    public void onEmailValidation(boolean isValidAddr);

  };

  public HandleValidateEmail(ValidateEmailNWDelegate emailValidationNWDelegate,
      String emailAddress)
  {
    super(emailValidationNWDelegate);
    emailVDel = emailValidationNWDelegate;
    email = emailAddress;
    super.setAuthenticationEnabled(false);
    super.setUsingZipForGuest(false);
  }

  @Override
  protected String getUrl()
  {
    return Settings.getApiURL() + urlEndPoint;
  }

  @Override
  protected void onDataReceivedInternally(NetworkResult result) throws JSONException
  {
    JSONObject json = new JSONObject(result.getOutputContent());
    boolean isValidAddr = json.optBoolean("isValid", true);
    emailVDel.onEmailValidation(isValidAddr);
  }

  @Override
  protected boolean onErrorReceivedInternally(NetworkError error)
  {
    ADInstrumentation.leaveBreadcrumb("HandleValidateEmail email validation failed "+ error.getErrorCode() +" "+ error.getErrorString() , 1);
    // No delegate call is made here; the breadcrumb is the only record of the failure, and true is
    // what this method reports back to the base handler.
    return true;
  }

  @Override
  protected List<Pair<String, String>> getHeaders()
  {
    List<Pair<String, String>> headersList = super.getHeaders();
    // The header is appended to the list returned by the base class, so every header it supplies
    // is kept.
    headersList.add(new Pair<String, String>(EMAIL_ADDRESS, email));
    return headersList;
  }
}
