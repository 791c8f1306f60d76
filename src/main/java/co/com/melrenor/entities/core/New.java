package co.com.melrenor.entities.core;

import java.io.Serializable;

/**
 * A news item; the image is kept as Base64 once it has been loaded.
 */
public class New implements Serializable {
    private String objectId;
    private String name;
    private String description;
    private String publicDate;
    private String imName;
    private String image;

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPublicDate() {
        return publicDate;
    }

    public void setPublicDate(String publicDate) {
        this.publicDate = publicDate;
    }

    public String getImName() {
        return imName;
    }

    public void setImName(String imName) {
        this.imName = imName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Two news are the same news when they have the same objectId.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof New)) {
            return false;
        }
        String otherId = ((New) o).objectId;
        return objectId == null ? otherId == null : objectId.equals(otherId);
    }

    @Override
    public int hashCode() {
        return objectId == null ? 0 : objectId.hashCode();
    }
}
