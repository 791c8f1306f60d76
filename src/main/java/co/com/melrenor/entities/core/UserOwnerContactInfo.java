package co.com.melrenor.entities.core;

import java.io.Serializable;

/**
 * Which contact data an owner shares on a lost report, and the shared values.
 */
public class UserOwnerContactInfo implements Serializable {
    private boolean email;
    private boolean address;
    private boolean phoneNumber;
    private boolean mobile;
    private String userOwnerEmail;
    private String userOwnerAddress;
    private String userOwnerPhonenumber;
    private String userOwnerMobile;
    private String userOwnerFullname;

    public boolean isEmail() {
        return email;
    }

    public void setEmail(boolean email) {
        this.email = email;
    }

    public boolean isAddress() {
        return address;
    }

    public void setAddress(boolean address) {
        this.address = address;
    }

    public boolean isPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(boolean phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isMobile() {
        return mobile;
    }

    public void setMobile(boolean mobile) {
        this.mobile = mobile;
    }

    public String getUserOwnerEmail() {
        return userOwnerEmail;
    }

    public void setUserOwnerEmail(String userOwnerEmail) {
        this.userOwnerEmail = userOwnerEmail;
    }

    public String getUserOwnerAddress() {
        return userOwnerAddress;
    }

    public void setUserOwnerAddress(String userOwnerAddress) {
        this.userOwnerAddress = userOwnerAddress;
    }

    public String getUserOwnerPhonenumber() {
        return userOwnerPhonenumber;
    }

    public void setUserOwnerPhonenumber(String userOwnerPhonenumber) {
        this.userOwnerPhonenumber = userOwnerPhonenumber;
    }

    public String getUserOwnerMobile() {
        return userOwnerMobile;
    }

    public void setUserOwnerMobile(String userOwnerMobile) {
        this.userOwnerMobile = userOwnerMobile;
    }

    public String getUserOwnerFullname() {
        return userOwnerFullname;
    }

    public void setUserOwnerFullname(String userOwnerFullname) {
        this.userOwnerFullname = userOwnerFullname;
    }
}
