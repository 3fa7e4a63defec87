/*
 * A Serializable bean for one user account, holding identity and contact details, address fields,
 * dates kept as strings, a balance, level, role and preset ids, status flags, avatar and
 * social-profile strings, and several key and device strings. Every field is private, with a plain
 * getter and setter that store and return the value unchanged and check nothing. The no-argument
 * constructor leaves numbers at zero, flags false and strings null. The accessors for the last few
 * fields come first in the class, which has no effect on behavior.
 */
package jaldanex.sms.models;

import java.io.Serializable;

public class UserModel implements Serializable {
    private long UserId;
    private String Email;
    /**
     * Password is an ordinary String field, not transient. It stays in memory for the life of the
     * object and is written out with everything else when the object is serialized, and nothing
     * here masks or clears it.
     */
    private String Password;
    private String FirstName;
    private String LastName;
    private String MobilePhone;
    private String Company;
    private String Street;
    private String City;
    private String Country;
    /**
     * CreateDate, ModifyDate and the later ExpireDate are strings. Nothing here parses them,
     * checks their format or keeps them in order.
     */
    private String CreateDate;
    private String ModifyDate;
    /**
     * CurrentBalance is a plain int with no bounds check, so the setter accepts negative values
     * and anything up to Integer.MAX_VALUE.
     */
    private int CurrentBalance;
    private int LevelId;
    /**
     * Active and Banned are separate flags. Nothing here keeps them consistent, so both can be
     * true at the same time.
     */
    private boolean Active;
    private boolean Banned;
    private String Avatar;
    @Deprecated
    private String AvatarThumb;
    private String Facebook;
    private String Twitter;
    private boolean AutoRenewPlan;
    private boolean EnableSMS;
    private String ExpireDate;
    /**
     * ParentId is a long while RoleId, PresetId and LevelId are ints. Each is zero until its
     * setter runs.
     */
    private long ParentId;
    private int RoleId;
    private int PresetId;
    private String BrandName;
    /**
     * AccessKey, DeviceId, ConfigId and the two KeyManager strings are stored exactly as given.
     * Like Password, they are not transient and go out with the object when it is serialized.
     */
    private String AccessKey;
    private String DeviceId;
    private String ConfigId;
    private String ItemIdKeyManager;
    private String CreateDateKeyManager;
    /**
     * Key string equal to the constant's own name; this class never reads it.
     */
    public static final String USER_MODEL = "USER_MODEL";

    public UserModel() {
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public String getConfigId() {
        return ConfigId;
    }

    public void setConfigId(String configId) {
        ConfigId = configId;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getAccessKey() {
        return AccessKey;
    }

    public void setAccessKey(String accessKey) {
        AccessKey = accessKey;
    }

    public String getItemIdKeyManager() {
        return ItemIdKeyManager;
    }

    public void setItemIdKeyManager(String itemIdKeyManager) {
        ItemIdKeyManager = itemIdKeyManager;
    }

    public String getCreateDateKeyManager() {
        return CreateDateKeyManager;
    }

    public void setCreateDateKeyManager(String createDateKeyManager) {
        CreateDateKeyManager = createDateKeyManager;
    }

    public long getUserId() {
        return UserId;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    /**
     * Returns the stored password as it is, with no copy or masking.
     */
    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public String getStreet() {
        return Street;
    }

    public void setStreet(String street) {
        Street = street;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getModifyDate() {
        return ModifyDate;
    }

    public void setModifyDate(String modifyDate) {
        ModifyDate = modifyDate;
    }

    public int getCurrentBalance() {
        return CurrentBalance;
    }

    /**
     * Stores the value without any range check or change.
     */
    public void setCurrentBalance(int currentBalance) {
        CurrentBalance = currentBalance;
    }

    public int getLevelId() {
        return LevelId;
    }

    public void setLevelId(int levelId) {
        LevelId = levelId;
    }

    public boolean isActive() {
        return Active;
    }

    public void setActive(boolean active) {
        Active = active;
    }

    public boolean isBanned() {
        return Banned;
    }

    public void setBanned(boolean banned) {
        Banned = banned;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    @Deprecated
    public String getAvatarThumb() {
        return AvatarThumb;
    }

    @Deprecated
    public void setAvatarThumb(String avatarThumb) {
        AvatarThumb = avatarThumb;
    }

    public String getFacebook() {
        return Facebook;
    }

    public void setFacebook(String facebook) {
        Facebook = facebook;
    }

    public String getTwitter() {
        return Twitter;
    }

    public void setTwitter(String twitter) {
        Twitter = twitter;
    }

    public boolean isAutoRenewPlan() {
        return AutoRenewPlan;
    }

    public void setAutoRenewPlan(boolean autoRenewPlan) {
        AutoRenewPlan = autoRenewPlan;
    }

    /**
     * EnableSMS is only a flag here. Nothing in this class checks it before another field is set
     * or read.
     */
    public boolean isEnableSMS() {
        return EnableSMS;
    }

    public void setEnableSMS(boolean enableSMS) {
        EnableSMS = enableSMS;
    }

    public String getExpireDate() {
        return ExpireDate;
    }

    public void setExpireDate(String expireDate) {
        ExpireDate = expireDate;
    }

    public long getParentId() {
        return ParentId;
    }

    public void setParentId(long parentId) {
        ParentId = parentId;
    }

    public int getRoleId() {
        return RoleId;
    }

    public void setRoleId(int roleId) {
        RoleId = roleId;
    }

    public int getPresetId() {
        return PresetId;
    }

    public void setPresetId(int presetId) {
        PresetId = presetId;
    }
}
