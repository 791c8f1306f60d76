package co.com.melrenor.entities.core;

import java.io.Serializable;

/**
 * The person who looks after a pet at home.
 */
public class Guardian implements Serializable {
    private String objectId;
    private String name;
    private String lastname;
    private String mobile;

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
