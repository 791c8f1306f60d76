package co.com.melrenor.entities.core;

import java.io.Serializable;

/**
 * One place a walk went through, in order.
 */
public class WalkStep implements Serializable {
    private String objectId;
    private double latitude;
    private double longitude;
    private int stepNumber;

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setStepNumber(int stepNumber) {
        this.stepNumber = stepNumber;
    }
}
