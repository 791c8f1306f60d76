/*
 * Serializable data holder for a lost-pet report. It holds when and where the pet was lost, the
 * circumstance, a description, the lost Pet, the owner's contact details and whether the pet is
 * still lost. FactoryLost calls every setter here from one JSON entry. All text fields, including
 * the date, are kept as raw strings with no parsing or checks.
 */
package co.com.melrenor.entities.core;

import java.io.Serializable;

/**
 * Serializing an instance succeeds only if its Pet and UserOwnerContactInfo values are
 * serializable as well.
 */
public class Lost implements Serializable {
    private String objectId;
    private String lostDate;
    private String lostDescription;
    private String lostCircumstance;
    private String lastPlaceSeen;
    private Pet petLost;
    private UserOwnerContactInfo userOwnerContactInfo;
    /**
     * Defaults to false until set; FactoryLost sets it from the entry's lost-status boolean.
     */
    private boolean stillLost;

    public String getLastPlaceSeen() {
        return lastPlaceSeen;
    }

    public void setLastPlaceSeen(String lastPlaceSeen) {
        this.lastPlaceSeen = lastPlaceSeen;
    }

    public String getLostCircumstance() {
        return lostCircumstance;
    }

    public void setLostCircumstance(String lostCircumstance) {
        this.lostCircumstance = lostCircumstance;
    }

    public String getLostDescription() {
        return lostDescription;
    }

    public void setLostDescription(String lostDescription) {
        this.lostDescription = lostDescription;
    }

    public String getLostDate() {
        return lostDate;
    }

    public void setLostDate(String lostDate) {
        this.lostDate = lostDate;
    }

    public Pet getPetLost() {
        return petLost;
    }

    public void setPetLost(Pet petLost) {
        this.petLost = petLost;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public UserOwnerContactInfo getUserOwnerContactInfo() {
        return userOwnerContactInfo;
    }

    public void setUserOwnerContactInfo(UserOwnerContactInfo userOwnerContactInfo) {
        this.userOwnerContactInfo = userOwnerContactInfo;
    }

    public boolean isStillLost() {
        return stillLost;
    }

    public void setStillLost(boolean stillLost) {
        this.stillLost = stillLost;
    }
}
