/*
 * Turns a JSON array of step objects into WalkSteps, keeping the last result in the shared
 * instance's walkStepList.
 */
package co.com.melrenor.entities.factories.impl;

import android.content.Context;

import co.com.melrenor.entities.core.WalkStep;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FactoryWalkStep {

    private List<WalkStep> walkStepList;

    private static FactoryWalkStep ourInstance = new FactoryWalkStep();

    public static FactoryWalkStep getInstance() {
        return ourInstance;
    }

    private FactoryWalkStep() {
    }

    /**
     * All-or-nothing: any malformed step makes the method return null, and that null is also
     * stored in walkStepList.
     */
    public List<WalkStep> getWalkStepsFromJsonArray(JSONArray jsonArray, Context context){

        this.walkStepList = new ArrayList<>();

        try {

            for(int i = 0; i < jsonArray.length(); i++){

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                WalkStep walkStep = new WalkStep();

                walkStep.setObjectId(jsonObject.getString("id"));
                // The coordinates are read as text and then parsed. Non-numeric text raises
                // NumberFormatException, which the JSONException catch does not handle, so it
                // reaches the caller.
                walkStep.setLatitude(Double.parseDouble(jsonObject.getString("lat")));
                walkStep.setLongitude(Double.parseDouble(jsonObject.getString("lng")));
                walkStep.setStepNumber(jsonObject.getInt("stepNumber"));

                this.walkStepList.add(walkStep);
            }
        }catch (JSONException e){
            e.printStackTrace();

            this.walkStepList = null;

        }

        // Returns the stored list itself, not a copy.
        return this.walkStepList;
    }

}
