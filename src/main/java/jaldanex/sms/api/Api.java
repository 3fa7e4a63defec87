/*
 * Holds the server endpoint addresses used by the networking code, plus one integer code. Each
 * address is built by appending a path to the shared base URL. Callers such as ApiUtils post to
 * these strings with an Authorization header and body parameters. The ones ending in a question
 * mark or an equals sign expect the caller to append a query string or value.
 */
package jaldanex.sms.api;

public class Api {
    /**
     * Every endpoint below is built from this base when the class loads, so changing it moves all
     * of them; it ends in a slash because each path is appended without one.
     */
    public static final String URL = "https://api.vendor.example/";
    public static final String ConfirmMobileNumber = URL + "api/User/ConfirmMobileNumber";
    public static final String VerifyMobileNumberRequest = URL + "api/User/VerifyMobileNumberRequest";
    public static final String authtoken = URL + "api/authtoken";
    public static final String GetUserInfo = URL + "api/User/Info";
    public static final String SigUpUserDeviceInfoOneSignal = URL + "api/User/SignUp";
    public static final String UpdateUserDeviceInfoOneSignal = URL + "api/User/UpdateUserDeviceInfoOneSignal";
    /**
     * The trailing question mark means the caller must append the query parameters itself, as with
     * the three password endpoints at the end.
     */
    public static final String GetDeviceList = URL + "api/User/GetDeviceList?";
    public static final String GetDeviceScheduleSentList = URL + "api/User/GetDeviceScheduleSentListByGUID";
    public static final String UpdateDeviceScheduleSentListStatus = URL + "api/User/UpdateDeviceScheduleSentListStatus";
    public static final String updateLogIsReceived = URL + "api/User/UpdateLogIsReceived";
    public static final String updateListLogIsReceived = URL + "api/User/UpdateLogListIsReceived";
    public static final String DeleteUserGateway = URL + "api/User/DeleteUserGateway";
    public static final String GetUserAPIKeyList = URL + "api/User/GetUserAPIKeyList";
    public static final String CreateUserAPIKey = URL + "api/User/CreateUserAPIKey";
    /**
     * The caller appends the item identifier right after the equals sign, so whatever value is
     * appended becomes the query value as given.
     */
    public static final String DeleteUserAPIKey = URL + "api/User/DeleteUserAPIKey?ItemId=";
    public static final String GetGateAwayConfig = URL + "api/User/GetGatewayConfigList";
    public static final String GetSMSBrandNames = URL + "api/User/GetSMSBrandNames";
    public static final String sendDashboard = URL + "api/report/Mobile/SendDashboard";
    public static final String contactDashboard = URL + "api/report/Mobile/ContactDashboard";
    public static final String GetSMSSentList = URL + "api/report/Mobile/SMSSentList";
    public static final String UpdateInfoUser = URL + "api/User/Update";
    public static final String UpdatePasswordUser = URL + "api/User/UpdatePassword";
    public static final String UpdateEmailUser = URL + "api/User/UpdateEmail";

    /**
     * An integer code rather than an address, and the only constant in this class that is not a
     * String.
     */
    public static final int MAT_KHAU_KHONG_DUNG = 101;
    public static final String RequestPassForApp = URL + "api/user/RequestPasswordForApp?";
    public static final String VerifyCodeResetPassword = URL + "api/user/VerifyCodeResetPassword?";
    public static final String ResetPassword = URL + "api/user/ResetPassword?";
}
