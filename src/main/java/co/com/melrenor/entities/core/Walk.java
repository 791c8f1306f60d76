/*
 * Serializable data holder for a walk. It holds the walk's date, start and end times with a
 * description for each, and the names of the delivering and receiving persons. It also keeps a
 * status string and links to the Guardian, the owning UserOwner, the Pet and a list of WalkStep
 * entries. Dates, times and status are plain strings, so no format or allowed value is checked
 * here. Every field starts null until its setter is called.
 */
package co.com.melrenor.entities.core;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing succeeds only if the Guardian, UserOwner, Pet and WalkStep objects held are
 * serializable too, and the List given to setWalkStepList must itself be a serializable
 * implementation.
 */
public class Walk implements Serializable {

    private String date;
    private String endDescription;
    private String endTime;
    private String objectId;
    private String personReceivingName;
    private String deliveryPersonName;
    private String startDescription;
    private String startTime;
    private String statusWalk;
    private Guardian guardian;
    private UserOwner petOwner;
    private Pet pet;
    /**
     * Stored and returned as the same reference, so changes made to the list passed in, or through
     * the getter, show up in this walk.
     */
    private List<WalkStep> walkStepList;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEndDescription() {
        return endDescription;
    }

    public void setEndDescription(String endDescription) {
        this.endDescription = endDescription;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPersonReceivingName() {
        return personReceivingName;
    }

    public void setPersonReceivingName(String personReceivingName) {
        this.personReceivingName = personReceivingName;
    }

    public Pet getPet() {
        return pet;
    }

    public void setPet(Pet pet) {
        this.pet = pet;
    }

    public String getStartDescription() {
        return startDescription;
    }

    public void setStartDescription(String startDescription) {
        this.startDescription = startDescription;
    }

    public String getStatusWalk() {
        return statusWalk;
    }

    public void setStatusWalk(String statusWalk) {
        this.statusWalk = statusWalk;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public Guardian getGuardian() {
        return guardian;
    }

    public void setGuardian(Guardian guardian) {
        this.guardian = guardian;
    }

    public UserOwner getPetOwner() {
        return petOwner;
    }

    public void setPetOwner(UserOwner petOwner) {
        this.petOwner = petOwner;
    }

    public List<WalkStep> getWalkStepList() {
        return walkStepList;
    }

    public void setWalkStepList(List<WalkStep> walkStepList) {
        this.walkStepList = walkStepList;
    }

    public String getDeliveryPersonName() {
        return deliveryPersonName;
    }

    public void setDeliveryPersonName(String deliveryPersonName) {
        this.deliveryPersonName = deliveryPersonName;
    }

}
