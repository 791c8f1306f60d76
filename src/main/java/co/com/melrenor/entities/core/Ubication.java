package co.com.melrenor.entities.core;

import java.io.Serializable;

/**
 * A place: its address and a description.
 */
public class Ubication implements Serializable {
    private String objectId;
    private String address;
    private String description;

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
