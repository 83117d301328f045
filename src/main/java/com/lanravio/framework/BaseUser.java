/*
 * Keeps the current user's account data in fields and mirrors it into an sp store named
 * "USER_DATA", using the constants below as keys. The constructor loads each cached field from sp.
 * Each storeX method updates the field and writes the same value back, while the getters return
 * either the field or a fresh sp read. The identification and the community user id exist only in
 * sp. The logged-in flag is saved under the phone number itself as key, so it is kept per number.
 */
package com.lanravio.framework;

import java.util.Observable;

public abstract  class BaseUser extends Observable {

    /**
     * These strings are the persisted keys. Changing one leaves values saved under the old key
     * unreadable, so they must stay exactly as written, spelling included.
     */
    protected static final String IDENTITYFICATION = "identityfication";
    protected static final String COMMUNITY_USER_ID = "community_user_id";
    protected static final String PLATFORM_NICKNAME = "platform_nick_name";
    protected static final String REGISTER_TYPE = "register_type";
    protected static final String PHONE_NUMBER = "phone_number";
    protected static final String QQ_AUTH_ID = "qq_auth_id";
    protected static final String WECHAT_AUTH_ID = "wechat_auth_id";
    protected static final String SINA_AUTH_ID = "sina_auth_id";
    protected static final String USER_ID = "usre_id";
    protected static final String USER_NAME = "user_name";
    private static final String SUBMIT_STATE = "submit_state";
    protected static final String NICKNAME = "nickName";
    private String submitState;
    private boolean submited;

    protected SP sp = new SP("USER_DATA");
    protected String username;
    protected String userId;
    protected String phoneNumber;
    protected String qqAuthId;
    protected String sinaAuthId;
    protected String wechatAuthId;
    protected String platNick;
    protected String nickname;

    protected int registerType;


    protected BaseUser() {
        platNick = sp.getString(PLATFORM_NICKNAME, null);
        qqAuthId = sp.getString(QQ_AUTH_ID, null);
        sinaAuthId = sp.getString(SINA_AUTH_ID, null);
        wechatAuthId=sp.getString(WECHAT_AUTH_ID, null);
        userId = sp.getString(USER_ID, null);
        submitState=sp.getString(SUBMIT_STATE,null);
        username = sp.getString(USER_NAME, null);
        // -1 marks a user with no stored register type. It matches neither isPhoneVerifiedUser (0)
        // nor isThirdLoggedUser (1 to 3).
        registerType = sp.getInt(REGISTER_TYPE, -1);
        phoneNumber = sp.getString(PHONE_NUMBER, null);
        // The login flag is looked up with the phone number value as key, so this read must come
        // after phoneNumber is loaded.
        mAccountState = sp.getBoolean(phoneNumber, false);
        nickname = sp.getString(NICKNAME, null);
    }

    public void storeIdentityfication(String identityfication) {
        sp.putString(IDENTITYFICATION, identityfication);
    }

    public void storeCommunity_user_id(int id) {
        sp.putInt(COMMUNITY_USER_ID, id);
    }

    public void storePlantformNickname(String plantformNickname) {
        platNick=plantformNickname;
        sp.putString(PLATFORM_NICKNAME, plantformNickname);
    }

    public void storeSinaAuthId(String sinaAuthId) {
        this.sinaAuthId=sinaAuthId;
        sp.putString(SINA_AUTH_ID, sinaAuthId);
    }

    public void storeQQAuthId(String qqAuthId) {
       this.qqAuthId=qqAuthId;
        sp.putString(QQ_AUTH_ID, qqAuthId);
    }

    public void storeWechatAuthId(String wechatAuthId) {
        this.wechatAuthId=wechatAuthId;
        sp.putString(WECHAT_AUTH_ID, wechatAuthId);
    }

    /**
     * When no phone number is stored, only the in-memory flag changes. Otherwise the flag is
     * written under that number: after storePhoneNumber(P), storeAccountState(true) sets key P to
     * true. getAccountState then returns true until a different number is stored.
     */
    public void storeAccountState(boolean isLogged) {
        this.mAccountState = isLogged;
        if (sp.getString(PHONE_NUMBER, null)!= null) {
            sp.putBoolean(sp.getString(PHONE_NUMBER, null), mAccountState);
        }
    }

    /**
     * Read straight from sp with no cached field. It is null until storeIdentityfication has run,
     * and getCommunityUserId likewise gives 0 until an id is stored.
     */
    public String getIdentityfication(){
        return sp.getString(IDENTITYFICATION, null);
    }

    public int getCommunityUserId(){
        return sp.getInt(COMMUNITY_USER_ID,0);
    }

    /**
     * Unlike getId or getUsername, the auth-id getters return the field set at construction or by
     * the matching store call, not a fresh sp read.
     */
    public String getQQAuthId() {
        return qqAuthId;
    }

    public String getWechatAuthId(){
        return wechatAuthId;
    }

    public String getSinaAuthId() {
        return sinaAuthId;
    }


    public String getPlatformNickname() {
        return platNick;
    }



    public void storeRegisterType(int registerType) {
        this.registerType = registerType;
        sp.putInt(REGISTER_TYPE, registerType);
    }

    public boolean isPhoneVerifiedUser() {
        return this.registerType == 0;
    }

    /**
     * Register types 1, 2 and 3 count as third-party logins. Any other value, including the -1
     * default, gives false.
     */
    public boolean isThirdLoggedUser() {
        return this.registerType == 3 || this.registerType == 2||
                this.registerType == 1;
    }

    public int getRegisterType() {
        return this.registerType;
    }


    public void storePhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        sp.putString(PHONE_NUMBER, phoneNumber);
    }
    public String getPhoneNumber(){
        return sp.getString(PHONE_NUMBER,null);
    }

    public void storeSubmitState(String state){
        submitState=state;
        sp.putString(SUBMIT_STATE,submitState);
    }

    public String getSubmitState(){
        return sp.getString(SUBMIT_STATE,null);
    }

    public void storeId(String userId) {
        this.userId = userId;
        sp.putString(USER_ID, userId);
    }

    public String getId() {
        return sp.getString(USER_ID, null);
    }

    public void storeUsername(String username) {
        this.username = username;
        sp.putString(USER_NAME, username);
    }


    public String getUsername() {
        return sp.getString(USER_NAME, null);
    }


    public void storeNickname(String nickname) {
        // Compares references, so the write is skipped only when the very instance already cached
        // is passed again.
        if(nickname!=this.nickname){
            this.nickname = nickname;
            sp.putString(NICKNAME,nickname);
        }
    }

    /**
     * Set by the constructor and by storeAccountState. getAccountState does not use it and reads
     * sp instead.
     */
    private boolean mAccountState;

    public String getNickname() {
        return nickname;
    }

    public boolean getAccountState() {
        // Returns false when no phone number is stored. Otherwise it reads the flag saved under
        // that number, defaulting to false.
        return sp.getString(PHONE_NUMBER, null) != null ? sp.getBoolean(sp.getString(PHONE_NUMBER, null), false) : false;
    }



}
