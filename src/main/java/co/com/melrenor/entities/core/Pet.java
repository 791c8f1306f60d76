package co.com.melrenor.entities.core;

import java.io.Serializable;

/**
 * A pet; the image is its photo as Base64.
 */
public class Pet implements Serializable {
    private String objectId;
    private String idNumber;
    private String name;
    private String chip;
    private String chipInsertionDate;
    private String birthDate;
    private String genre;
    private boolean hasSterilization;
    private String sterilizationDate;
    private String description;
    private String image;
    private Race race;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChip(String chip) {
        this.chip = chip;
    }

    public void setChipInsertionDate(String chipInsertionDate) {
        this.chipInsertionDate = chipInsertionDate;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setHasSterilization(boolean hasSterilization) {
        this.hasSterilization = hasSterilization;
    }

    public void setSterilizationDate(String sterilizationDate) {
        this.sterilizationDate = sterilizationDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Race getRace() {
        return race;
    }

    public void setRace(Race race) {
        this.race = race;
    }
}
