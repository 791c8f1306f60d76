package co.com.melrenor.entities.core;

/**
 * A walk status the walker can choose.
 */
public class Status {
    private String objectId;
    private String name;
    private String description;

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
