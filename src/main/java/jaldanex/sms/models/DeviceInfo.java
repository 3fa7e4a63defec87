/*
 * A Serializable bean for one device entry: ids, model, a mobile number, confirmation-code state,
 * a token, an endpoint string, and creation and update dates. Every field is private, with a plain
 * getter and setter that store and return values unchanged and check nothing. The dates are kept
 * as strings, so no format is parsed or enforced here.
 */
package jaldanex.sms.models;

import java.io.Serializable;

public class DeviceInfo implements Serializable {
    /**
     * ItemId is an int while UserId is a long.
     */
    private int ItemId;
    private long UserId;
    private String DeviceModel;
    private String DeviceId;
    private String MobileNumber;
    /**
     * ConfirmationCode, IsConfirmed, ConfirmCodeSentTime and LastSentConfirmCodeDate are all set
     * independently, and nothing here clears the code or flips the flag when another of them
     * changes.
     */
    private String ConfirmationCode;
    private boolean IsConfirmed;
    private int ConfirmCodeSentTime;
    private String LastSentConfirmCodeDate;
    /**
     * Not transient, so Token is written out with the rest of the fields whenever the object is
     * serialized.
     */
    private String Token;
    private String EndpointARN;
    private String CreateDate;
    private String LastUpdateDate;

    /**
     * Key string equal to the constant's own name; this class does not use it.
     */
    public static final String DEVICE_INFO = "DEVICE_INFO";

    public DeviceInfo() {
    }

    public int getItemId() {
        return ItemId;
    }

    public void setItemId(int itemId) {
        ItemId = itemId;
    }

    public long getUserId() {
        return UserId;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }

    public String getDeviceModel() {
        return DeviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        DeviceModel = deviceModel;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public String getConfirmationCode() {
        return ConfirmationCode;
    }

    public void setConfirmationCode(String confirmationCode) {
        ConfirmationCode = confirmationCode;
    }

    public boolean isConfirmed() {
        return IsConfirmed;
    }

    public void setConfirmed(boolean confirmed) {
        IsConfirmed = confirmed;
    }

    public int getConfirmCodeSentTime() {
        return ConfirmCodeSentTime;
    }

    public void setConfirmCodeSentTime(int confirmCodeSentTime) {
        ConfirmCodeSentTime = confirmCodeSentTime;
    }

    public String getLastSentConfirmCodeDate() {
        return LastSentConfirmCodeDate;
    }

    public void setLastSentConfirmCodeDate(String lastSentConfirmCodeDate) {
        LastSentConfirmCodeDate = lastSentConfirmCodeDate;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getEndpointARN() {
        return EndpointARN;
    }

    public void setEndpointARN(String endpointARN) {
        EndpointARN = endpointARN;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getLastUpdateDate() {
        return LastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        LastUpdateDate = lastUpdateDate;
    }
}
