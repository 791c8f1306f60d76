package co.com.melrenor.entities.core;

import java.io.Serializable;

/**
 * A pet's race.
 */
public class Race implements Serializable {
    private String objectId;
    private String name;

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
